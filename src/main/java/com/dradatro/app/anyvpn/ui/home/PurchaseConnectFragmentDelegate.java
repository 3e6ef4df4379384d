/*
 * Abstract connect delegate that holds the connect button, flag icon and country name views filled
 * by its view binding, passing null to the ConnectPresenterBase constructor.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ui.views.PurchaseConnectButton;

import app.ui.callbacks.ConnectPresenterBase;

public abstract class PurchaseConnectFragmentDelegate extends ConnectPresenterBase {
    @BindView(R.id.connectButton)
    public PurchaseConnectButton connectButton;

    @BindView(R.id.country_flag_icon)
    public ImageView countryFlag;

    @BindView(R.id.country_name_text)
    public TextView countryName;

    /**
     * The view binding calls this through a debouncing click listener on connectButton.
     */
    @OnClick(R.id.connectButton)
    public void onClick() {
        throw null;
    }

    protected PurchaseConnectFragmentDelegate() {
        super(null);
    }

}
