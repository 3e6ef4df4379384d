/*
 * Shows the VPN server list as groups of servers and hands the chosen server back to the hosting
 * activity as a result. initData wires the RecyclerView and adapter to the shared servers list,
 * triggers the first presenter load and subscribes to the server_refresh and update_server events,
 * which onDestroy unsubscribes. Server items arrive in showServers, which regroups them by group
 * name before redrawing. A swipe either asks a connected user to disconnect or reloads.
 * selectServer may open the subscription screen or a poor-network warning before finishWithCountry
 * sets RESULT_OK with the server id and closes the activity.
 */
package com.dradatro.app.anyvpn.ui.servers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.fast.vpn.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;
import com.dradatro.app.anyvpn.ui.sub.SubActivity;

import app.vpn.connection.ServerManager;
import app.vpn.connection.VpnConnectionManager;
import app.vpn.data.AppSettings;
import app.vpn.data.ServerInfo;
import lib.app.core.vpn.ui.base.BaseFragment;
import lib.mvp.core.presenter.Presenter;
import app.ui.helpers.AppDialog;
import app.ui.servers.ServerCountConsumer;
import app.ui.servers.ServerDialogListener;
import app.ui.servers.ServerListView;
import app.ui.servers.ServerPresenter;
import app.ui.servers.ServerRefreshConsumer;
import app.ui.servers.ServerRefreshListener;
import app.servers.adapter.ServerListAdapter;
import app.servers.model.GroupItem;
import app.servers.model.ServerItem;
import common.event.EventTracker;
import common.util.AppContext;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ServerListFragment extends BaseFragment implements ServerListView, ServerListAdapter.Listener {
    public static final int DEFAULT_INDEX = 0;

    /**
     * showServers clears and refills this list in place rather than replacing it, then notifies
     * the adapter.
     */
    public List<MultiItemEntity> servers;

    public ServerListAdapter adapter;


    @BindView(R.id.lv_server_list)
    public RecyclerView lvServerList;

    @BindView(R.id.select_server_msg)
    public View serverMsgView;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set in initData and kept only so onDestroy can unsubscribe; the same holds for updateEvent
     * below.
     */
    public Disposable refreshEvent;

    public Disposable updateEvent;

    @Override
    public Presenter createPresenter() {
        return new ServerPresenter();
    }

    @Override
    public void initData() {
        servers = new ArrayList<>();
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        lvServerList.setLayoutManager(recyclerViewLayoutManager);
        lvServerList.setItemAnimator(new DefaultItemAnimator());
        // The adapter flag is true only for display mode 1; getDisplayMode returns 2 here, so it
        // is false unless a subclass overrides it.
        adapter = new ServerListAdapter(servers, getDisplayMode() == 1);
        lvServerList.setAdapter(adapter);
        adapter.listener = this;
        FrameLayout frameLayout = new FrameLayout(getContext());
        // The tip shows only in filter mode 0, and only until the got-it button stores the flag
        // read here.
        if (getFilterMode() == 0) {
            Boolean flag = AppContext.getBoolean("server.list.tip.got.it", false);
            serverMsgView.setVisibility(flag ? View.GONE : View.VISIBLE);
        } else {
            serverMsgView.setVisibility(View.GONE);
        }
        swipeRefreshLayout.setOnRefreshListener(new ServerRefreshListener(this));
        // Reflects a fetch already in progress and, through setRefreshing, starts the first
        // presenter load.
        setRefreshing(VpnConnectionManager.instance.serverFetching);
        // The consumers are given this fragment, so both subscriptions must be disposed in
        // onDestroy.
        refreshEvent = EventTracker.INSTANCE.subscribe("server_refresh", new ServerCountConsumer(this));
        updateEvent = EventTracker.INSTANCE.subscribe("update_server", new ServerRefreshConsumer(this));
    }

    //finish with a country result
    public final void finishWithCountry(int serverId) {
        // Does nothing while the fragment is detached; otherwise the server id goes back under
        // COUNTRY_FLAG_EXTRA and the activity closes.
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("COUNTRY_FLAG_EXTRA", serverId);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventTracker.INSTANCE.unsubscribe(refreshEvent);
        EventTracker.INSTANCE.unsubscribe(updateEvent);
    }

    @OnClick(R.id.btn_get_it)
    public void onViewClicked() {
        serverMsgView.setVisibility(View.GONE);
        // Persisted so initData keeps the tip hidden on later visits.
        AppContext.put("server.list.tip.got.it", true);
    }

    @Override
    public void showServers(List<ServerItem> items) {
        if (items != null) {
            // When no server is selected, every item's flag is cleared; otherwise only the item
            // whose id matches is marked.
            ServerInfo selectedServer = ServerManager.instance.getSelected();
            // Group servers by name, keeping the lowest ping and load of each group
            LinkedHashMap<String, GroupItem> groups = new LinkedHashMap<>();
            // LinkedHashMap keeps groups in the order their first item appears in the input.
            for (ServerItem item : items) {
                if (selectedServer != null) {
                    if (item.id == selectedServer.id) {
                        item.selected = true;
                    }
                } else {
                    item.selected = false;
                }
                GroupItem group = groups.get(item.groupName);
                if (group == null) {
                    group = new GroupItem(item);
                    groups.put(item.groupName, group);
                }
                // A group counts as selected if any of its items is.
                group.selected |= item.selected;
                // The minimums are taken per field independently, so ping and load can come from
                // different servers: pings 120 and 80 with loads 40 and 60 give ping 80 and load
                // 40, provided the values the group starts with are not lower.
                group.pingTime = Math.min(group.pingTime, item.pingTime);
                group.load = Math.min(group.load, item.load);
                // The sub-item list is created lazily, on the group's first item.
                if (group.mSubItems == null) {
                    group.mSubItems = new ArrayList<>();
                }
                group.mSubItems.add(item);
            }
            servers.clear();
            servers.addAll(groups.values());
            adapter.notifyDataSetChanged();
        }
        // A null list leaves the rows as they were, but the spinner still stops once no fetch is
        // running.
        if (!VpnConnectionManager.instance.serverFetching) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * servers.isEmpty() is evaluated at call time, so the first call from initData always reports
     * an empty list.
     */
    public final void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
        ((ServerPresenter) mPresenter).loadData(servers.isEmpty(), refreshing, getDisplayMode());
    }

    /**
     * Swipe to refresh. As with the tab screen's refresh item, a connected user is asked to
     * disconnect first and the list is not fetched.
     */
    public void onRefresh() {
        // The spinner is cancelled at once because nothing is fetched while connected;
        // ServerDialogListener handles the user's answer.
        if (VpnConnectionManager.instance.isConnected()) {
            swipeRefreshLayout.setRefreshing(false);
            SingleRoundDialog dialog = SingleRoundDialog.createAndShow(getActivity(), R.string.disconnect_dialog_else_title);
            dialog.callback = new ServerDialogListener(this, dialog);
        } else {
            setRefreshing(true);
        }
    }

    public final void selectServer(int serverId, long ping, boolean requiresVip) {
        // Servers that require VIP send non-pro users to the subscription screen; the list is
        // redrawn before leaving and no result is set.
        if (requiresVip && !AppSettings.isInappPro()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            SubActivity.start(getActivity(), "server");
            return;
        }
        if (getActivity() != null) {
            // Pings of 1000 or more need confirmation: 999 finishes at once, while 1000 shows the
            // network_is_poor dialog.
            if (ping >= 1000) {
                SingleRoundDialog dialog = new SingleRoundDialog(getActivity(), R.string.network_is_poor);
                dialog.callback = new AppDialog.AppDialogCallback() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        finishWithCountry(serverId);
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                        // Cancelling only redraws the list, and any error thrown by the redraw is
                        // swallowed.
                        try {
                            adapter.notifyDataSetChanged();
                        } catch (Throwable ignore) {
                        }
                    }

                };
                dialog.show();
            } else {
                finishWithCountry(serverId);
            }
        }
    }

    /**
     * Fixed at 2 here; it is passed to the presenter and compared with 1 when the adapter is
     * built.
     */
    public int getDisplayMode() {
        return 2;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_server_list;
    }

    /**
     * Fixed at 0, which turns on the tip logic in initData.
     */
    public int getFilterMode() {
        return 0;
    }
}
