/*
 * Modal progress dialog with a transparent window background that ignores touches outside it.
 */
package app.ui.helpers;

import android.app.Dialog;
import android.content.Context;

import com.app.fast.vpn.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.progress_dialog);
        setContentView(R.layout.progressing_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Only outside taps are blocked; cancelling with the back key is left at the Dialog
        // default.
        setCanceledOnTouchOutside(false);
    }
}
