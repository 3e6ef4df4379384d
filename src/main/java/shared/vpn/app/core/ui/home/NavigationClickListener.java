/*
 * Click listener that reads activity.drawer on each click instead of caching it, so the drawer
 * must be set on MainActivity before the first click. GravityCompat.START resolves to the left or
 * right edge according to layout direction.
 */
package shared.vpn.app.core.ui.home;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.dradatro.app.anyvpn.ui.home.MainActivity;

/**
 * The toolbar's navigation icon opens the drawer, or closes it when open.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public NavigationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.drawer.isDrawerOpen(GravityCompat.START)) {
            activity.drawer.closeDrawer(GravityCompat.START);
        } else {
            activity.drawer.openDrawer(GravityCompat.START);
        }
    }
}
