/*
 * Shows a remove-ads panel backed by a PurchasePresenter and reacts to subscription state. Each
 * resume asks the presenter's billing helper for details of six subscription SKUs, and each stop
 * ends the billing connection, so a query is made once per visible session. A click on the root
 * view goes to a RemoveAdsClickListener. When told the user is premium, the fragment hides its
 * view, clears the ad cache and posts REMOVE_AD_NOW. showSubscribed refreshes ads, shows a toast
 * and, while connected, moves off a pro server.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.app.fast.vpn.R;

import common.event.EventTracker;
import lib.mvp.core.presenter.Presenter;
import app.ads.cache.AdCache;
import app.vpn.connection.ServerManager;
import app.vpn.connection.VpnConnectionManager;
import app.vpn.data.ServerInfo;
import lib.app.core.vpn.ui.base.BaseFragment;
import app.ui.callbacks.PurchasePresenter;
import app.ui.callbacks.PurchaseView;
import app.ui.callbacks.RemoveAdsClickListener;

import java.util.Arrays;

public class RemoveAdsFragment extends BaseFragment implements PurchaseView {


    /**
     * Kept from onViewCreated so setPremium can hide or show the panel; it stays null until then,
     * so an earlier setPremium call does nothing.
     */
    public View rootView;

    @Override
    public Presenter createPresenter() {
        return new PurchasePresenter(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_remove_ads;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPresenter may be null here, and the cast relies on createPresenter having returned a
        // PurchasePresenter.
        if (mPresenter != null) {
            PurchasePresenter presenter = (PurchasePresenter) mPresenter;
            presenter.billingHelper.querySkuDetails(Arrays.asList("vpn.subs.week01.premium", "vpn.subs.week01",
                    "vpn.subs.month01.premium", "vpn.subs.month01", "vpn.subs.month12.premium", "vpn.subs.month12"),
                    "subs");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            PurchasePresenter presenter = (PurchasePresenter) mPresenter;
            // Pairs with the query in onResume: the billing connection is ended whenever the
            // fragment stops.
            presenter.billingHelper.endConnection();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(new RemoveAdsClickListener(this));
        rootView = view;
    }

    @Override
    public void setPremium(boolean subscribe) {
        if (rootView != null) {
            rootView.setVisibility(subscribe?View.GONE:View.VISIBLE);
            if (subscribe) {
                // Cached ads are dropped and REMOVE_AD_NOW is posted only when the user becomes
                // premium; SmallNativeAdFragment subscribes to that event.
                AdCache.InstanceHolder.instance.clear();
                EventTracker.INSTANCE.post("REMOVE_AD_NOW", null);
            }
        }
    }


    @Override
    public void showSubscribed(String days) {
        AdCache.InstanceHolder.instance.refresh();
        Toast.makeText(getContext(), R.string.subs_has_expired, Toast.LENGTH_SHORT).show();
        try {
            // This runs only while connected. If the selected server is pro, the connection is
            // stopped, then an update_server event carries a server picked by region from
            // filterByType(2). Any exception is swallowed, so the ad refresh and toast above still
            // stand.
            if (VpnConnectionManager.instance.isConnected()) {
                ServerInfo server = ServerManager.instance.getSelected();
                if (server != null && server.isPro) {
                    VpnConnectionManager.instance.stopConnection(false);
                }
                EventTracker.INSTANCE.post("update_server", ServerManager.instance.pickByRegion(ServerManager.instance.filterByType(2),false));
            }
        } catch (Throwable e) {

        }
    }
}
