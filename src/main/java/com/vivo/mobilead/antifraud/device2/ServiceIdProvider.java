/*
 * Binds to a specific service, waits for its binder, and reads an identifier string through a raw
 * binder transaction. The connection callback runs on the main thread and puts the binder into a
 * one-slot queue, and readOaid blocks on take() until it arrives. It must therefore not run on the
 * main thread, where that callback could not be delivered while the thread waits.
 */
package com.vivo.mobilead.antifraud.device2;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceIdProvider extends IdProvider {
    // Hands the binder from the connection callback over to the reading thread.
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // put blocks while the slot is full, for example on a second connection before the
                // first binder has been taken.
                getBinderQueue(ServiceIdProvider.this).put(iBinder);
            } catch (Exception exception) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    };
    private Context context;

    public ServiceIdProvider(Context context) {
        this.context = context;
    }

    public static LinkedBlockingQueue getBinderQueue(ServiceIdProvider provider) {
        return provider.binderQueue;
    }

    @Override
    public final String readOaid() {
        Parcel data;
        Parcel reply;
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(new byte[]{}, 166));
        intent.setComponent(new ComponentName(StringDecryptor.decrypt2(new byte[]{}, 226), StringDecryptor.decrypt2(new byte[]{}, 88)));
        String str = "";
        if (this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
            try {
                // take() has no timeout, so the call waits until onServiceConnected delivers a
                // binder.
                IBinder binder = binderQueue.take();
                data = Parcel.obtain();
                reply = Parcel.obtain();
                try {
                    // Reads the identifier string through transaction code 3 of the bound service.
                    data.writeInterfaceToken(StringDecryptor.decrypt2(new byte[]{}, 234));
                    binder.transact(3, data, reply, 0);
                    // readException rethrows a remote error, skipping readString and
                    // unbindService; the catch then leaves str empty.
                    reply.readException();
                    str = reply.readString();
                    this.context.unbindService(this.connection);
                } catch (Throwable th) {
                }
                // Both parcels are recycled whether or not the transaction succeeded.
                data.recycle();
                reply.recycle();
            } catch (Exception exception) {
            }
        }
        return str;
    }
}
