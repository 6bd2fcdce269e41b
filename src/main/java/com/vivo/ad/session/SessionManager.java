/*
 * Returns a session id kept through SessionStore and picks one of three outcomes from the seconds
 * passed since the stored timestamp: it creates a new id, reuses the id as it is, or reuses it
 * after writing the current time with setTimestamp. A new id comes from SessionRequester, which
 * saves it and asks a content provider for new limits in the background.
 */
package com.vivo.ad.session;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SessionManager {
    /**
     * Synchronized on the class so that two callers cannot both see an expired session and each
     * create a different id.
     */
    public static synchronized String getSessionId(Context context, SharedPreferences sourcePreferences) {
        SessionStore store = SessionStore.create(context, sourcePreferences);
        long currentTime = System.currentTimeMillis();
        String sessionId = store.getSessionId();
        long sessionTime = store.getTimestamp();
        // Converts from milliseconds to seconds to match the stored limits. Math.abs makes a clock
        // that was set backwards count as elapsed time too.
        long elapsedTime = Math.abs(currentTime - sessionTime) / 1000;
        String part;

        // With the defaults, a missing id takes this branch, and so does a timestamp of 0 ms,
        // which gives an elapsed time far above 28800 s.
        if (TextUtils.isEmpty(sessionId) || elapsedTime > store.getExpireTime()) {
            String newSessionId = SessionRequester.createSession(context, store, currentTime);
            if (Logger.debugEnabled) {
                StringBuilder sb;
                String prefix = StringDecoder.decode(new byte[]{}, 126);
                sb = new StringBuilder();
                sb.append(prefix).append(newSessionId);
                part = StringDecryptor.decrypt2(new byte[]{}, 126);
                sb.append(part).append(sessionTime);
                part = StringDecryptor.decrypt2(new byte[]{}, 99);
                sb.append(part).append(store.getExpireTime());
                part = StringDecryptor.decrypt2(new byte[]{}, 220);
                Logger.info(part, sb.toString());
            }
            return newSessionId;
        }

        // For example, a stored time of 1,000,000 ms and a current time of 1,090,000 ms give 90 s,
        // which is within the default 14400 s, so the id is returned untouched.
        if (elapsedTime <= store.getRefreshInterval()) {
            if (Logger.debugEnabled) {
                StringBuilder sb = new StringBuilder();
                String prefix = StringDecoder.decode(new byte[]{}, 13);
                sb.append(prefix).append(sessionId);
                part = StringDecoder.decode(new byte[]{}, 61);
                sb.append(part).append(sessionTime);
                part = StringDecryptor.decrypt2(new byte[]{}, 76);
                sb.append(part).append(store.getRefreshInterval());
                part = StringDecryptor.decrypt2(new byte[]{}, 41);
                Logger.info(part, sb.toString());
            }
            return sessionId;
        }

        // An elapsed time of 20000 s passes the 14400 s default but not 28800 s, so the id is kept
        // and only the time is rewritten.
        store.setTimestamp(currentTime);
        if (Logger.debugEnabled) {
            StringBuilder sb = new StringBuilder();
            part = StringDecryptor.decrypt2(new byte[]{}, 59);
            sb.append(part).append(sessionId);
            part = StringDecryptor.decrypt2(new byte[]{}, 102);
            sb.append(part).append(sessionTime);
            part = StringDecoder.decode(new byte[]{}, 224);
            sb.append(part).append(store.getRefreshInterval());
            part = StringDecryptor.decrypt2(new byte[]{}, 219);
            Logger.info(part, sb.toString());
        }
        return sessionId;
    }
}
