/*
 * Hosts the server list screen as pager tabs, free and premium, where the premium tab appears only
 * when ServerManager has servers of type 3. initContent builds the pager and subscribes to the
 * certificate download start and end events in a CompositeDisposable that onDestroy disposes. The
 * toolbar refresh either asks a connected user to disconnect or posts server_refresh with the
 * current tab index. onResume picks the starting tab once and shows a loading indicator while a
 * certificate download is running.
 */
package com.dradatro.app.anyvpn.ui.servers;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.fast.vpn.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import app.vpn.connection.ServerManager;
import app.vpn.connection.VpnConnectionManager;
import app.vpn.data.ServerInfo;
import app.ui.helpers.CommonTitleActivity;
import app.ui.helpers.AppDialog;
import app.ui.servers.ServerTabOneFragment;
import app.ui.servers.ServerTabTwoFragment;
import app.ui.servers.TabRefreshConsumer;
import app.ui.servers.TabUpdateConsumer;

import io.reactivex.disposables.CompositeDisposable;
import common.event.EventTracker;

public class ServerListTabActivity extends CommonTitleActivity {

    @BindView(R.id.viewPagerTab)
    public SmartTabLayout viewPagerTab;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    /**
     * Holds both event subscriptions so onDestroy can dispose them together.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Limits the starting-tab jump in onResume to the first resume that finds an adapter.
     */
    public boolean pageSelected;

    @Override
    public void initContent() {
        // Without type 3 servers the tab strip is hidden and only the free tab exists.
        if (!ServerManager.instance.filterByType(3).isEmpty()) {
            final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                    FragmentPagerItems.with(this)
                            .add(R.string.server_list_title_free, ServerTabOneFragment.class)
                            .add(R.string.server_list_title_premium, ServerTabTwoFragment.class)
                            .create());
            viewPager.setAdapter(adapter);
            viewPagerTab.setViewPager(viewPager);
        } else {
            final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                    FragmentPagerItems.with(this)
                            .add(R.string.server_list_title_free, ServerTabOneFragment.class)
                            .create());
            viewPager.setAdapter(adapter);
            viewPagerTab.setVisibility(View.GONE);
        }
        disposables.add(EventTracker.INSTANCE.subscribe("download_cert_end", new TabUpdateConsumer(this)));
        disposables.add(EventTracker.INSTANCE.subscribe("download_cert_start", new TabRefreshConsumer(this)));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_server_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            //If already connected, ask to disconnect first
            if (VpnConnectionManager.instance.isConnected()) {
                // Confirming only stops the connection and dismisses the dialog; the list is not
                // refetched, so the user has to refresh again.
                final SingleRoundDialog dialog = new SingleRoundDialog(this, R.string.disconnect_dialog_else_title);
                dialog.show();
                dialog.callback = new AppDialog.AppDialogCallback() {
                    @Override
                    public void onConfirm() {
                        VpnConnectionManager.instance.stopConnection(false);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                };
                dialog.show();
            } else if (!VpnConnectionManager.instance.serverFetching) {
                // The current tab index is sent as the event payload.
                EventTracker.INSTANCE.post("server_refresh", viewPager.getCurrentItem());
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires initContent to have set the adapter; after the first pass the user's tab choice
        // is left alone.
        if (!pageSelected && viewPager != null && viewPager.getAdapter() != null) {
            int index = 0;
            ServerInfo serverInfo = ServerManager.instance.getSelected();
            pageSelected = true;
            // With a pro server selected, the pager is given the adapter's count, which ViewPager
            // clamps to the last page, the premium tab when two tabs exist.
            if (serverInfo != null && serverInfo.isPro) {
                index = viewPager.getAdapter().getCount();
                viewPager.setCurrentItem(index);
            }
        }

        // Checked on every resume, since a download may have started or ended while the screen was
        // in the background.
        if (VpnConnectionManager.instance.certDownloading) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_server_list_tab;
    }

    @Override
    public int getTitleResId() {
        return R.string.activity_label_server_list;
    }
}
