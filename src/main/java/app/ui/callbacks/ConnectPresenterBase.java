/*
 * Base for connect presenters tied to a ConnectFragment. Subclasses supply a mode id and react to
 * the connected, disconnected and connecting states.
 */
package app.ui.callbacks;

import android.app.Activity;

import com.dradatro.app.anyvpn.ui.home.ConnectFragment;

public abstract class ConnectPresenterBase {
    public ConnectFragment fragment;
    public Activity activity;

    public abstract int getModeId();

    public abstract void onConnected();

    public abstract void onDisconnected();

    public abstract void showConnecting();

    public ConnectPresenterBase(ConnectFragment fragment) {
        this.fragment = fragment;
    }
}
