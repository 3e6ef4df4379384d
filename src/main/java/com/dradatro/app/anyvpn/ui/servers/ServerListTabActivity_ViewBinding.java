/*
 * Connects ServerListTabActivity's tab strip and pager fields to the views with those ids through
 * ButterKnife, throwing if either view is missing or has the wrong type. unbind clears both fields
 * once and throws IllegalStateException if it is called again.
 */
package com.dradatro.app.anyvpn.ui.servers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.fast.vpn.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ServerListTabActivity_ViewBinding implements Unbinder {
  public ServerListTabActivity target;

  public ServerListTabActivity_ViewBinding(ServerListTabActivity target, View source) {
    this.target = target;

    target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewPagerTab, "field 'viewPagerTab'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ServerListTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first so a repeated call fails at the check above.
    this.target = null;

    target.viewPagerTab = null;
    target.viewPager = null;
  }
}
