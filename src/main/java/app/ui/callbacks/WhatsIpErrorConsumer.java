/*
 * Handles a failed IP lookup by printing the error's stack trace and then asking the fragment to
 * show empty IP info.
 */
package app.ui.callbacks;

import com.dradatro.app.anyvpn.ui.home.WhatsIPFragment;

import io.reactivex.functions.Consumer;

public final class WhatsIpErrorConsumer implements Consumer {
    public final WhatsIPFragment fragment;

    public WhatsIpErrorConsumer(WhatsIPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object ex) {
        // A value that is not a Throwable throws ClassCastException here, before the fragment is
        // updated.
        Throwable error = (Throwable) ex;
        if (error != null) {
            error.printStackTrace();
        }
        try {
            // Failures while updating the fragment are swallowed.
            fragment.showIpInfo(null);
        } catch (Exception e) {
        }
    }
}
