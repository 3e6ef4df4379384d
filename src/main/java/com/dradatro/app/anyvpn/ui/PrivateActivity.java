/*
 * Shows the privacy policy from the privacy_policy_url resource in a WebView, and shows a
 * LoadingDialog first. The WebView's two client objects receive this activity.
 */
package com.dradatro.app.anyvpn.ui;

import android.webkit.WebView;

import com.app.fast.vpn.R;

import app.ui.helpers.CommonTitleActivity;
import app.ui.helpers.LoadingDialog;
import app.ui.helpers.PrivacyWebChromeClient;
import app.ui.helpers.PrivacyWebViewClient;

/**
 * The privacy policy page. The loading dialog stays up until the page finishes.
 */
public class PrivateActivity extends CommonTitleActivity {
    public WebView webView;
    public LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_private;
    }

    @Override
    public int getTitleResId() {
        return R.string.privacy_policy_title;
    }

    @Override
    public void initContent() {
        webView = findViewById(R.id.privacy_web_view);
        webView.setWebViewClient(new PrivacyWebViewClient(this));
        webView.setWebChromeClient(new PrivacyWebChromeClient(this));
        loadingDialog = new LoadingDialog(this);
        // The dialog is shown before loadUrl, so it is already up when any page callback runs.
        loadingDialog.show();
        webView.loadUrl(getString(R.string.privacy_policy_url));
    }

    public void clearCache() {
        // Passing true also deletes the disk cache files, not only the memory cache.
        webView.clearCache(true);
    }
}
