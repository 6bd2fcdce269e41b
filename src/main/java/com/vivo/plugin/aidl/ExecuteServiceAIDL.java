/*
 * Binder interface for calling a remote execute service. asInterface returns the local object when
 * caller and service share a process, and otherwise a Proxy that writes each call's arguments into
 * a Parcel and sends it by transaction code. Each proxy call writes the interface token first,
 * then its arguments in fixed order, and waits for the reply, which carries any remote exception.
 * Codes count up from FIRST_CALL_TRANSACTION in method order, so both ends must share that
 * numbering and argument order.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ExecuteServiceAIDL extends IInterface {

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        /**
         * The interface's class name is the token written into every call and used to look up a
         * local implementation, so renaming or moving the interface changes it.
         */
        static final String DESCRIPTOR = ExecuteServiceAIDL.class.getName();

        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the same process this returns the Stub itself, so calls skip parceling; in
            // another process it gives null and a Proxy wraps the binder.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ExecuteServiceAIDL) {
                return (ExecuteServiceAIDL) local;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements ExecuteServiceAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends synchronously (flags 0), then readException rethrows any exception the service
             * reported. The request parcel is recycled in every case, but the reply is returned
             * open, so each caller recycles it after reading.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            private Parcel data() {
                Parcel data = Parcel.obtain();
                // Lets the service check that a call is meant for this interface before reading
                // arguments.
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void registerCallBack(String pkg, IAccountCallBack account, IPayAndRechargeCallBack pay, int orientation, ISinglePayCallBack singlePay) throws RemoteException {
                Parcel data = data();
                data.writeString(pkg);
                // Each callback travels as its binder; a null one is written as a null binder.
                data.writeStrongInterface(account);
                data.writeStrongInterface(pay);
                data.writeInt(orientation);
                data.writeStrongInterface(singlePay);
                call(FIRST_CALL_TRANSACTION, data).recycle();
            }

            @Override
            public void registerClient(IClient client, String pkg, String appKey, int appType, int sdkVersion) throws RemoteException {
                Parcel data = data();
                data.writeStrongInterface(client);
                data.writeString(pkg);
                data.writeString(appKey);
                data.writeInt(appType);
                data.writeInt(sdkVersion);
                // Code FIRST_CALL_TRANSACTION + 1 is this method's slot; client, pkg, appKey,
                // appType and sdkVersion must be read in this order.
                call(FIRST_CALL_TRANSACTION + 1, data).recycle();
            }

            @Override
            public void registerProcessDeath(IBinder token, String pkg) throws RemoteException {
                Parcel data = data();
                data.writeStrongBinder(token);
                data.writeString(pkg);
                call(FIRST_CALL_TRANSACTION + 2, data).recycle();
            }

            @Override
            public boolean checkApkAbility(String ability, String arg1, String arg2) throws RemoteException {
                Parcel data = data();
                data.writeString(ability);
                data.writeString(arg1);
                data.writeString(arg2);
                Parcel reply = call(FIRST_CALL_TRANSACTION + 3, data);
                // The service answers with an int, and any non-zero value means true; the reply is
                // recycled only after it has been read.
                boolean result = reply.readInt() != 0;
                reply.recycle();
                return result;
            }

            @Override
            public void doCommand(String commandKey, String json, String pkg, int sdkVersion) throws RemoteException {
                Parcel data = data();
                data.writeString(commandKey);
                data.writeString(json);
                data.writeString(pkg);
                data.writeInt(sdkVersion);
                call(FIRST_CALL_TRANSACTION + 4, data).recycle();
            }
        }
    }

    void registerCallBack(String pkg, IAccountCallBack account, IPayAndRechargeCallBack pay, int orientation, ISinglePayCallBack singlePay) throws RemoteException;

    void registerClient(IClient client, String pkg, String appKey, int appType, int sdkVersion) throws RemoteException;

    void registerProcessDeath(IBinder token, String pkg) throws RemoteException;

    boolean checkApkAbility(String ability, String arg1, String arg2) throws RemoteException;

    void doCommand(String commandKey, String json, String pkg, int sdkVersion) throws RemoteException;
}
