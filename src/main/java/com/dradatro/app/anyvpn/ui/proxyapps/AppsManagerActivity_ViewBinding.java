/*
 * Binds AppsManagerActivity's select-all checkbox and recycler view into its fields by resource
 * id. The lookups are required, and unbind clears both fields and may be called only once.
 */
package com.dradatro.app.anyvpn.ui.proxyapps;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.fast.vpn.R;

public class AppsManagerActivity_ViewBinding implements Unbinder {
    public AppsManagerActivity target;

    public AppsManagerActivity_ViewBinding(AppsManagerActivity target, View source) {
        this.target = target;

        target.checkAllApp = Utils.findRequiredViewAsType(source, R.id.check_all_app, "field 'checkAllApp'", CheckBox.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AppsManagerActivity target = this.target;
        // The target is cleared first, so a repeated unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkAllApp = null;
        target.recyclerView = null;
    }
}
