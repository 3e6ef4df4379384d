/*
 * Click listener bound to an AdvancedNativeAdActivity; on a click it only checks that the stored
 * activity reference is non-null.
 */
package app.ui.helpers;

import android.view.View;

import com.dradatro.app.anyvpn.ui.AdvancedNativeAdActivity;

import java.util.Objects;

public final class AdvancedNativeAdClickListener implements View.OnClickListener {
    public final AdvancedNativeAdActivity activity;

    public AdvancedNativeAdClickListener(AdvancedNativeAdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Throws NullPointerException if the listener was built with a null activity; otherwise
        // the click has no further effect.
        Objects.requireNonNull(this.activity);
    }
}
