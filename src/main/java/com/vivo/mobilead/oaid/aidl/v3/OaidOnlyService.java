/*
 * Client-side binder bindings for a remote interface with a single query, getOAID, sent as
 * transaction code 1. Stub.asInterface returns a same-process implementation when one implements
 * this interface, and otherwise wraps the binder in a Proxy. The Proxy's getOAID writes an
 * interface token and sends a blocking transaction. It then either answers from the shared static
 * defaultImpl when the remote rejects the code, or reads the exception header followed by the
 * string.
 */
package com.vivo.mobilead.oaid.aidl.v3;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidOnlyService extends IInterface {

    String getOAID() throws RemoteException;

    public static abstract class Stub extends Binder implements OaidOnlyService {
        static final int TRANSACTION_getOaid = 1;

        /**
         * Casts an IBinder object into this interface, generating a proxy if needed.
         */
        public static OaidOnlyService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iIn = binder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 231));
            if (iIn != null && iIn instanceof OaidOnlyService) {
                return (OaidOnlyService) iIn;
            }
            return new Proxy(binder);
        }

        public static class Proxy implements OaidOnlyService {
            // Fallback used when the remote side does not handle a transaction.
            public static OaidOnlyService defaultImpl;
            private IBinder remote;

            public Proxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(new byte[]{},
                            159));
                    // defaultImpl is consulted only when transact returns false and a default
                    // exists; otherwise the reply is read.
                    if (!remote.transact(TRANSACTION_getOaid, data, reply, 0) && OaidOnlyService.Stub.getDefaultImpl() != null) {
                        return OaidOnlyService.Stub.getDefaultImpl().getOAID();
                    }
                    // This must precede readString, so that a remote exception is rethrown instead
                    // of its header being read as the result.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

        public static OaidOnlyService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

    }


}
