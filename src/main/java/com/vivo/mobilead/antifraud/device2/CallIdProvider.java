/*
 * Reads a device identifier string from a content provider by invoking the provider's call method,
 * picking between an acquired provider client and a direct resolver call by API level. Any
 * exception or missing bundle yields an empty string.
 */
package com.vivo.mobilead.antifraud.device2;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public final class CallIdProvider extends IdProvider {
    private final Context context;

    public CallIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String readOaid() {
        String str = "";
        Uri uri = Uri.parse(StringDecryptor.decrypt2(new byte[]{}, 166));
        try {
            Bundle bundle = null;
            // Above API 17 a provider client is acquired and must be freed afterwards: close() is
            // used from API 24 and release() below that.
            if (Build.VERSION.SDK_INT > 17) {
                ContentProviderClient client = this.context.getContentResolver().acquireContentProviderClient(uri);
                if (client != null) {
                    bundle = client.call(StringDecryptor.decrypt2(new byte[]{}, 52), null, null);
                    if (Build.VERSION.SDK_INT >= 24) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                bundle = this.context.getContentResolver().call(uri, StringDecryptor.decrypt2(new byte[]{}, 236), null, null);
            }
            // A status of 0 means the bundle carries the identifier.
            if ((bundle != null ? bundle.getInt(StringDecryptor.decrypt2(new byte[]{}, 202), -1) : -1) == 0) {
                str = bundle.getString(StringDecoder.decode(new byte[]{49, 85}, 88));
            }
            // str stays empty when the status is missing (-1) or nonzero.
            return str;
        } catch (Exception e) {
            // Any exception, including one raised by the provider, is reported as an empty string
            // rather than thrown.
            return "";
        }
    }
}
