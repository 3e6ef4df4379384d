// Stand-in for OpenVPN for Android's api (not served here): the ExternalCertificateProvider AIDL
// interface that signs with a key held by another app, with its Stub and Proxy.
package com.blinkt.openvpn.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ExternalCertificateProvider extends IInterface {

    String DESCRIPTOR = "com.blinkt.openvpn.api.ExternalCertificateProvider";

    byte[] getSignedData(String alias, byte[] data) throws RemoteException;

    /**
     * This Stub has no onTransact, so an incoming Binder call is not routed to getSignedData,
     * unlike a generated AIDL Stub, which unpacks the parcel and calls it.
     */
    abstract class Stub extends Binder implements ExternalCertificateProvider {

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements ExternalCertificateProvider {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public byte[] getSignedData(String alias, byte[] data) throws RemoteException {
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
