/*
 * Binds SmallNativeAdFragment's ad container from the inflated view and clears the binding again
 * on unbind.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.fast.vpn.R;

public class SmallNativeAdFragment_ViewBinding implements Unbinder {
  public SmallNativeAdFragment target;

  public SmallNativeAdFragment_ViewBinding(SmallNativeAdFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the layout has no ad_native_container or that view is not
    // a ViewGroup.
    target.mAdNativeContainer = Utils.findRequiredViewAsType(source, R.id.ad_native_container, "field 'mAdNativeContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SmallNativeAdFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdNativeContainer = null;
  }
}
