/*
 * Supplies a menu item's action view by inflating a fixed layout each time onCreateActionView is
 * called.
 */
package com.dradatro.app.anyvpn.ui.views;

import android.content.Context;
import android.view.View;

import androidx.core.view.ActionProvider;

import com.app.fast.vpn.R;

public class NewVPNActionProvider extends ActionProvider {

    public NewVPNActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        // No parent is passed, so the layout's root is returned unattached.
        return View.inflate(getContext(), R.layout.nav_menu_item_new_provpn, null);
    }
}
