// Stand-in for the skeleton-screen library (not served here): ViewReplacer. It keeps the source view,
// its parent, layout params, index and id, so the caller can swap a loading view in and the source
// back.
package com.ethanhua.skeleton;

import android.view.View;
import android.view.ViewGroup;

public class ViewReplacer {
    public static final String TAG = "ViewReplacer";

    public final View mSourceView;
    // loading view
    public View mTargetView;
    // view now in place
    public View mCurrentView;
    // found on the first swap
    public ViewGroup mSourceParentView;
    public final ViewGroup.LayoutParams mSourceViewLayoutParams;
    public int mSourceViewIndexInParent;
    public final int mSourceViewId;

    public ViewReplacer(View source) {
        mSourceView = mCurrentView = source;
        mSourceViewLayoutParams = source.getLayoutParams();
        mSourceViewId = source.getId();
    }
}
