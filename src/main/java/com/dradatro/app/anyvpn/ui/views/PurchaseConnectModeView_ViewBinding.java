/*
 * Fills PurchaseConnectModeView's four mode text views and its options layout from the inflated
 * layout by id when ButterKnife.bind runs in setupView, so the tags and list built right after it
 * see real views; unbind nulls them again. A missing or mistyped view fails with a message naming
 * the field.
 */
package com.dradatro.app.anyvpn.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.fast.vpn.R;

public class PurchaseConnectModeView_ViewBinding implements Unbinder {
    public PurchaseConnectModeView target;

    public PurchaseConnectModeView_ViewBinding(PurchaseConnectModeView target, View source) {
        this.target = target;

        target.connectMode0 = Utils.findRequiredViewAsType(source, R.id.connect_mode_0, "field 'connectMode0'", TextView.class);
        target.connectMode1 = Utils.findRequiredViewAsType(source, R.id.connect_mode_1, "field 'connectMode1'", TextView.class);
        target.connectMode2 = Utils.findRequiredViewAsType(source, R.id.connect_mode_2, "field 'connectMode2'", TextView.class);
        target.connectMode3 = Utils.findRequiredViewAsType(source, R.id.connect_mode_3, "field 'connectMode3'", TextView.class);
        target.connectOptionsLayout = Utils.findRequiredViewAsType(source, R.id.connect_options_layout, "field 'connectOptionsLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PurchaseConnectModeView target = this.target;
        // unbind may run only once; after target is cleared, a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.connectMode0 = null;
        target.connectMode1 = null;
        target.connectMode2 = null;
        target.connectMode3 = null;
        target.connectOptionsLayout = null;
    }
}
