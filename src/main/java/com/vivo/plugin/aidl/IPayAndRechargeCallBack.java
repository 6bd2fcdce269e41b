/*
 * Binder receiving side for payment and recharge results. Both calls share one wire layout of a
 * string, an int flag and three more strings, and the transaction code picks which abstract method
 * receives them.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPayAndRechargeCallBack extends IInterface {

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        static final String DESCRIPTOR = IPayAndRechargeCallBack.class.getName();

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
            // The first two fields are read before branching because both calls start with them;
            // any nonzero int counts as success.
            String first = data.readString();
            boolean success = data.readInt() != 0;
            // Only the first call code means a payment, and every other code in range is a
            // recharge. Both calls pass the last three strings in read order, so they map to
            // reason, requestId, type for payResult but to reason, type, requestId for
            // rechargeResult.
            if (code == FIRST_CALL_TRANSACTION) {
                payResult(first, success, data.readString(), data.readString(), data.readString());
            } else {
                rechargeResult(first, success, data.readString(), data.readString(), data.readString());
            }
            reply.writeNoException();
            return true;
        }
    }

    void payResult(String transNo, boolean isSuccess, String reason, String requestId, String type) throws RemoteException;

    void rechargeResult(String orderNo, boolean isSuccess, String reason, String type, String requestId) throws RemoteException;
}
