package com.vivo.mobilead.device;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.device2.DeviceIdHelper;

// Reads the OAID from the device maker's service on its own thread and answers the callback
public final class IdentifierRegistry {

    public static void register(final Context context, final ResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String id = new DeviceIdHelper(context).getId();
                if (TextUtils.isEmpty(id)) {
                    callback.onFailure(new IllegalStateException("no OAID"));
                } else {
                    callback.onSuccess(id);
                }
            }
        }).start();
    }
}
