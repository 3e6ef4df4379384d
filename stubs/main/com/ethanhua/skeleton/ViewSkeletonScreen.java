// Stand-in for the skeleton-screen library (not served here): ViewSkeletonScreen and its Builder.
// It only carries the settings; SmallNativeAdFragment does the show/hide itself with the
// ViewReplacer in mViewReplacer.
package com.ethanhua.skeleton;

import android.view.View;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class ViewSkeletonScreen {
    public static final String TAG = "ViewSkeletonScreen";

    public final ViewReplacer mViewReplacer;
    public final View mActualView;
    public final int mSkeletonResID;
    public final int mShimmerColor;
    public final boolean mShimmer;
    public final int mShimmerDuration;
    public final int mShimmerAngle;

    public ViewSkeletonScreen(Builder builder) {
        mActualView = builder.mView;
        mSkeletonResID = builder.mSkeletonLayoutResID;
        mShimmerColor = builder.mShimmerColor;
        mShimmer = builder.mShimmer;
        mShimmerDuration = builder.mShimmerDuration;
        mShimmerAngle = builder.mShimmerAngle;
        mViewReplacer = new ViewReplacer(builder.mView);
    }

    public static class Builder {
        // the view the skeleton stands in for
        public final View mView;
        public int mSkeletonLayoutResID;
        public boolean mShimmer;
        public int mShimmerColor;
        // ms
        public int mShimmerDuration;
        public int mShimmerAngle;

        public Builder(View view) {
            mView = view;
        }
    }

    /**
     * The shimmer runs only while its layout is attached to a window.
     */
    public static class ShimmerAttachListener implements View.OnAttachStateChangeListener {
        public final ViewSkeletonScreen screen;
        public final ShimmerLayout layout;

        public ShimmerAttachListener(ViewSkeletonScreen screen, ShimmerLayout layout) {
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
}
