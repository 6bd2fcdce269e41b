/*
 * Three lookups that each get the SyncManager for the context and read one id from it, returning
 * null when no manager is available. These methods keep nothing, so each call asks the manager
 * again.
 */
package com.vivo.mobilead.cache;

import android.content.Context;

// The ids that the system's id provider gives, null where it gives none
public final class DeviceInfoUtil {

    public static String queryOaid(Context context) {
        SyncManager manager = SyncManager.getInstance(context);
        return manager == null ? null : manager.fetchPrimaryId();
    }

    public static String queryVaid(Context context) {
        SyncManager manager = SyncManager.getInstance(context);
        return manager == null ? null : manager.fetchSecondaryId();
    }

    public static String querySupportState(Context context) {
        SyncManager manager = SyncManager.getInstance(context);
        return manager == null ? null : manager.fetchFallbackId();
    }
}
