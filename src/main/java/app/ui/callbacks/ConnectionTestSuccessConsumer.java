/*
 * Handles a successful connection test by showing the measured delay in the fragment's title. It
 * then reveals the check button and hides the progress bar.
 */
package app.ui.callbacks;

import android.view.View;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ui.home.TestConnectionFragment;

import io.reactivex.functions.Consumer;

public final class ConnectionTestSuccessConsumer implements Consumer {
    public final TestConnectionFragment fragment;
    public final long startTime;

    public ConnectionTestSuccessConsumer(TestConnectionFragment fragment, long startTime) {
        this.fragment = fragment;
        this.startTime = startTime;
    }

    @Override
    public final void accept(Object result) {
        // Elapsed time minus a fixed 50 ms offset
        long elapsed = System.currentTimeMillis() - startTime - 50L;
        // Worked example: a start time of 1000 and a current time of 1300 give 250. Any call
        // finishing within 50 ms of the start gives zero or a negative value.
        String title = String.format(fragment.getString(R.string.connection_test_available), elapsed);
        fragment.tvCheckTitle.setText(title);
        fragment.tvCheckBtn.setVisibility(View.VISIBLE);
        fragment.progressBar.setVisibility(View.GONE);
    }
}
