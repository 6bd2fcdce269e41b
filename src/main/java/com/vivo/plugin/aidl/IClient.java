/*
 * Binder receiving side for a single callback: every transaction in the user call range, whatever
 * its code, is unpacked into an int type and a JSON string and passed to doCommandCallback, and
 * any other code goes to Binder's default handling.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IClient extends IInterface {

    abstract class Stub extends Binder implements IClient {
        static final String DESCRIPTOR = IClient.class.getName();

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
            // The int must be read before the string, matching the order the sender wrote them.
            doCommandCallback(data.readInt(), data.readString());
            reply.writeNoException();
            return true;
        }
    }

    void doCommandCallback(int type, String resultJson) throws RemoteException;
}
