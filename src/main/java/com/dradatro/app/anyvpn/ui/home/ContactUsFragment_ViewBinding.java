/*
 * ButterKnife binding for ContactUsFragment: it finds the feedback button once, stores it in the
 * TextView field and attaches a debouncing listener that calls onViewClicked; unbind undoes both.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.fast.vpn.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
    public ContactUsFragment target;

    public View feedbackView;

    public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler. It throws if the id is absent,
        // and castView throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_feedback_btn, "field 'tvFeedbackBtn' and method 'onViewClicked'");
        target.tvFeedbackBtn = Utils.castView(view, R.id.tv_feedback_btn, "field 'tvFeedbackBtn'", TextView.class);
        // Kept so unbind can still remove the listener after the fragment's field is cleared.
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ContactUsFragment target = this.target;
        // A second unbind throws, because target is cleared first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFeedbackBtn = null;

        feedbackView.setOnClickListener(null);
        feedbackView = null;
    }
}
