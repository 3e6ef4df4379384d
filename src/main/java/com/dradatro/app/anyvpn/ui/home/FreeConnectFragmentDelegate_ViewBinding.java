/*
 * ButterKnife binding for FreeConnectFragmentDelegate. Each required view is looked up in source
 * and stored in the delegate's public fields, and the tappable ones get debouncing listeners that
 * call onClick or onViewClicked. The four tappable views are also kept here so unbind can detach
 * their listeners after clearing the delegate's fields.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ui.views.ConnectButton;

public class FreeConnectFragmentDelegate_ViewBinding implements Unbinder {
    public FreeConnectFragmentDelegate target;

    public View connectButtonView;
    public View serverRegionView;
    public View proxyAppView;
    public View connectBgView;

    public FreeConnectFragmentDelegate_ViewBinding(final FreeConnectFragmentDelegate target, View source) {
        this.target = target;

        View view;
        // Each findRequiredView throws if the id is missing from the inflated layout, and castView
        // throws on a wrong type.
        view = Utils.findRequiredView(source, R.id.connectButton, "field 'connectButton' and method 'onClick'");
        target.connectButton = Utils.castView(view, R.id.connectButton, "field 'connectButton'", ConnectButton.class);
        connectButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // connectButton and connect_btn_bg both end in onClick, which calls tryConnect.
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.server_region_layout, "field 'serverRegionLayout' and method 'onViewClicked'");
        target.serverRegionLayout = Utils.castView(view, R.id.server_region_layout, "field 'serverRegionLayout'", LinearLayout.class);
        serverRegionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on so onViewClicked can switch on its id; the proxy
                // layout uses the same method.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.proxy_app_layout, "field 'proxyAppLayout' and method 'onViewClicked'");
        target.proxyAppLayout = Utils.castView(view, R.id.proxy_app_layout, "field 'proxyAppLayout'", LinearLayout.class);
        proxyAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The flag and name views get no listeners; only showCountry writes to them.
        target.countryFlag = Utils.findRequiredViewAsType(source, R.id.country_flag_icon, "field 'countryFlag'", ImageView.class);
        target.countryName = Utils.findRequiredViewAsType(source, R.id.country_name_text, "field 'countryName'", TextView.class);

        // The background is only a tap target. No delegate field holds it, so only this class
        // keeps a reference.
        view = Utils.findRequiredView(source, R.id.connect_btn_bg, "method 'onClick'");
        connectBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        FreeConnectFragmentDelegate target = this.target;
        // target is cleared first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.connectButton = null;
        target.serverRegionLayout = null;
        target.proxyAppLayout = null;
        target.countryFlag = null;
        target.countryName = null;

        // Listeners are removed through the kept views, because the delegate's fields are already
        // null at this point.
        connectButtonView.setOnClickListener(null);
        connectButtonView = null;
        serverRegionView.setOnClickListener(null);
        serverRegionView = null;
        proxyAppView.setOnClickListener(null);
        proxyAppView = null;
        connectBgView.setOnClickListener(null);
        connectBgView = null;
    }
}
