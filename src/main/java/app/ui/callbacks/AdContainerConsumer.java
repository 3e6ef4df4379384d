/*
 * Empties the fragment's native ad container and hides the fragment's root view when an event
 * arrives. The event value is ignored, and the hiding step is skipped if the fragment has no view
 * yet.
 */
package app.ui.callbacks;

import android.view.View;

import com.dradatro.app.anyvpn.ui.home.SmallNativeAdFragment;

import common.event.EventTracker;

public final class AdContainerConsumer implements EventTracker.Consumer {
    public final SmallNativeAdFragment fragment;

    public AdContainerConsumer(SmallNativeAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object param) {
        fragment.mAdNativeContainer.removeAllViews();
        View view = fragment.getView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
