/*
 * Base for connect-mode handlers that keeps a reference to the owning fragment and an activity
 * field. Each subclass reports its own mode id.
 */
package app.ui.callbacks;

import android.app.Activity;

import com.dradatro.app.anyvpn.ui.home.ConnectModeFragment;

public abstract class ConnectModeBase {
    public ConnectModeFragment fragment;
    public Activity activity;

    public abstract int getModeId();

    public ConnectModeBase(ConnectModeFragment fragment) {
        this.fragment = fragment;
    }
}
