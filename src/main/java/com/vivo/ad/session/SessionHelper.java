/*
 * Gets the session id through SessionManager, passing null as the second argument.
 */
package com.vivo.ad.session;

import android.content.Context;

public class SessionHelper {

    public static String getSessionId(Context context) {
        return SessionManager.getSessionId(context, null);
    }
}
