package app.ui.helpers.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog in the loading style the caller passes.
 */
public class LoadingProgressDialog extends ProgressDialog {
    /**
     * theme is a style resource id, passed to ProgressDialog unchanged.
     */
    public LoadingProgressDialog(Context context, int theme) {
        super(context, theme);
    }
}
