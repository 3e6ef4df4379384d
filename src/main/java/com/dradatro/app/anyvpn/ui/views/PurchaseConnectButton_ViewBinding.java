/*
 * Assigns PurchaseConnectButton's five child views by id in the constructor, each checked against
 * its declared type, and clears them in unbind. ButterKnife.bind in setupView runs this
 * constructor; a missing or mistyped view fails there with a message naming the field.
 */
package com.dradatro.app.anyvpn.ui.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.fast.vpn.R;

public class PurchaseConnectButton_ViewBinding implements Unbinder {
    public PurchaseConnectButton target;

    public PurchaseConnectButton_ViewBinding(PurchaseConnectButton target, View source) {
        this.target = target;

        target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tvConnect'", TextView.class);
        target.ivConnect = Utils.findRequiredViewAsType(source, R.id.iv_connect, "field 'ivConnect'", ImageView.class);
        target.connectBtn = Utils.findRequiredViewAsType(source, R.id.connect_btn, "field 'connectBtn'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.progressBarReverse = Utils.findRequiredViewAsType(source, R.id.progress_bar_reverse, "field 'progressBarReverse'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        PurchaseConnectButton target = this.target;
        // A null target means unbind already ran, so a second call throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the button's references to its children once unbinding is done.
        target.tvConnect = null;
        target.ivConnect = null;
        target.connectBtn = null;
        target.progressBar = null;
        target.progressBarReverse = null;
    }
}
