/*
 * Builds a dialog from a layout through Builder. create sets the content view, fills each mapped
 * TextView with its string, and makes the dialog the click listener of each button id. onClick
 * then passes the clicked view's id and the dialog to ButtonListener, which decides whether to
 * dismiss.
 */
package app.ui.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.app.fast.vpn.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Dialog built from a layout: texts are set on the views with the given ids, and clicks on the
 * button ids go to the listener, which dismisses the dialog itself.
 */
public class DialogHelper extends AppDialog implements View.OnClickListener {
    public ButtonListener listener;

    public DialogHelper(Context context) {
        super(context, R.style.dialog_untran);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, button clicks do nothing and the dialog stays open.
        if (listener != null) {
            listener.onDialogButtonClick(v.getId(), this);
        }
    }

    public interface ButtonListener {
        void onDialogButtonClick(int buttonId, DialogInterface dialog);
    }

    public static class Builder {
        public final Context context;
        public int layoutId;
        /**
         * Keyed by view id; setting the same id twice keeps the last string.
         */
        public Map<Integer, CharSequence> texts = new HashMap<>();
        public int[] buttonIds;
        public ButtonListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public void setLayout(int layoutId) {
            this.layoutId = layoutId;
        }

        public void setText(int viewId, int stringResId) {
            // The string is resolved now from the builder's context, not when the dialog is
            // created.
            texts.put(viewId, context.getString(stringResId));
        }

        public DialogHelper create() {
            DialogHelper dialog = new DialogHelper(context);
            // The layout must be set before the lookups below, since findViewById searches it.
            dialog.setContentView(layoutId);
            // Each key must name a TextView in the layout; a missing id yields null and a
            // NullPointerException, and another view type yields a ClassCastException.
            for (Map.Entry<Integer, CharSequence> entry : texts.entrySet()) {
                ((TextView) dialog.findViewById(entry.getKey())).setText(entry.getValue());
            }
            dialog.listener = listener;
            // With no button ids, no view forwards clicks and the listener is never called.
            if (buttonIds != null) {
                for (int id : buttonIds) {
                    dialog.findViewById(id).setOnClickListener(dialog);
                }
            }
            return dialog;
        }
    }
}
