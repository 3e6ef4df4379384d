// Stand-in for OpenVPN for Android's api (not served here): the ExternalCertificateProvider AIDL
// interface (obfuscated d.d.a.i) that signs with a key held by another app. a3 = getSignedData,
// a_2 = Stub, a_3 = Proxy.
package d.d.a.i;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ExternalCertificateProvider extends IInterface {

    String DESCRIPTOR = "com.blinkt.openvpn.api.ExternalCertificateProvider";

    byte[] a3(String alias, byte[] data) throws RemoteException;

    abstract class a_2 extends Binder implements ExternalCertificateProvider {

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class a_3 implements ExternalCertificateProvider {
            private final IBinder remote;

            public a_3(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public byte[] a3(String alias, byte[] data) throws RemoteException {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(DESCRIPTOR);
                    request.writeString(alias);
                    request.writeByteArray(data);
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, request, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }
        }
    }
}
