/*
 * Lazily opens one private SharedPreferences file with mode 0 and caches it in a volatile field
 * using double-checked locking. The first Context passed in wins, and later ones are ignored.
 */
package com.vivo.ad.session;

import app.cipher.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

public class SessionPrefs {
    private static volatile SharedPreferences preferences;

    @NonNull
    public static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            synchronized (SessionPrefs.class) {
                if (preferences == null) {
                    preferences = context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 181), 0);
                }
            }
        }
        return preferences;
    }
}
