/*
 * About screen that shows the app name and version code, and opens PrivateActivity when the
 * privacy text is tapped. Layout and title come from the overridden getters. initContent needs
 * aboutVer and privacy to be bound by AboutActivity_ViewBinding before it runs.
 */
package com.dradatro.app.anyvpn.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.fast.vpn.R;

import app.ui.helpers.CommonTitleActivity;

import common.util.AppContext;

public class AboutActivity extends CommonTitleActivity implements View.OnClickListener {
    @BindView(R.id.about_ver)
    public TextView aboutVer;
    @BindView(R.id.privacy)
    public TextView privacy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_about_layout;
    }

    @Override
    public int getTitleResId() {
        return R.string.about;
    }

    @Override
    public void initContent() {
        String name = AppContext.getAppName();
        int version = AppContext.getVersionCode();
        // The numeric version code is shown, not a version name; app_about_info is filled with the
        // name first and the version second.
        String versionStr = version + "";
        String text = String.format(getString(R.string.app_about_info), name, versionStr);
        aboutVer.setText(text);

        privacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The same handler serves any view this listener is attached to; here that is only the
        // privacy text.
        AppContext.startActivity(this, PrivateActivity.class);
    }
}
