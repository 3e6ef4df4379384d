/*
 * Binds ConnectButton's four child views by id in the constructor and clears them in unbind. A
 * missing view fails with a message naming the field, and unbinding twice throws
 * IllegalStateException.
 */
package com.dradatro.app.anyvpn.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.app.fast.vpn.R;

public class ConnectButton_ViewBinding implements Unbinder {
    public ConnectButton target;

    public ConnectButton_ViewBinding(ConnectButton target, View source) {
        this.target = target;

        target.connecting = Utils.findRequiredViewAsType(source, R.id.connecting, "field 'connecting'", LottieAnimationView.class);
        target.connected = Utils.findRequiredViewAsType(source, R.id.connected, "field 'connected'", LottieAnimationView.class);
        target.notConnect = Utils.findRequiredViewAsType(source, R.id.notConnect, "field 'notConnect'", ImageView.class);
        // clickView is looked up without a type check, since the field is a plain View.
        target.clickView = Utils.findRequiredView(source, R.id.clickView, "field 'clickView'");
    }

    @Override
    public void unbind() {
        ConnectButton target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared before its fields, so a repeat call hits the check
        // above.
        this.target = null;

        target.connecting = null;
        target.connected = null;
        target.notConnect = null;
        target.clickView = null;
    }
}
