/*
 * Binder receiving side for one payment result: any transaction in the user call range is read as
 * transNo, a success flag, reason, requestId and type, and handed to payResult.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISinglePayCallBack extends IInterface {

    abstract class Stub extends Binder implements ISinglePayCallBack {
        static final String DESCRIPTOR = ISinglePayCallBack.class.getName();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < FIRST_CALL_TRANSACTION || code > LAST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Java evaluates arguments left to right, so the reads happen in wire order; a nonzero
            // int means success.
            payResult(data.readString(), data.readInt() != 0, data.readString(), data.readString(), data.readString());
            reply.writeNoException();
            return true;
        }
    }

    void payResult(String transNo, boolean isSuccess, String reason, String requestId, String type) throws RemoteException;
}
