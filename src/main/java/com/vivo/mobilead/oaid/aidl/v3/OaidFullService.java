/*
 * Client-side binder bindings for a remote interface with getOAID and isSupport, numbered 1 and 3.
 * Stub.asInterface returns a same-process implementation when the binder carries one, and a Proxy
 * otherwise. Each Proxy call obtains two pooled parcels, writes an interface token and sends a
 * blocking transaction. If the remote rejects the code and a default exists, the call is delegated
 * to the static defaultImpl shared by all proxies; otherwise the exception header and then the
 * result are read. Both parcels are recycled in a finally block.
 */
package com.vivo.mobilead.oaid.aidl.v3;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OaidFullService extends IInterface {

    String getOAID() throws RemoteException;
    boolean isSupport() throws RemoteException;

    public static abstract class Stub extends Binder implements OaidFullService {
        /**
         * getOAID sends code 1 and isSupport sends code 3. Both must agree with the remote
         * service's numbering, and swapping them would call the other remote method.
         */
        static final int TRANSACTION_getOaid = 1;
        static final int TRANSACTION_isSupport = 3;

        /**
         * Casts an IBinder object into this interface, generating a proxy if needed.
         */
        public static OaidFullService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A null binder returns null above. Otherwise, a local object registered under the
            // descriptor from StringDecryptor.decrypt is returned directly if it implements this
            // interface.
            IInterface iIn = binder.queryLocalInterface(StringDecryptor.decrypt(new byte[]{}, 131));
            if (iIn != null && iIn instanceof OaidFullService) {
                return (OaidFullService) iIn;
            }
            return new Proxy(binder);
        }

        public static class Proxy implements OaidFullService {
            // Fallback used when the remote side does not handle a transaction.
            public static OaidFullService defaultImpl;
            private IBinder remote;

            public Proxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // A fixed 57-byte array is passed through StringDecryptor.decrypt to produce
                    // the interface token, which must be written before any other data. fallback
                    // holds the result used for a zero reply int.
                    byte[] tokenBytes = new byte[57];
                    boolean fallback = false;
                    tokenBytes[0] = 57;
                    tokenBytes[1] = 112;
                    tokenBytes[2] = 110;
                    tokenBytes[3] = 48;
                    tokenBytes[4] = 50;
                    tokenBytes[5] = 113;
                    tokenBytes[6] = 68;
                    tokenBytes[7] = 86;
                    tokenBytes[8] = 118;
                    tokenBytes[9] = 74;
                    tokenBytes[10] = 76;
                    tokenBytes[11] = 50;
                    tokenBytes[12] = 107;
                    tokenBytes[13] = 43;
                    tokenBytes[14] = 87;
                    tokenBytes[15] = 77;
                    tokenBytes[16] = 55;
                    tokenBytes[17] = 52;
                    tokenBytes[18] = 114;
                    tokenBytes[19] = 106;
                    tokenBytes[20] = 104;
                    tokenBytes[21] = 47;
                    tokenBytes[22] = 83;
                    tokenBytes[23] = 82;
                    tokenBytes[24] = 52;
                    tokenBytes[25] = 53;
                    tokenBytes[26] = 88;
                    tokenBytes[27] = 56;
                    tokenBytes[28] = 110;
                    tokenBytes[29] = 47;
                    tokenBytes[30] = 114;
                    tokenBytes[31] = 85;
                    tokenBytes[32] = 110;
                    tokenBytes[33] = 100;
                    tokenBytes[34] = 109;
                    tokenBytes[35] = 56;
                    tokenBytes[36] = 121;
                    tokenBytes[37] = 113;
                    tokenBytes[38] = 80;
                    tokenBytes[39] = 65;
                    tokenBytes[40] = 112;
                    tokenBytes[41] = 99;
                    tokenBytes[42] = 121;
                    tokenBytes[43] = 111;
                    tokenBytes[44] = 52;
                    tokenBytes[45] = 89;
                    tokenBytes[46] = 47;
                    tokenBytes[47] = 55;
                    tokenBytes[48] = 110;
                    tokenBytes[49] = 117;
                    tokenBytes[50] = 121;
                    tokenBytes[51] = 75;
                    tokenBytes[52] = 54;
                    tokenBytes[53] = 52;
                    tokenBytes[54] = 106;
                    tokenBytes[55] = 116;
                    tokenBytes[56] = 10;
                    data.writeInterfaceToken(StringDecryptor.decrypt(tokenBytes, 149));
                    // Flag 0 waits for the reply. A false return means the remote did not handle
                    // code 3; defaultImpl.isSupport then answers if a default was set.
                    if (!remote.transact(TRANSACTION_isSupport, data, reply, 0) && OaidFullService.Stub.getDefaultImpl() != null) {
                        return OaidFullService.Stub.getDefaultImpl().isSupport();
                    }
                    reply.readException();
                    // For example, a reply int of 1 returns true, and 0 returns fallback, which is
                    // false.
                    return reply.readInt() != 0 ? true : fallback;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The getOAID token comes from StringDecoder.decode, while isSupport uses
                    // StringDecryptor.decrypt; each call writes its own token first.
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 15));
                    if (!remote.transact(TRANSACTION_getOaid, data, reply, 0) && OaidFullService.Stub.getDefaultImpl() != null) {
                        return OaidFullService.Stub.getDefaultImpl().getOAID();
                    }
                    // Reading the exception header first means a remote failure surfaces as a
                    // thrown exception, and the string read starts at the payload.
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

        /**
         * Shared static fallback for all proxies; it is null until Proxy.defaultImpl is assigned.
         */
        public static OaidFullService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

    }
}
