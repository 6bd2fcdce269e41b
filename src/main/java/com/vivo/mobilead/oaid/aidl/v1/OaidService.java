/*
 * Client-side binder bindings for a remote service that reports an OAID string and whether it is
 * supported. Callers pass an IBinder to Stub.asInterface, which returns either a same-process
 * implementation or a Proxy. Each Proxy method writes an interface token into a pooled Parcel,
 * sends it with the method's transaction code, then reads an exception header and the result from
 * the reply. When the remote side does not handle a transaction, the call goes instead to the
 * static defaultImpl shared by every Proxy, if one has been set.
 */
package com.vivo.mobilead.oaid.aidl.v1;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidService extends IInterface {
    String getOAID() throws RemoteException;
    boolean isSupport() throws RemoteException;

    public static abstract class Stub extends Binder implements OaidService {
        /**
         * Transaction codes are the first argument of transact and must match the numbering the
         * remote service uses. Here getOAID is 3 and isSupport is 1, so swapping them would invoke
         * the other remote method.
         */
        static final int TRANSACTION_getOaid = 3;
        static final int TRANSACTION_isSupport = 1;

        /**
         * Casts an IBinder object into this interface, generating a proxy if needed.
         */
        public static OaidService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Asks the binder for a same-process object registered under the descriptor returned
            // by StringDecoder.decode. It yields an object only when the service lives in this
            // process.
            IInterface iIn = binder.queryLocalInterface(StringDecoder.decode(new byte[]{}, 1));
            // The instanceof check keeps a local object of some other interface from being cast.
            // Such an object, or a null result, falls through to the proxy.
            if (iIn != null && iIn instanceof OaidService) {
                return (OaidService) iIn;
            }
            return new Proxy(binder);
        }

        public static class Proxy implements OaidService {
            // Fallback used when the remote side does not handle a transaction.
            public static OaidService defaultImpl;
            private IBinder remote;

            public Proxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(new byte[]{}, 118));
                    // Flag 0 makes this a blocking call that waits for the reply. transact returns
                    // false when the remote does not handle this code. Only then, and only if a
                    // defaultImpl was set, is the call answered locally; with no default, the
                    // reply is read as usual.
                    if (!remote.transact(TRANSACTION_getOaid, data, reply, 0) && OaidService.Stub.getDefaultImpl() != null) {
                        return OaidService.Stub.getDefaultImpl().getOAID();
                    }
                    // readException must come before the result. It rethrows an exception written
                    // by the remote side, and otherwise consumes the header so readString starts
                    // at the payload.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token for this call is built from a fixed 65-byte array passed
                    // through StringDecryptor.decrypt. fallback is the value returned when the
                    // reply int is zero.
                    byte[] tokenBytes = new byte[65];
                    boolean fallback = false;
                    tokenBytes[0] = 51;
                    tokenBytes[1] = 98;
                    tokenBytes[2] = 76;
                    tokenBytes[3] = 102;
                    tokenBytes[4] = 56;
                    tokenBytes[5] = 90;
                    tokenBytes[6] = 68;
                    tokenBytes[7] = 106;
                    tokenBytes[8] = 108;
                    tokenBytes[9] = 117;
                    tokenBytes[10] = 88;
                    tokenBytes[11] = 76;
                    tokenBytes[12] = 112;
                    tokenBytes[13] = 116;
                    tokenBytes[14] = 87;
                    tokenBytes[15] = 48;
                    tokenBytes[16] = 109;
                    tokenBytes[17] = 115;
                    tokenBytes[18] = 109;
                    tokenBytes[19] = 56;
                    tokenBytes[20] = 122;
                    tokenBytes[21] = 76;
                    tokenBytes[22] = 122;
                    tokenBytes[23] = 81;
                    tokenBytes[24] = 116;
                    tokenBytes[25] = 100;
                    tokenBytes[26] = 105;
                    tokenBytes[27] = 57;
                    tokenBytes[28] = 48;
                    tokenBytes[29] = 54;
                    tokenBytes[30] = 102;
                    tokenBytes[31] = 71;
                    tokenBytes[32] = 116;
                    tokenBytes[33] = 77;
                    tokenBytes[34] = 50;
                    tokenBytes[35] = 74;
                    tokenBytes[36] = 119;
                    tokenBytes[37] = 73;
                    tokenBytes[38] = 83;
                    tokenBytes[39] = 113;
                    tokenBytes[40] = 52;
                    tokenBytes[41] = 54;
                    tokenBytes[42] = 102;
                    tokenBytes[43] = 79;
                    tokenBytes[44] = 113;
                    tokenBytes[45] = 117;
                    tokenBytes[46] = 117;
                    tokenBytes[47] = 67;
                    tokenBytes[48] = 53;
                    tokenBytes[49] = 111;
                    tokenBytes[50] = 114;
                    tokenBytes[51] = 68;
                    tokenBytes[52] = 114;
                    tokenBytes[53] = 100;
                    tokenBytes[54] = 109;
                    tokenBytes[55] = 56;
                    tokenBytes[56] = 122;
                    tokenBytes[57] = 113;
                    tokenBytes[58] = 106;
                    tokenBytes[59] = 74;
                    tokenBytes[60] = 113;
                    tokenBytes[61] = 115;
                    tokenBytes[62] = 56;
                    tokenBytes[63] = 61;
                    tokenBytes[64] = 10;
                    data.writeInterfaceToken(StringDecryptor.decrypt(tokenBytes, 190));
                    if (!remote.transact(TRANSACTION_isSupport, data, reply, 0) && OaidService.Stub.getDefaultImpl() != null) {
                        return OaidService.Stub.getDefaultImpl().isSupport();
                    }
                    reply.readException();
                    // Any nonzero int means supported. For example, a reply int of 1 gives true,
                    // and 0 gives fallback, which is false.
                    return reply.readInt() != 0 ? true : fallback;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Reads the static field shared by all proxies of this interface; it returns null until
         * Proxy.defaultImpl is assigned.
         */
        public static OaidService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

    }
}
