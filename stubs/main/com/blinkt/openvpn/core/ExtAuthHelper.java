// Stand-in for OpenVPN for Android (not served here): the bound connection to an external
// certificate provider (obfuscated d.d.a.j.f_2); closing it unbinds the service.
package d.d.a.j;

import android.content.Context;
import android.content.ServiceConnection;

import d.d.a.i.ExternalCertificateProvider;

public class f_2 implements AutoCloseable {

    private final Context context;
    private final ServiceConnection connection;
    public final ExternalCertificateProvider n;

    public f_2(Context context, ServiceConnection connection, ExternalCertificateProvider provider) {
        this.context = context;
        this.connection = connection;
        this.n = provider;
    }

    @Override
    public void close() {
        context.unbindService(connection);
    }
}
