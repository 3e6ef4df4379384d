// Stand-in for OpenVPN for Android (not served here): ExtAuthHelper's bound connection to an external
// certificate provider; closing it unbinds the service.
package com.blinkt.openvpn.core;

import android.content.Context;
import android.content.ServiceConnection;

import com.blinkt.openvpn.api.ExternalCertificateProvider;

public class ExtAuthHelper {

    public static class ExternalAuthProviderConnection implements AutoCloseable {

        private final Context context;
        private final ServiceConnection connection;
        public final ExternalCertificateProvider mService;

        public ExternalAuthProviderConnection(Context context, ServiceConnection connection, ExternalCertificateProvider provider) {
            this.context = context;
            this.connection = connection;
            this.mService = provider;
        }

        @Override
        public void close() {
            context.unbindService(connection);
        }
    }
}
