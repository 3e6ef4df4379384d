/*
 * Settings screen with two on/off switches. Their states are loaded from AppContext storage under
 * the keys app.start.con.vpn and app.notification.flag. They are written back only when the
 * activity is destroyed. A tap on the about text opens AboutActivity.
 */
package com.dradatro.app.anyvpn.ui.settings;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ui.AboutActivity;

import app.ui.helpers.CommonTitleActivity;

import common.util.AppContext;

public class SettingsActivity extends CommonTitleActivity {
    @BindView(R.id.connect_vpn_starts_btn)
    public SwitchCompat connectVpnStartsBtn;
    @BindView(R.id.tv_about_us)
    public TextView tvAboutUs;
    @BindView(R.id.switchNotification)
    public SwitchCompat switchNotification;


    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public int getTitleResId() {
        return R.string.settings_title;
    }

    @Override
    public void initContent() {
        // Both switches are unchecked when nothing has been stored yet. onDestroy writes to the
        // same keys, so the two methods must keep them in step.
        connectVpnStartsBtn.setChecked(AppContext.getBoolean("app.start.con.vpn", false));
        switchNotification.setChecked(AppContext.getBoolean("app.notification.flag", false));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // Toggles are not saved as they change. Both states are read here, before
        // super.onDestroy(), and stored together.
        AppContext.put("app.start.con.vpn", connectVpnStartsBtn.isChecked());
        AppContext.put("app.notification.flag", switchNotification.isChecked());
        super.onDestroy();
    }

    @OnClick(R.id.tv_about_us)
    public void onViewClicked() {
        AppContext.startActivity(SettingsActivity.this, AboutActivity.class);
    }
}
