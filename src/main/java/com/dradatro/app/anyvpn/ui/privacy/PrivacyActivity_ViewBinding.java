/*
 * Binds PrivacyActivity's views and click handling by resource id. The constructor looks up each
 * required view, casts it into the matching field of the target, and attaches debouncing listeners
 * to the link, accept and close views that all call target.onClick. The clickable views are kept
 * in fields only so that unbind can detach their listeners later. unbind clears both the target's
 * fields and these references, and may run only once.
 */
package com.dradatro.app.anyvpn.ui.privacy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.fast.vpn.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    public PrivacyActivity target;

    /**
     * Held so that unbind can remove this view's listener; the same view is also stored in the
     * target's privacyLink field.
     */
    public View viewPrivacyLink;

    public View viewPrivacyAccept;

    public View viewClose;

    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        this.target = target;

        View view;
        target.mainPrivacyText = Utils.findRequiredViewAsType(source, R.id.main_privacy_content, "field 'mainPrivacyText'", TextView.class);
        // A single lookup serves both the field and the click handler, so the description names
        // both and any failure message points at each use.
        view = Utils.findRequiredView(source, R.id.privacyLink, "field 'privacyLink' and method 'onClick'");
        target.privacyLink = Utils.castView(view, R.id.privacyLink, "field 'privacyLink'", TextView.class);
        viewPrivacyLink = view;
        // The debouncing listener drops a click that arrives right after another, so a double tap
        // cannot call onClick twice and, for example, open the splash screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.privacyIcon = Utils.findRequiredViewAsType(source, R.id.privacy_icon, "field 'privacyIcon'", ImageView.class);
        // The accept view is not stored on the target; its only binding is the click listener, so
        // the reference kept here is the only one.
        view = Utils.findRequiredView(source, R.id.privacy_accept, "method 'onClick'");
        viewPrivacyAccept = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PrivacyActivity target = this.target;
        // The target is cleared before anything else, so a second call fails here instead of
        // dereferencing views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainPrivacyText = null;
        target.privacyLink = null;
        target.privacyIcon = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // holds the activity and would keep it reachable through the view.
        viewPrivacyLink.setOnClickListener(null);
        viewPrivacyLink = null;
        viewPrivacyAccept.setOnClickListener(null);
        viewPrivacyAccept = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
