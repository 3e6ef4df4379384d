/*
 * A cancelable dialog that shows one title string, resolved from a resource id, above cancel and
 * OK buttons. initViews writes the title and routes both buttons to onClick, which hands each tap
 * to the inherited callback. The dialog never dismisses itself on a tap, so the callback must do
 * that.
 */
package com.dradatro.app.anyvpn.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.fast.vpn.R;

import app.ui.helpers.AppDialog;

public class SingleRoundDialog extends AppDialog implements View.OnClickListener {

    @BindView(R.id.tv_dialog_title)
    public TextView tvDialogTitle;
    @BindView(R.id.action_cancel_btn)
    public TextView actionCancelBtn;
    @BindView(R.id.action_ok_btn)
    public TextView actionOkBtn;
    public String title;

    public SingleRoundDialog(Activity activity, int titleResId) {
        super(activity, R.style.dialog_untran);
        setCancelable(true);
        setContentView(R.layout.base_single_title_dialog_layout);
        // Resolved now and kept in title so initViews can apply it once the views are bound.
        title = activity.getString(titleResId);
    }

    public static SingleRoundDialog createAndShow(Activity activity, int titleResId) {
        SingleRoundDialog dialog = new SingleRoundDialog(activity, titleResId);
        dialog.show();
        return dialog;
    }

    @Override
    public void initViews() {
        try {
            tvDialogTitle.setText(title);
            actionCancelBtn.setOnClickListener(this);
            actionOkBtn.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Any id other than the two buttons is ignored, and a null callback turns both taps into
        // no-ops.
        switch (v.getId()) {
            case R.id.action_cancel_btn:
                if (callback != null) {
                    callback.onCancel();
                }
                break;
            case R.id.action_ok_btn:
                if (callback != null) {
                    callback.onConfirm();
                }
                break;
        }
    }

}
