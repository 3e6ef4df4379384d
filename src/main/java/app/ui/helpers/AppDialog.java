package app.ui.helpers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * Base dialog: binds its views on first show, then runs initViews. The owner sets callback.
 */
public class AppDialog extends Dialog {
    public AppDialogCallback callback;

    public AppDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void initViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initViews, so an override can use them; onCreate runs once, on
        // the first show.
        ButterKnife.bind(this);
        initViews();
    }

    public interface AppDialogCallback {
        void onConfirm();

        void onCancel();
    }
}
