// Stand-in for the session with the vendor's old sign-in service, which is not rebuilt: it always reports that the service cannot be reached (3).
package com.vivo.unionsdk.auth;

import android.content.Context;

public class LegacyAuthSession extends AuthHandler {

    public LegacyAuthSession(Context context, String appKey, int appType, AuthListener listener) {
        super(context, appKey, appType, listener);
    }

    @Override
    public void connect() {
        if (listener != null) {
            listener.onSessionResult(3);
        }
    }
}
