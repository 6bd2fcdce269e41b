/*
 * Client-side binder bindings for a second remote interface exposing the same two queries,
 * isSupport and getOaid, with its own transaction numbering. Stub.asInterface turns an IBinder
 * into either a same-process implementation or a Proxy. Each Proxy method writes an interface
 * token and calls transact synchronously. When the remote rejects the code, it falls back to the
 * shared static defaultImpl; otherwise it reads an exception header followed by the result.
 */
package com.vivo.mobilead.oaid.aidl.v2;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidSupportService extends IInterface {

    public static abstract class Stub extends Binder implements OaidSupportService {
        /**
         * Here getOaid is 1 and isSupport is 2, which differs from the sibling interfaces. These
         * must match the remote service's codes, or the call lands on the wrong remote method.
         */
        static final int TRANSACTION_getOaid = 1;
        static final int TRANSACTION_isSupport = 2;

        /**
         * Casts an IBinder object into this interface, generating a proxy if needed.
         */
        public static OaidSupportService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Looks for a same-process object under the descriptor from StringDecryptor.decrypt.
            // Only an object that also implements this interface is returned directly; anything
            // else is wrapped in a Proxy.
            IInterface iIn = binder.queryLocalInterface(StringDecryptor.decrypt(new byte[]{}, 80));
            if (iIn != null && iIn instanceof OaidSupportService) {
                return (OaidSupportService) iIn;
            }
            return new Proxy(binder);
        }

        public static class Proxy implements OaidSupportService {
            // Fallback used when the remote side does not handle a transaction.
            public static OaidSupportService defaultImpl;
            private IBinder remote;

            public Proxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                // Parcels are pooled, and the finally block returns both to the pool whether the
                // call completes, throws RemoteException, or is answered by defaultImpl.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token here is a 53-byte array passed through StringDecoder.decode,
                    // unlike getOaid, which uses StringDecryptor.decrypt. The result is written as
                    // the interface token before any other data.
                    byte[] tokenBytes = new byte[53];
                    boolean fallback = false;
                    tokenBytes[0] = 94;
                    tokenBytes[1] = 49;
                    tokenBytes[2] = 92;
                    tokenBytes[3] = 114;
                    tokenBytes[4] = 7;
                    tokenBytes[5] = 104;
                    tokenBytes[6] = 12;
                    tokenBytes[7] = 101;
                    tokenBytes[8] = 22;
                    tokenBytes[9] = 56;
                    tokenBytes[10] = 87;
                    tokenBytes[11] = 39;
                    tokenBytes[12] = 66;
                    tokenBytes[13] = 44;
                    tokenBytes[14] = 72;
                    tokenBytes[15] = 45;
                    tokenBytes[16] = 91;
                    tokenBytes[17] = 50;
                    tokenBytes[18] = 81;
                    tokenBytes[19] = 52;
                    tokenBytes[20] = 26;
                    tokenBytes[21] = 123;
                    tokenBytes[22] = 18;
                    tokenBytes[23] = 118;
                    tokenBytes[24] = 26;
                    tokenBytes[25] = 52;
                    tokenBytes[26] = 123;
                    tokenBytes[27] = 11;
                    tokenBytes[28] = 110;
                    tokenBytes[29] = 0;
                    tokenBytes[30] = 68;
                    tokenBytes[31] = 33;
                    tokenBytes[32] = 87;
                    tokenBytes[33] = 62;
                    tokenBytes[34] = 93;
                    tokenBytes[35] = 56;
                    tokenBytes[36] = 113;
                    tokenBytes[37] = 21;
                    tokenBytes[38] = 112;
                    tokenBytes[39] = 30;
                    tokenBytes[40] = 106;
                    tokenBytes[41] = 3;
                    tokenBytes[42] = 101;
                    tokenBytes[43] = 12;
                    tokenBytes[44] = 105;
                    tokenBytes[45] = 27;
                    tokenBytes[46] = 72;
                    tokenBytes[47] = 45;
                    tokenBytes[48] = 95;
                    tokenBytes[49] = 41;
                    tokenBytes[50] = 64;
                    tokenBytes[51] = 35;
                    tokenBytes[52] = 70;
                    data.writeInterfaceToken(StringDecoder.decode(tokenBytes, 61));
                    // transact returns false when the remote does not handle this code; the
                    // default implementation then answers, but only if one was set.
                    if (!remote.transact(TRANSACTION_isSupport, data, reply, 0) && OaidSupportService.Stub.getDefaultImpl() != null) {
                        return OaidSupportService.Stub.getDefaultImpl().isSupport();
                    }
                    reply.readException();
                    // A nonzero reply int gives true (for example, 2 gives true), and zero gives
                    // fallback, which is false.
                    return reply.readInt() != 0 ? true : fallback;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(new byte[]{}, 27));
                    if (!remote.transact(TRANSACTION_getOaid, data, reply, 0) && OaidSupportService.Stub.getDefaultImpl() != null) {
                        return OaidSupportService.Stub.getDefaultImpl().getOaid();
                    }
                    // readException runs before readString so that an exception reported by the
                    // remote is thrown, rather than its header being read as the string.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returns the static fallback shared by all proxies of this interface; it is null until
         * Proxy.defaultImpl is assigned.
         */
        public static OaidSupportService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

    }

    boolean isSupport() throws RemoteException;
    String getOaid() throws RemoteException;
}
