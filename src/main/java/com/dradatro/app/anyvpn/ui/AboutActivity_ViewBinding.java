/*
 * Butter Knife binding that finds both About screen TextViews by id in the constructor and clears
 * them again in unbind.
 */
package com.dradatro.app.anyvpn.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.fast.vpn.R;

public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a TextView, so the layout must contain
        // both views.
        target.aboutVer = Utils.findRequiredViewAsType(source, R.id.about_ver, "field 'aboutVer'", TextView.class);
        target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aboutVer = null;
        target.privacy = null;
    }
}
