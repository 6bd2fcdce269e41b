/*
 * Runs an authentication flow as a chain of three handlers. create stores the caller's inputs, and
 * start resets the position and calls proceed. Each handler calls proceed again on this context to
 * pass control on. After the last handler calls proceed, PluginVerifier is told the check
 * succeeded. init is a separate static call that gives CommandClient its Context.
 */
package com.vivo.sdkplugin;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.handler.ActionContext;
import com.vivo.sdkplugin.handler.ActionHandler;
import com.vivo.sdkplugin.handler.ActivityJumpHandler;
import com.vivo.sdkplugin.handler.AuthCheckHandler;
import com.vivo.sdkplugin.handler.ParamCheckHandler;
import com.vivo.unionsdk.account.PluginVerifier;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.AuthenticCallback;

public class SdkContext implements ActionContext {

    /**
     * Order matters: parameter check, then auth check, then the activity jump. next indexes into
     * this array.
     */
    private final ActionHandler[] handlers = {new ParamCheckHandler(), new AuthCheckHandler(), new ActivityJumpHandler()};
    private int next;
    private AuthenticCallback callback;
    private Activity activity;
    private String appId;
    private String clientId;
    private String sign;
    private String extra;

    public static void init(Context context) {
        CommandClient.getInstance().init(context);
    }

    public static SdkContext create(AuthenticCallback callback, Activity activity, String appId, String clientId, String sign, String extra) {
        SdkContext context = new SdkContext();
        context.callback = callback;
        context.activity = activity;
        context.appId = appId;
        context.clientId = clientId;
        context.sign = sign;
        context.extra = extra;
        return context;
    }

    public void start() {
        next = 0;
        proceed();
    }

    @Override
    public void proceed() {
        // A handler that never calls proceed stops the chain, so notifySuccess is not reached;
        // calling start again restarts at the first handler.
        if (next < handlers.length) {
            handlers[next++].execute(this);
        } else {
            PluginVerifier.getInstance().notifySuccess();
        }
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getSign() {
        return sign;
    }

    public String getExtra() {
        return extra;
    }
}
