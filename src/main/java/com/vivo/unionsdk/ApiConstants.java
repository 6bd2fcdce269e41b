/*
 * Holds mutable URL fields that start empty, and looks up string resources by name in the current
 * application.
 */
package com.vivo.unionsdk;

import android.app.ActivityThread;
import android.content.Context;
import android.net.Uri;

public class ApiConstants {

    public static String cookieUrl = "";
    public static String reportUrl = "";
    public static String UPDATE_URL = "";
    public static String URL_REPORT_ORDERS = "";
    public static String URL_FETCH_MISS_ORDERS = "";

    public static String getString(String name) {
        Context context = ActivityThread.currentApplication();
        // Yields an empty string when there is no application yet or no string resource has that
        // name, since getIdentifier returns 0 for a miss.
        int id = context == null ? 0 : context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public static String getMessage(String name) {
        return getString(name);
    }

    public static String encode(String value) {
        // Null becomes an empty string; otherwise Uri.encode percent-escapes reserved characters,
        // for example a b becomes a%20b.
        return value == null ? "" : Uri.encode(value);
    }
}
