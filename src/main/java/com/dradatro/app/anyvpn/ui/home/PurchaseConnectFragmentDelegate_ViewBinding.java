/*
 * Fills PurchaseConnectFragmentDelegate's button, flag and name views from a root view and routes
 * connect button clicks to the target's onClick. The button view is kept so unbind can remove its
 * click listener. A second unbind throws.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ui.views.PurchaseConnectButton;

public class PurchaseConnectFragmentDelegate_ViewBinding implements Unbinder {
  public PurchaseConnectFragmentDelegate target;

  public View connectView;

  public PurchaseConnectFragmentDelegate_ViewBinding(final PurchaseConnectFragmentDelegate target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast to PurchaseConnectButton.
    view = Utils.findRequiredView(source, R.id.connectButton, "field 'connectButton' and method 'onClick'");
    target.connectButton = Utils.castView(view, R.id.connectButton, "field 'connectButton'", PurchaseConnectButton.class);
    // Kept so unbind can detach the listener, since the target's field is nulled there.
    connectView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one already handled, so
    // rapid taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.countryFlag = Utils.findRequiredViewAsType(source, R.id.country_flag_icon, "field 'countryFlag'", ImageView.class);
    target.countryName = Utils.findRequiredViewAsType(source, R.id.country_name_text, "field 'countryName'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaseConnectFragmentDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectButton = null;
    target.countryFlag = null;
    target.countryName = null;

    // Removing the listener stops the button from keeping a reference to the target after unbind.
    connectView.setOnClickListener(null);
    connectView = null;
  }
}
