/*
 * Base for session handlers: the constructor stores the context, key, app type and listener, and
 * start just calls the subclass's connect. cancel drops the listener, so subclasses that check it
 * for null stop reporting results.
 */
package com.vivo.unionsdk.auth;

import android.content.Context;

public abstract class AuthHandler {

    public interface AuthListener {
        void onSessionResult(int result);
    }

    protected Context context;
    protected String appKey;
    protected int appType;
    protected AuthListener listener;

    public AuthHandler(Context context, String appKey, int appType, AuthListener listener) {
        this.context = context;
        this.appKey = appKey;
        this.appType = appType;
        this.listener = listener;
    }

    public abstract void connect();

    public void start() {
        connect();
    }

    public void cancel() {
        listener = null;
    }
}
