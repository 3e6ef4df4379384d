/*
 * Chrome client for the privacy page WebView that ignores progress updates and keeps no reference
 * to the activity.
 */
package app.ui.helpers;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dradatro.app.anyvpn.ui.PrivateActivity;

public class PrivacyWebChromeClient extends WebChromeClient {
    public PrivacyWebChromeClient(PrivateActivity activity) {
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(WebView webView, int newProgress) {
    }
}
