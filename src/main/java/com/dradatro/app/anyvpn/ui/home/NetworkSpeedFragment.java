/*
 * Shows live upload and download speed on the home screen. initData joins TrafficMonitor's
 * listeners when the presenter reports ready, and subscribes to "vpn_state" events through
 * NetworkSpeedConsumer. TrafficMonitor calls updateByteCount, which formats only the diff values
 * (the in and out totals are ignored). It then posts the text to the UI thread, where updateSpeed
 * writes both labels. onDestroy removes both registrations.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.content.res.Resources;
import android.widget.TextView;

import butterknife.BindView;

import com.app.fast.vpn.R;
import com.base.vpn.IVPN;

import app.vpn.core.TrafficMonitor;

import lib.mvp.core.presenter.Presenter;
import lib.app.core.vpn.ui.base.BaseFragment;
import lib.app.core.vpn.ui.base.BasePresenter;
import lib.app.core.vpn.ui.connect.ConnectView;
import app.ui.callbacks.NetworkSpeedConsumer;
import app.ui.callbacks.ServerSelection;
import common.event.EventTracker;

import io.reactivex.disposables.Disposable;

public class NetworkSpeedFragment extends BaseFragment implements ConnectView , IVPN.ByteCountListener {
    @BindView(R.id.tvSpeedUpload)
    public TextView tvSpeedUpload;

    @BindView(R.id.tvSpeedDownload)
    public TextView tvSpeedDownload;

    public Disposable stateSubscription;

    @Override
    public Presenter createPresenter() {
        // A plain BasePresenter; getPresenter below returns it only if it is a ServerSelection.
        return new BasePresenter<>();
    }

    @Override
    public Presenter getPresenter() {
        final BasePresenter presenter = obtainPresenter();
        // Gives null unless the base presenter implements ServerSelection, and initData casts
        // this result without a check.
        return presenter instanceof ServerSelection ? (ServerSelection) presenter : null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_network_speed;
    }

    @Override
    public void initData() {
        if (((ServerSelection) getPresenter()).isReady()) {
            //连接成功
            startMonitoring(1);

        } else {
            startMonitoring(0);
        }

        // Kept so onDestroy can end it; a gone fragment must not register again.
        stateSubscription = EventTracker.INSTANCE.subscribe("vpn_state", new NetworkSpeedConsumer(this));
    }

    public final void startMonitoring(final int state) {
        // Only state 1 registers; other states do nothing here. Removal happens in onDestroy or
        // after a failed update.
        if (state == 1) {
            TrafficMonitor.Holder.INSTANCE.addListener(this);
        }
    }

    /**
     * A gone fragment would throw on its next update.
     */
    @Override
    public void onDestroy() {
        EventTracker.INSTANCE.unsubscribe(stateSubscription);
        TrafficMonitor.Holder.INSTANCE.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void updateSpeed(String download, String upload) {
        if (!isDetached()) {
            // An up arrow goes before the upload text and a down arrow before the download text.
            tvSpeedUpload.setText("\u2191" + upload);
            tvSpeedDownload.setText("\u2193" + download);
        }
    }

    @Override
    public void updateByteCount(long in, long out, final long diffIn, final long diffOut) {
        try {
            if (!isDetached()) {
                final Resources resources = getResources();
                final String inText = String.format(getString(R.string.speed_info), TrafficMonitor.formatTraffic(diffIn, true, resources));
                final String outText = String.format(getString(R.string.speed_info), TrafficMonitor.formatTraffic(diffOut, true, resources));
                // The byte-count callback may arrive off the UI thread, so the label update is
                // posted through the view.
                tvSpeedDownload.post(new Runnable() {
                    @Override
                    public void run() {
                        updateSpeed(inText, outText);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure, such as getResources on a fragment no longer attached, drops this
            // listener so later byte counts are not delivered here.
            TrafficMonitor.Holder.INSTANCE.removeListener(this);
        }
    }
}
