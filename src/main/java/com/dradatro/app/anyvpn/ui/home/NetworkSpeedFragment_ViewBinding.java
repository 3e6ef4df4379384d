/*
 * Fills NetworkSpeedFragment's two speed labels from the given root view. A missing or wrongly
 * typed view makes findRequiredViewAsType throw. unbind nulls both labels and throws if called
 * again after the bindings are cleared.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.fast.vpn.R;

public class NetworkSpeedFragment_ViewBinding implements Unbinder {
  public NetworkSpeedFragment target;

  public NetworkSpeedFragment_ViewBinding(NetworkSpeedFragment target, View source) {
    this.target = target;

    target.tvSpeedUpload = Utils.findRequiredViewAsType(source, R.id.tvSpeedUpload, "field 'tvSpeedUpload'", TextView.class);
    target.tvSpeedDownload = Utils.findRequiredViewAsType(source, R.id.tvSpeedDownload, "field 'tvSpeedDownload'", TextView.class);
  }

  @Override
  public void unbind() {
    NetworkSpeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpeedUpload = null;
    target.tvSpeedDownload = null;
  }
}
