/*
 * Connects AccountActivity to its inflated layout. The constructor looks up the two text views and
 * the restore control by id and wires a click on that control to restorePurchase; unbind reverses
 * this. A missing view fails in the constructor with a message naming the field or method.
 */
package com.dradatro.app.anyvpn.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.fast.vpn.R;

public class AccountActivity_ViewBinding implements Unbinder {
    public AccountActivity target;

    public View restoreView;

    public AccountActivity_ViewBinding(final AccountActivity target, View source) {
        this.target = target;

        View view;
        target.validText = Utils.findRequiredViewAsType(source, R.id.valid_text, "field 'validText'", TextView.class);
        target.accountText = Utils.findRequiredViewAsType(source, R.id.account_text, "field 'accountText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.valid_cta_text, "method 'restorePurchase'");
        restoreView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap issues one
        // purchase query.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.restorePurchase();
            }
        });
    }

    @Override
    public void unbind() {
        AccountActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.validText = null;
        target.accountText = null;

        restoreView.setOnClickListener(null);
        restoreView = null;
    }
}
