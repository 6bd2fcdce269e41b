/*
 * Receives account sign-in events over Binder. A remote caller sends a transaction to a Stub
 * subclass, and its onTransact checks the interface token, reads the arguments from the Parcel and
 * calls one of the three abstract methods. It then writes an empty success reply, and subclasses
 * supply the actual handling.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAccountCallBack extends IInterface {

    abstract class Stub extends Binder implements IAccountCallBack {
        static final String DESCRIPTOR = IAccountCallBack.class.getName();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside the user call range are left to Binder's default handling.
            if (code < FIRST_CALL_TRANSACTION || code > LAST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws if the sender did not write this class's descriptor first, so a Parcel meant
            // for another interface is never read as arguments.
            data.enforceInterface(DESCRIPTOR);
            if (code == FIRST_CALL_TRANSACTION) {
                // The three strings are read in the order they were written: openId, token,
                // requestId.
                loginResult(data.readString(), data.readString(), data.readString());
            } else if (code == FIRST_CALL_TRANSACTION + 1) {
                loginCancel();
            } else {
                // Every other code in the call range ends up here, not just FIRST_CALL_TRANSACTION
                // + 2.
                updateCancel();
            }
            reply.writeNoException();
            return true;
        }
    }

    void loginResult(String openId, String token, String requestId) throws RemoteException;

    void loginCancel() throws RemoteException;

    void updateCancel() throws RemoteException;
}
