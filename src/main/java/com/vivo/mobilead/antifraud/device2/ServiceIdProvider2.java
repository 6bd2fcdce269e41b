/*
 * Gets an identifier by binding to another app's service and making one raw Binder call. getId
 * binds with an explicit component and action, passing the caller's package name as an extra. The
 * connection callback hands the IBinder over through a one-slot queue, and getId waits on that
 * queue, sends one transaction, reads a String reply and unbinds.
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

/**
 * 通过绑定服务获取
 */
public final class ServiceIdProvider2 extends IdProvider {

    /**
     * Capacity one carries the binder from onServiceConnected to the waiting getId; a second put
     * blocks until the first binder is taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private final Context context;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (InterruptedException e) {
                // ignore
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    };

    public ServiceIdProvider2(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        String id = "";
        Intent intent = new Intent();
        intent.setClassName(StringDecoder.decode(new byte[] {}, 137),
                StringDecryptor.decrypt2(new byte[] {}, 231));
        intent.setAction(StringDecryptor.decrypt2(new byte[] {}, 199));
        String pack = context.getPackageName();
        intent.putExtra(StringDecryptor.decrypt2(new byte[] {}, 192), pack);
        boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (bound) {
            try {
                // Waits with no time limit until onServiceConnected puts the binder.
                IBinder binder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt2(new byte[] {}, 35));
                    // Flags 0 make this a synchronous call. readException rethrows any exception
                    // the remote side wrote before the reply string is read.
                    binder.transact(3, data, reply, 0);
                    reply.readException();
                    id = reply.readString();
                } catch (Throwable throwable) {
                    // On any failure the parcels are recycled and the service unbound before
                    // returning the still empty id; the success path below does the same cleanup.
                    data.recycle();
                    reply.recycle();
                    context.unbindService(connection);
                    return id;
                }
                data.recycle();
                reply.recycle();
                context.unbindService(connection);
            } catch (Exception e) {
                // ignore
            }
        }
        return id;
    }
}
