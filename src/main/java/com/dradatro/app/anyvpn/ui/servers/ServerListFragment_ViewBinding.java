/*
 * Connects ServerListFragment to its inflated layout through ButterKnife. The constructor looks up
 * the list, tip view and swipe layout by id, stores them in the fragment's fields and routes
 * debounced clicks on the got-it button to onViewClicked. unbind reverses this once by nulling the
 * fields and detaching the click listener. A second call throws IllegalStateException.
 */
package com.dradatro.app.anyvpn.ui.servers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.fast.vpn.R;

public class ServerListFragment_ViewBinding implements Unbinder {
  public ServerListFragment target;

  public View btnGetIt;

  public ServerListFragment_ViewBinding(final ServerListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type, and the
    // quoted text names the field in the error.
    target.lvServerList = Utils.findRequiredViewAsType(source, R.id.lv_server_list, "field 'lvServerList'", RecyclerView.class);
    target.serverMsgView = Utils.findRequiredView(source, R.id.select_server_msg, "field 'serverMsgView'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_get_it, "method 'onViewClicked'");
    // Kept so unbind can remove the click listener.
    btnGetIt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ServerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvServerList = null;
    target.serverMsgView = null;
    target.swipeRefreshLayout = null;

    btnGetIt.setOnClickListener(null);
    btnGetIt = null;
  }
}
