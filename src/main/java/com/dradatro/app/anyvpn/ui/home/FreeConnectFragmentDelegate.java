/*
 * Holds the connect screen's bound views and acts for ConnectFragment. It supplies the
 * fragment_connect layout and switches the connect button's animations between connecting,
 * connected and not connected. It routes button taps to fragment.tryConnect, opens the server list
 * or apps screen from the stored activity, and shows a server's flag and country name. The view
 * fields stay null until ConnectFragment binds them in onViewCreated.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ui.proxyapps.AppsManagerActivity;
import com.dradatro.app.anyvpn.ui.servers.ServerListTabActivity;
import com.dradatro.app.anyvpn.ui.views.ConnectButton;
import com.squareup.picasso.Picasso;

import common.util.AppContext;
import app.vpn.data.ServerInfo;
import lib.app.core.vpn.ui.base.RoundTransform;
import app.ui.callbacks.ConnectPresenterBase;
import com.squareup.picasso.RequestCreator;

public class FreeConnectFragmentDelegate extends ConnectPresenterBase {


    @BindView(R.id.connectButton)
    public ConnectButton connectButton;
    @BindView(R.id.server_region_layout)
    public LinearLayout serverRegionLayout;
    @BindView(R.id.proxy_app_layout)
    public LinearLayout proxyAppLayout;
    @BindView(R.id.country_flag_icon)
    public ImageView countryFlag;
    @BindView(R.id.country_name_text)
    public TextView countryName;


    public FreeConnectFragmentDelegate(ConnectFragment fragment) {
        super(fragment);
        // Created in onCreateView, after onAttach, so the activity is taken here.
        activity = fragment.getActivity();
    }


    @Override
    public int getModeId() {
        // ConnectFragment.getLayoutId returns this, so it decides what the fragment inflates.
        return R.layout.fragment_connect;
    }

    @Override
    public void onConnected() {
        // Stops the connecting animation before swapping not-connected for connected, so only one
        // state shows.
        connectButton.hideAnimation(connectButton.connecting);
        connectButton.notConnect.setVisibility(View.GONE);
        connectButton.connected.setVisibility(View.VISIBLE);
        connectButton.connected.playAnimation();
    }

    @Override
    public void onDisconnected() {
        // Hides both animated states before showing not-connected, so this works coming from
        // either connecting or connected.
        connectButton.hideAnimation(connectButton.connecting);
        connectButton.hideAnimation(connectButton.connected);
        connectButton.notConnect.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConnecting() {
        connectButton.showConnecting();
    }

    @OnClick({R.id.connect_btn_bg, R.id.connectButton})
    public void onClick() {
        // Taps on the button and on its background both end in the same tryConnect path.
        if (null != fragment) {
            fragment.tryConnect();
        }
    }

    @OnClick({R.id.server_region_layout, R.id.proxy_app_layout})
    public void onViewClicked(View view) {
        // activity is cleared in onDetach, so taps after detach are ignored.
        if (activity == null) return;

        switch (view.getId()) {
            case R.id.server_region_layout:
                // 256 is the code ConnectFragment.onActivityResult checks before showing the
                // picked server's country.
                AppContext.startActivityForResult(activity,
                        ServerListTabActivity.class, 256);
                break;
            case R.id.proxy_app_layout:
                AppContext.startActivityForResult(activity,
                        AppsManagerActivity.class, 257);
                break;
        }
    }

    public final void showCountry(ServerInfo serverInfo) {
        // Any Throwable, including one from a null serverInfo, is swallowed, so a failure leaves
        // whatever was already shown.
        try {
            // Does nothing when the fragment is not added, so a result that arrives after detach
            // does not touch views.
            if (this.fragment != null && this.fragment.isAdded()) {
                if (this.countryFlag != null) {

                    RequestCreator requestCreator = Picasso.get()
                            .load(serverInfo.getCountryFlagAssetsPath());
                    requestCreator.placeholder(R.drawable.ic_default_server);
                    requestCreator.transform(new RoundTransform());
                    requestCreator.into(this.countryFlag, null);
                }

                if (this.countryName != null) {
                    // An empty name leaves the previous text in place.
                    if (!TextUtils.isEmpty(serverInfo.getCountryName())) {
                        this.countryName.setText(serverInfo.getCountryName());
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
