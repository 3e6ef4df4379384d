/*
 * Binds FAQActivity's expandable list view into its field by resource id; unbind clears that field
 * and may run only once.
 */
package com.dradatro.app.anyvpn.ui.questions;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.fast.vpn.R;

public final class FAQActivity_ViewBinding implements Unbinder {
    public FAQActivity target;

    public FAQActivity_ViewBinding(FAQActivity target, View source) {
        this.target = target;

        target.faqListView = Utils.findRequiredViewAsType(source, R.id.faq_list_view, "field 'faqListView'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
        FAQActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.faqListView = null;
    }
}
