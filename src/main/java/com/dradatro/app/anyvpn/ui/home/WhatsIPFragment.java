/*
 * Shows the public IP address and its city and country in two text views. initData finds the
 * views, subscribes WhatsIpRefreshConsumer to the "vpn_state" event and starts the first lookup.
 * queryIpInfo runs AppContext.fetchIpInfo on the io scheduler and hands the result to the success
 * and error consumers on the main thread, and these feed showIpInfo.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.widget.TextView;

import com.app.fast.vpn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lib.app.core.vpn.ui.base.BaseFragment;
import lib.app.core.vpn.ui.base.BasePresenter;
import lib.mvp.core.presenter.Presenter;
import app.ui.callbacks.WhatsIpErrorConsumer;
import app.ui.callbacks.WhatsIpRefreshConsumer;
import app.ui.callbacks.WhatsIpSuccessConsumer;
import app.vpn.config.IpInfo;

import common.event.EventTracker;
import common.util.AppContext;

/**
 * Card with the device's public address and place; looked up again on connect and disconnect.
 */
public class WhatsIPFragment extends BaseFragment {
    public TextView ipText;
    public TextView locationText;
    public Disposable stateSubscription;

    @Override
    public Presenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_whats_ip;
    }

    @Override
    public void initData() {
        ipText = getView().findViewById(R.id.tv_ip);
        locationText = getView().findViewById(R.id.tv_ip_location);
        // The subscription is kept so onDestroyView can remove it. The views are found before this
        // line because the consumer and the first lookup may call showIpInfo.
        stateSubscription = EventTracker.INSTANCE.subscribe("vpn_state", new WhatsIpRefreshConsumer(this));
        queryIpInfo(this);
    }

    /**
     * The lookup is dropped with the presenter's disposables when the fragment goes.
     */
    public static void queryIpInfo(WhatsIPFragment fragment) {
        ((BasePresenter) fragment.mPresenter).disposables.add(AppContext.fetchIpInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WhatsIpSuccessConsumer(fragment), new WhatsIpErrorConsumer(fragment)));
    }

    /**
     * A null info means the lookup failed.
     */
    public void showIpInfo(IpInfo info) {
        if (info == null) {
            // The location is cleared so that a place from an earlier successful lookup is not
            // left beside the failure text.
            ipText.setText(R.string.whats_ip_failed);
            locationText.setText("");
        } else {
            ipText.setText(info.ip);
            // City and country fill the format arguments of whats_ip_location in that order.
            locationText.setText(getString(R.string.whats_ip_location, info.city, info.country));
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super stops further "vpn_state" events from reaching this fragment
        // once its view is destroyed.
        EventTracker.INSTANCE.unsubscribe(stateSubscription);
        super.onDestroyView();
    }
}
