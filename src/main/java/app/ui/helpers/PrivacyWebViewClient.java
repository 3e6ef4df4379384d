/*
 * WebView client for the privacy page that keeps every navigation inside the same WebView and,
 * once a page has loaded, dismisses the loading dialog and clears stored data.
 */
package app.ui.helpers;

import android.graphics.Bitmap;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradatro.app.anyvpn.ui.PrivateActivity;

public class PrivacyWebViewClient extends WebViewClient {
    public final PrivateActivity activity;

    public PrivacyWebViewClient(PrivateActivity privateActivity){
        activity = privateActivity;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Loading the URL here and returning true keeps link taps inside this WebView rather than
        // handing them to another app.
        webView.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Runs for each finished page, so dismiss may be called again on a dialog that is already
        // closed.
        activity.loadingDialog.dismiss();
        // Cookies are written to persistent storage before the activity clears its cache.
        CookieManager.getInstance().flush();
        activity.clearCache();
    }
}
