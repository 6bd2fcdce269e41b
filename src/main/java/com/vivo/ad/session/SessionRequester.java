/*
 * Creates session ids and refreshes session limits from a content provider. createSession saves a
 * random id with the current time and then queues queryRemote on a lazily built single-thread
 * executor, so the caller gets the id without waiting. The background task calls the provider with
 * the id, parses its JSON reply and passes the expire and refresh values to
 * SessionStore.updateTimes.
 */
package com.vivo.ad.session;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionRequester {
    private static ExecutorService executor;

    public static void queryRemote(Context context, String sessionId, SessionStore store) {
        fetchAndApply(context, sessionId, store);
    }

    /**
     * Every failure is caught and logged, so the background task never throws. Logger itself
     * decides whether anything is printed.
     */
    private static void fetchAndApply(Context context, String sessionId, SessionStore store) {
        String tag;
        // Stays false when the provider gave no usable response or failed before one was read
        boolean refreshed = false;

        String tag2;
        try {
            Uri uri = Uri.parse(StringDecryptor.decrypt2(new byte[]{}, 177));
            Bundle extras = new Bundle();
            extras.putString(StringDecoder.decode(new byte[]{}, 207), sessionId);

            // ContentResolver.call can throw if the provider is absent or denies access; the outer
            // catch handles that case.
            Bundle result = context.getContentResolver().call(uri,
                    StringDecryptor.decrypt2(new byte[]{}, 220), null, extras);

            if (result != null) {
                String response = result.getString(StringDecryptor.decrypt2(new byte[]{}, 246));
                tag = StringDecoder.decode(new byte[]{}, 166);
                StringBuilder message = new StringBuilder();
                tag2 = StringDecoder.decode(new byte[]{}, 14);
                message.append(tag2).append(response);
                Logger.info(tag, message.toString());

                if (!TextUtils.isEmpty(response)) {
                    // Set before parsing, so a reply that is not valid JSON still counts as a
                    // response and skips the final log.
                    refreshed = true;
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        int code = jsonObj.optInt(StringDecryptor.decrypt2(new byte[]{}, 236));
                        String msg = jsonObj.optString(StringDecryptor.decrypt2(new byte[]{}, 246));
                        // A missing field gives -1, which updateTimes ignores, so the stored
                        // values stay in place.
                        long expireAt = jsonObj.optLong(StringDecryptor.decrypt2(new byte[]{}, 168), -1L);
                        long refreshAt = jsonObj.optLong(StringDecryptor.decrypt2(new byte[]{}, 212), -1L);
                        store.updateTimes(expireAt, refreshAt);

                        tag2 = StringDecoder.decode(new byte[]{}, 205);
                        StringBuilder details = new StringBuilder();
                        String part;
                        part = StringDecryptor.decrypt2(new byte[]{}, 191);
                        details.append(part).append(code);
                        part = StringDecryptor.decrypt2(new byte[]{}, 101);
                        details.append(part).append(msg);
                        part = StringDecoder.decode(new byte[]{}, 42);
                        details.append(part).append(expireAt);
                        part = StringDecoder.decode(new byte[]{}, 224);
                        details.append(part).append(refreshAt);
                        Logger.info(tag2, details.toString());
                    } catch (JSONException e2) {
                        tag2 = StringDecryptor.decrypt2(new byte[]{}, 115);
                        Logger.error(tag2, StringDecryptor.decrypt2(new byte[]{}, 246), e2);
                    }
                }
            }
        } catch (Exception e) {
            tag2 = StringDecoder.decode(new byte[]{}, 74);
            tag = StringDecryptor.decrypt2(new byte[]{}, 10);
            Logger.error(tag2, tag, e);
        }

        // Reached when the result Bundle is null, when its string is empty, or when the call
        // threw.
        if (!refreshed) {
            tag = StringDecryptor.decrypt2(new byte[]{}, 145);
            tag2 = StringDecoder.decode(new byte[]{}, 199);
            Logger.info(tag, tag2);
        }
    }

    public static String createSession(Context context, SessionStore store, long currentTime) {
        // Takes Math.abs of a random int and writes it in decimal, so 123456789 becomes
        // "123456789".
        final String sessionId = Integer.toString(Math.abs(new Random().nextInt()));
        // Saved before the remote query is queued, so SessionManager can return this id at once.
        store.saveSession(sessionId, currentTime);

        if (executor == null) {
            // Core size 0, maximum size 1 and an unbounded queue mean tasks run one at a time on a
            // single thread that ends after 3 s idle.
            executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                SessionRequester.queryRemote(context, sessionId, store);
            }
        });
        return sessionId;
    }
}
