package com.dradatro.app.anyvpn;

import android.content.pm.Signature;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.IOException;

import app.vpn.connection.VpnConnectionManager;
import backend.BackendServer;
import shared.main.app.vpn.AppConstants;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Robolectric does not do (GUIDE.md): the backend on 127.0.0.1 that the
 * app's URL settings point at, the process name a device gives, the signing certificate an
 * installed package has, and the library providers a device starts before the application.
 */
public class HostApp extends VPNApplication {
    public static BackendServer backend;

    @Override
    public void onCreate() {
        if (backend == null) {
            backend = new BackendServer();
            try {
                backend.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        AppConstants.serverListUrls = new String[]{backend.serverListUrl()};
        AppConstants.ipLookupUrl = backend.ipLookupUrl();
        VpnConnectionManager.processName = getPackageName();
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("308201a2")};
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
        super.onCreate();
    }
}
