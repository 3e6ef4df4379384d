/*
 * Shows the privacy consent screen. It fills the main text with the app name, renders a link
 * string from HTML, and shows the application icon when one is set. The link, accept and close
 * views are all routed to one click handler. Accepting stores a preference flag and opens the
 * splash screen, closing only finishes, and the link opens another screen without finishing this
 * one.
 */
package com.dradatro.app.anyvpn.ui.privacy;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.fast.vpn.R;
import common.util.AppContext;
import com.dradatro.app.anyvpn.ui.PrivateActivity;
import com.dradatro.app.anyvpn.ui.SplashActivity;

public class PrivacyActivity extends AppCompatActivity {
    @BindView(R.id.main_privacy_content)
    public TextView mainPrivacyText;
    @BindView(R.id.privacyLink)
    public TextView privacyLink;
    @BindView(R.id.privacy_icon)
    public ImageView privacyIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The primary colour is applied to both system bars before the layout is inflated, so the
        // bars never show the default theme colour.
        int color = getResources().getColor(R.color.colorPrimary);
        Window window = getWindow();
        window.setNavigationBarColor(color);
        window.setStatusBarColor(color);
        setContentView(R.layout.activity_privacy_splash);

        // Binding has to come after setContentView, because the views only exist once the layout
        // is inflated; without it the field used on the next line would be null.
        ButterKnife.bind(this);
        mainPrivacyText.setText(getString(R.string.privacy_content, getString(R.string.app)));


        String html = getString(R.string.privacy_detail_link);
        // The flag is only read on API 24 and above; older devices take the one-argument fromHtml
        // overload, so the 0 is never passed.
        final int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? android.text.Html.FROM_HTML_MODE_LEGACY : 0;
        privacyLink.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(html, flag) : Html.fromHtml(html));


        ApplicationInfo ai = getApplicationInfo();
        int iconRes = ai.icon;
        // An icon id of 0 means the application declares no icon, so the layout's own image is
        // kept rather than loading an invalid resource.
        if (iconRes != -1 && iconRes != 0) {
            privacyIcon.setImageResource(iconRes);
        }
    }

    @OnClick({R.id.privacyLink, R.id.privacy_accept, R.id.close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.privacy_accept: {
                // The flag is written before the splash screen starts, so that screen can already
                // read the accepted state.
                AppContext.putValue(AppContext.context, "app_vpn2", "accept_privacy", Boolean.TRUE);
                AppContext.startActivity(PrivacyActivity.this, SplashActivity.class);
                // Finishing removes this screen from the back stack, so Back from the splash
                // screen does not return here.
                finish();
            }
            break;
            case R.id.close:
                finish();
                break;

            case R.id.privacyLink:
                AppContext.startActivity(PrivacyActivity.this, PrivateActivity.class);
                break;
        }
    }
}
