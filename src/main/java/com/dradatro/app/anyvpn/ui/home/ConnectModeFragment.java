/*
 * A connect-screen variant whose layout and mode picker come from a ConnectModeDelegate.
 * onCreateView creates the delegate before inflating, because getLayoutId reads it. onViewCreated
 * gives the delegate the connectModeView and a ConnectModeListener for selections, then subscribes
 * a VpnStateListener on this fragment to vpn_state until onDestroyView. The other ConnectView
 * callbacks forward to ConnectViewDefaults.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.app.fast.vpn.R;

import lib.mvp.core.presenter.Presenter;
import lib.app.core.vpn.ui.base.BaseFragment;
import lib.app.core.vpn.ui.base.BasePresenter;
import app.ui.callbacks.ConnectModeBase;
import lib.app.core.vpn.ui.connect.ConnectModeDelegate;
import lib.app.core.vpn.ui.connect.ConnectView;
import lib.app.core.vpn.ui.connect.ConnectViewDefaults;
import app.vpn.client.main.ui.callbacks.ConnectModeListener;
import app.ui.callbacks.ServerSelection;
import lib.app.core.vpn.ui.connect.VpnStateListener;
import common.event.EventTracker;

import io.reactivex.disposables.Disposable;

public class ConnectModeFragment extends BaseFragment implements ConnectView {

    public ConnectModeBase delegate;
    public Disposable stateSubscription;

    @Override
    public int getLayoutId() {
        // delegate is null until onCreateView, so this must not be called earlier.
        return delegate.getModeId();
    }

    @Override
    public Presenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public void initData() {

    }

    @Override
    public ServerSelection getPresenter() {
        BasePresenter presenter = obtainPresenter();
        if (presenter instanceof ServerSelection) {
            return (ServerSelection) presenter;
        }
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Null on the first attach, since the delegate is created later in onCreateView; this only
        // updates a delegate kept from an earlier view.
        if(delegate != null) {
            delegate.activity = activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        delegate = new ConnectModeDelegate(this);
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(null != delegate) {
            // Clearing the activity keeps the delegate from holding a detached activity.
            delegate.activity = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (delegate != null) {
            // The cast holds because onCreateView only assigns a ConnectModeDelegate.
            // connectModeView must exist in the inflated layout, or setOnModeSelection throws on
            // null.
            ConnectModeDelegate modeDelegate = (ConnectModeDelegate) delegate;
            modeDelegate.modeView = view.findViewById(R.id.connectModeView);
            modeDelegate.modeView.setOnModeSelection(new ConnectModeListener(modeDelegate));
        }
        // connection listener, for the life of this view
        stateSubscription = EventTracker.INSTANCE.subscribe("vpn_state", new VpnStateListener(this));
    }

    @Override
    public void onDestroyView() {
        // Pairs with the subscription in onViewCreated, so a recreated view does not leave an old
        // listener behind.
        EventTracker.INSTANCE.unsubscribe(stateSubscription);
        super.onDestroyView();
    }

    @Override
    public void showMessage(int message) {
        ConnectViewDefaults.showMessage(this, message);
    }

    @Override
    public void showStatus(String status, String description) {
        ConnectViewDefaults.showStatus(this, status, description);
    }

    @Override
    public void showAvoidDialog() {
        // Unlike ConnectFragment, this fragment leaves the avoid dialog to ConnectViewDefaults.
        ConnectViewDefaults.showAvoidDialog(this);
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        ConnectViewDefaults.onConnectionChanged(this, connected);
    }

    @Override
    public void onStateChanged(int status) {
        ConnectViewDefaults.onStateChanged(this, status);
    }
}
