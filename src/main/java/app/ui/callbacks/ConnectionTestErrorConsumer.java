/*
 * Handles a failed connection test by writing an error title into the fragment and showing the
 * check button in place of the progress bar. The error value passed in is not read.
 */
package app.ui.callbacks;

import android.view.View;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ui.home.TestConnectionFragment;

import io.reactivex.functions.Consumer;

public final class ConnectionTestErrorConsumer implements Consumer {
    public final TestConnectionFragment fragment;

    public ConnectionTestErrorConsumer(TestConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object throwable) {
        // Any exception while updating the views is dropped, so a detached fragment leaves the
        // screen unchanged.
        try {
            // The string resource takes one text placeholder, which is filled with a fixed message
            // naming the test host.
            String title = String.format(fragment.getString(R.string.connection_test_error), "fail to connect www.google.com");
            fragment.tvCheckTitle.setText(title);
            fragment.tvCheckBtn.setVisibility(View.VISIBLE);
            fragment.progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }
}
