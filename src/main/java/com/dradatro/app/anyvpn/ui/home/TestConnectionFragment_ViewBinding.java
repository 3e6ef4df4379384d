/*
 * Wires TestConnectionFragment's five views from the inflated layout and routes clicks on
 * btn_layout and tv_check_title to onViewClicked through debouncing listeners. The two clickable
 * views are kept in fields so unbind can detach their listeners. unbind can run only once, and it
 * leaves the fragment's view fields null.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.fast.vpn.R;

public class TestConnectionFragment_ViewBinding implements Unbinder {
  public TestConnectionFragment target;

  public View btnLayoutView;
  public View tvCheckTitleView;

  public TestConnectionFragment_ViewBinding(final TestConnectionFragment target, View source) {
    this.target = target;

    target.ivCheckIcon = Utils.findRequiredViewAsType(source, R.id.iv_check_icon, "field 'ivCheckIcon'", ImageView.class);
    target.tvCheckBtn = Utils.findRequiredViewAsType(source, R.id.tv_check_btn, "field 'tvCheckBtn'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    View view;
    // findRequiredView throws when the ID is missing; the message names both the field and the
    // click method bound to it.
    view = Utils.findRequiredView(source, R.id.btn_layout, "field 'btnLayout' and method 'onViewClicked'");
    target.btnLayout = Utils.castView(view, R.id.btn_layout, "field 'btnLayout'", FrameLayout.class);
    btnLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_title, "field 'tvCheckTitle' and method 'onViewClicked'");
    target.tvCheckTitle = Utils.castView(view, R.id.tv_check_title, "field 'tvCheckTitle'", TextView.class);
    tvCheckTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TestConnectionFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheckIcon = null;
    target.tvCheckBtn = null;
    target.progressBar = null;
    target.btnLayout = null;
    target.tvCheckTitle = null;

    // The listeners are removed so the views no longer call into the fragment after unbinding.
    btnLayoutView.setOnClickListener(null);
    btnLayoutView = null;
    tvCheckTitleView.setOnClickListener(null);
    tvCheckTitleView = null;
  }
}
