/*
 * Click listener that opens the subscription screen from the fragment's activity and passes
 * "banner" as the entry source.
 */
package app.ui.callbacks;

import android.view.View;

import com.dradatro.app.anyvpn.ui.home.RemoveAdsFragment;
import com.dradatro.app.anyvpn.ui.sub.SubActivity;

public final class RemoveAdsClickListener implements View.OnClickListener {
    public final RemoveAdsFragment fragment;

    public RemoveAdsClickListener(RemoveAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SubActivity.start(fragment.getActivity(), "banner");
    }
}
