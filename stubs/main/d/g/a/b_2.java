// Stand-in for the skeleton-screen library (not served here): the attach listener of
// ViewSkeletonScreen, under the obfuscated name the app calls. The shimmer runs only while its
// layout is attached to a window.
package d.g.a;

import android.view.View;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class b_2 implements View.OnAttachStateChangeListener {
    public final c_2 screen;
    public final ShimmerLayout layout;

    public b_2(c_2 screen, ShimmerLayout layout) {
        this.screen = screen;
        this.layout = layout;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        layout.startShimmerAnimation();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        layout.stopShimmerAnimation();
    }
}
