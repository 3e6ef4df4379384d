/*
 * ButterKnife view binding for SingleRoundDialog: the constructor looks up the title view and both
 * button views in source and stores them in the dialog's public fields, and unbind nulls them
 * again.
 */
package com.dradatro.app.anyvpn.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.fast.vpn.R;

public class SingleRoundDialog_ViewBinding implements Unbinder {
    public SingleRoundDialog target;

    public SingleRoundDialog_ViewBinding(SingleRoundDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not a TextView.
        target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
        target.actionCancelBtn = Utils.findRequiredViewAsType(source, R.id.action_cancel_btn, "field 'actionCancelBtn'", TextView.class);
        target.actionOkBtn = Utils.findRequiredViewAsType(source, R.id.action_ok_btn, "field 'actionOkBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        SingleRoundDialog target = this.target;
        // target is cleared before the fields, so a second unbind throws rather than repeating the
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.tvDialogTitle = null;
        target.actionCancelBtn = null;
        target.actionOkBtn = null;
    }
}
