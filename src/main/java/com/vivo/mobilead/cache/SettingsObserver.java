/*
 * Watches a content URI for one lookup type and, on each change, asks the owning SyncManager to
 * repost that query with the stored key so its cached value is refreshed; with no owner it only
 * logs.
 */
package com.vivo.mobilead.cache;

import app.cipher.StringDecryptor;

import android.database.ContentObserver;

public class SettingsObserver extends ContentObserver {
    private SyncManager owner;
    private int observerType;
    private String value;

    public SettingsObserver(SyncManager owner, int type, String appId) {
        // With a null Handler, onChange runs on the thread that delivers the notification instead
        // of being posted to a looper.
        super(null);
        this.owner = owner;
        this.observerType = type;
        this.value = appId;
    }

    @Override
    public void onChange(boolean selfChange) {
        SyncManager owner = this.owner;
        if (owner != null) {
            owner.postRequest(observerType, value);
            return;
        }
        DebugLog.logError(StringDecryptor.decode(new byte[]{}, 14),
                StringDecryptor.decode(new byte[]{}, 171));
    }
}
