/*
 * Binds SettingsActivity's fields to views found by id in a source view. The about text's clicks
 * go through a debouncing listener that calls onViewClicked. unbind undoes all of this and may run
 * only once per binding.
 */
package com.dradatro.app.anyvpn.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.fast.vpn.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    public SettingsActivity target;

    public View viewAboutUs;

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        target.connectVpnStartsBtn = Utils.findRequiredViewAsType(source, R.id.connect_vpn_starts_btn, "field 'connectVpnStartsBtn'", SwitchCompat.class);
        target.switchNotification = Utils.findRequiredViewAsType(source, R.id.switchNotification, "field 'switchNotification'", SwitchCompat.class);
        // The about text is looked up once and serves as both the tvAboutUs field and the click
        // source. It is kept in viewAboutUs so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutUs' and method 'onViewClicked'");
        target.tvAboutUs = Utils.castView(view, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
        viewAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.connectVpnStartsBtn = null;
        target.switchNotification = null;
        target.tvAboutUs = null;

        viewAboutUs.setOnClickListener(null);
        viewAboutUs = null;
    }
}
