/*
 * Shared instance of a ServerRequestCallback that adds no behaviour of its own.
 */
package app.ui.helpers;

import app.vpn.connection.VpnConnectionManager;

public final class NoOpAdListener implements VpnConnectionManager.ServerRequestCallback {
    public static final NoOpAdListener instance = new NoOpAdListener();
}
