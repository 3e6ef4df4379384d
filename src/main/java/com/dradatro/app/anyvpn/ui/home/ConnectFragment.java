/*
 * Drives the main connect screen through a FreeConnectFragmentDelegate, which supplies the layout
 * and, after onViewCreated, holds the bound views and receives vpn_state events. tryConnect gets
 * VPN permission through VpnService.prepare and connects through the presenter, either at once or
 * after the consent screen returns RESULT_OK; otherwise it shows a dialog whose confirm finishes
 * the activity. onActivityResult also takes the server-list result and shows the chosen country.
 * Subscriptions come in pairs: update_server runs from initData to onDetach, and vpn_state from
 * onViewCreated to onDestroyView.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;

import lib.mvp.core.presenter.Presenter;
import app.vpn.connection.VpnConnectionManager;
import app.vpn.connection.ServerManager;
import app.vpn.data.ServerInfo;
import lib.app.core.vpn.ui.base.BaseFragment;
import lib.app.core.vpn.ui.base.BasePresenter;
import app.ui.callbacks.ConnectPresenterBase;
import lib.app.core.vpn.ui.connect.ConnectView;
import lib.app.core.vpn.ui.connect.ConnectViewDefaults;
import lib.app.core.vpn.ui.connect.DelegateStateListener;
import app.ui.callbacks.ServerSelection;
import lib.app.core.vpn.ui.connect.UpdateServerListener;
import common.event.EventTracker;

import io.reactivex.disposables.Disposable;

public class ConnectFragment extends BaseFragment implements ConnectView {

    /**
     * Request code for the system VPN consent screen, matched in onActivityResult.
     */
    private final static int REQUEST_VPN = 45632;

    public ConnectPresenterBase delegate;
    public Disposable updateSubscription;
    public Disposable stateSubscription;

    @Override
    public int getLayoutId() {
        // Reads delegate, so this is valid only after onCreateView has created it.
        return delegate.getModeId();
    }

    @Override
    public Presenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public void showAvoidDialog() {
        // Same dialog as the fallback in tryConnect: confirm finishes the activity, cancel only
        // dismisses.
        final SingleRoundDialog avoidDialog = SingleRoundDialog.createAndShow(getActivity(), R.string.dialog_avoid_msg);
        avoidDialog.callback = new DialogActionListener(this, avoidDialog);

        avoidDialog.show();
    }

    @Override
    public void initData() {
        // Unsubscribing any earlier listener first keeps repeated initData calls from stacking
        // update_server listeners.
        if (updateSubscription != null) {
            EventTracker.INSTANCE.unsubscribe(updateSubscription);
        }
        updateSubscription = EventTracker.INSTANCE.subscribe("update_server", new UpdateServerListener(this));
    }

    @Override
    public ServerSelection getPresenter() {
        BasePresenter presenter = obtainPresenter();
        if (presenter instanceof ServerSelection) {
            return (ServerSelection) presenter;
        }
        return null;
    }

    public void tryConnect() {
        VpnConnectionManager connectionManager = VpnConnectionManager.instance;

        // A connect is tried only when the service is enabled or a connection already exists; any
        // other state leads to the dialog below.
        if (connectionManager.serviceEnabled || connectionManager.isConnected()) {
            Context context = getContext();
            // A detached fragment has no context, so the attempt is dropped silently.
            if (context == null) {
                return;
            }
            // prepare returns null when this app already holds VPN permission, so the presenter
            // connects at once; otherwise the returned intent opens the consent screen and the
            // connect waits for its result.
            Intent intent = VpnService.prepare(context);

            if (intent == null) {
                getPresenter().connect();
            } else {
                startActivityForResult(intent, REQUEST_VPN);
            }

        } else {
            final SingleRoundDialog avoidDialog = SingleRoundDialog.createAndShow(getActivity(), R.string.dialog_avoid_msg);
            avoidDialog.callback = new DialogActionListener(this, avoidDialog);
            avoidDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_VPN) {
            if (resultCode == Activity.RESULT_OK) {
                getPresenter().connect();
            }
        } else {
            if(null != delegate) {
                FreeConnectFragmentDelegate connectDelegate = (FreeConnectFragmentDelegate) delegate;
                // result of the server list screen
                if (requestCode == 256 && resultCode == Activity.RESULT_OK && null != data) {
                    try {
                        // A missing extra gives id 0. An id with no matching server shows nothing,
                        // and any exception is swallowed.
                        int serverId = data.getIntExtra("COUNTRY_FLAG_EXTRA", 0);
                        ServerInfo serverInfo = ServerManager.instance.findById(serverId);
                        if (null != serverInfo) {
                            connectDelegate.showCountry(serverInfo);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // delegate is null on the first attach, since onCreateView creates it later and it takes
        // the activity itself; this only refreshes an existing delegate on re-attach.
        if (delegate != null) {
            delegate.activity = activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come before getLayoutId, which reads delegate.
        delegate = new FreeConnectFragmentDelegate(this);
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (delegate != null) {
            // With activity cleared, the delegate's navigation taps return early instead of
            // launching screens.
            delegate.activity = null;
        }

        // Cleared here so the next initData starts without a stale listener.
        if (null != updateSubscription) {
            EventTracker.INSTANCE.unsubscribe(updateSubscription);
            updateSubscription = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != delegate) {
            // Each resume shows the currently selected server's country again, so a selection made
            // elsewhere appears on return.
            ServerInfo serverInfo = ServerManager.instance.getSelected();
            if (null != serverInfo) {
                ((FreeConnectFragmentDelegate) delegate).showCountry(serverInfo);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (delegate != null) {
            FreeConnectFragmentDelegate connectDelegate = (FreeConnectFragmentDelegate) delegate;
            // Fills the delegate's bound fields from this view; onConnected, onDisconnected and
            // showCountry use them.
            ButterKnife.bind(connectDelegate, view);
            // connection listener, for the life of this view
            stateSubscription = EventTracker.INSTANCE.subscribe("vpn_state",
                    new DelegateStateListener(connectDelegate));
        }
    }

    @Override
    public void onDestroyView() {
        // Ends the vpn_state listener set up in onViewCreated, so the delegate gets no events for
        // views that are gone.
        EventTracker.INSTANCE.unsubscribe(stateSubscription);
        super.onDestroyView();
    }

    /**
     * The ConnectView callbacks below all forward to ConnectViewDefaults, with this fragment as
     * the view.
     */
    @Override
    public void showMessage(int message) {
        ConnectViewDefaults.showMessage(this, message);
    }

    @Override
    public void showStatus(String status, String description) {
        ConnectViewDefaults.showStatus(this, status, description);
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
