/*
 * Runs one authentication at a time for an activity, then routes ability checks and commands.
 * authenticate stores the callback, activity and app id, looks up the plugin entry for the
 * activity's package and copies its values into params. When the dynamic plugin is available, it
 * opens a PluginClient session and starts SdkContext from onSessionResult; otherwise it starts
 * SdkContext at once. notifySuccess and notifyFailed deliver the outcome to the stored callback,
 * report it and clear the per-request state. checkAbility and sendCommand use the session's AIDL
 * service when the plugin is available and CommandClient when it is not.
 */
package com.vivo.unionsdk.account;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.SdkContext;
import com.vivo.sdkplugin.core.CallParams;
import com.vivo.sdkplugin.core.PluginManager;
import com.vivo.unionsdk.auth.AuthHandler;
import com.vivo.unionsdk.auth.PluginClient;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginVerifier implements AuthHandler.AuthListener {

    private AuthenticCallback callback;
    private Activity activity;
    private String appId;
    private String clientId;
    /**
     * Session for the current request; null when the plugin is unavailable, after a non-zero
     * session result or after reset.
     */
    private PluginClient session;
    /**
     * Blocks repeat authenticate calls. It clears 1000 ms after being set, on the main looper,
     * whether or not the request has finished.
     */
    private boolean authenticating = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    private String pluginName;//插件名
    private String pluginKey;//插件key
    /**
     * One map is reused across requests: fillParams overwrites its three keys each time, and
     * getParams hands out this same map.
     */
    private HashMap<String, String> params = new HashMap<String, String>();

    private PluginVerifier() {
    }

    /**
     * The callback gets the code first; reset then drops it, so a later notify call for the same
     * request reaches no callback.
     */
    public void notifyFailed(int code) {
        String tag = StringDecryptor.decrypt(new byte[]{}, 213);
        String message = StringDecoder.decode(new byte[]{}, 204) + code;
        LOG.d(tag, message);

        if (callback != null) {
            callback.verifyFailed(code);
        }
        PayReporter.reportEvent(activity, StringDecryptor.decrypt(new byte[]{}, 30),
                new String[]{String.valueOf(code)});
        reset();
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public boolean isPluginAvailable() {
        return DynamicClientManager.getInstance().isAvailable();
    }

    private ExecuteServiceAIDL getPluginService() {
        if (session != null && session.getExecuteService() != null) {
            return session.getExecuteService();
        }
        return null;
    }

    @Override
    public void onSessionResult(int result) {
        // A non-zero result drops the session, but SdkContext starts in both cases, using the
        // fields stored by authenticate.
        if (result != 0) {
            session = null;
        }
        SdkContext.create(callback, activity, appId, clientId, pluginName, pluginKey).start();
    }

    /**
     * Clears only per-request references. The authenticating flag, plugin name and key, client id
     * and params stay as they are.
     */
    private void reset() {
        activity = null;
        session = null;
        callback = null;
        UnionManager.getInstance().resetPackageName();
        UnionManager.getInstance().getAppType2();
    }

    private void loadPluginInfo(String packageName) {
        CallParams plugin = PluginManager.getInstance().getPluginByPackage(packageName);
        // With no plugin for the package, pluginName and pluginKey keep the values from an earlier
        // request, or stay null if there was none.
        if (plugin != null) {
            pluginName = plugin.getId();
            pluginKey = plugin.getPluginKey();
        }
    }

    public void authenticate(AuthenticCallback callback, Activity activity, String appId) {
        // A call within 1000 ms of an accepted one returns here without calling its callback.
        if (authenticating) {
            return;
        } else {
            String tag = StringDecryptor.decrypt(new byte[]{}, 137);
            String message = StringDecoder.decode(new byte[]{}, 172) + activity.getPackageName();
            LOG.d(tag, message);
            // Allow a new authentication request again after a short delay
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    authenticating = false;
                }
            }, 1000L);
            authenticating = true;
        }
        this.callback = callback;
        this.activity = activity;
        this.appId = appId;
        // loadPluginInfo must run before fillParams so that params carry this package's plugin
        // name and key.
        loadPluginInfo(activity.getPackageName());
        fillParams();
        PayReporter.reportEvent(this.activity, StringDecryptor.decrypt(new byte[]{}, 212), new String[0]);
        startSession(activity);
        // startSession leaves session null when the plugin is unavailable, so SdkContext starts
        // here. Otherwise it waits for onSessionResult.
        if (session == null) {
            SdkContext.create(callback, activity, appId, clientId, pluginName, pluginKey).start();
        }
    }

    /**
     * Returns false when there is no service or when the remote call throws RemoteException.
     */
    private boolean checkPluginAbility(String packageName) {
        if (getPluginService() != null) {
            try {
                return getPluginService().checkApkAbility(packageName, null, null);
            } catch (RemoteException oops) {
                oops.printStackTrace();
            }
        }
        return false;
    }

    private void sendToPlugin(final String pkg, final BaseCommand command) {
        // Without a service the command is dropped silently, and a RemoteException is logged and
        // not rethrown.
        try {
            if (getPluginService() != null) {
                getPluginService().doCommand(
                        command.getCommandKey(),
                        command.getJsonArg(),
                        pkg,
                        4771);
            }
        } catch (RemoteException oops) {
            LOG.i(StringDecoder.decode(new byte[]{}, 158), StringDecryptor.decrypt(new byte[]{}, 2), oops);
        }
    }

    /**
     * The route depends on plugin availability at the moment of the call, not on whether a session
     * exists. With the plugin available and no session, the answer is false.
     */
    public boolean checkAbility(String packageName) {
        if (isPluginAvailable()) {
            return checkPluginAbility(packageName);
        } else {
            return CommandClient.getInstance().checkApkAbility(packageName);
        }
    }

    public void sendCommand(String pkg, BaseCommand command) {
        if (isPluginAvailable()) {
            sendToPlugin(pkg, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(pkg, command);
        }
    }

    public static class InstanceHolder {
        public static PluginVerifier instance = new PluginVerifier();
    }

    public static PluginVerifier getInstance() {
        return InstanceHolder.instance;
    }

    public void notifySuccess() {
        String tag = StringDecoder.decode(new byte[]{}, 73);
        String message = StringDecryptor.decrypt(new byte[]{}, 66);
        LOG.d(tag, message);

        // Mirrors notifyFailed: the callback first, then the report, then reset.
        if (callback != null) {
            callback.verifyOk();
        }
        PayReporter.reportEvent(this.activity, StringDecoder.decode(new byte[]{}, 4),
                new String[]{StringDecoder.decode(new byte[]{}, 120)});
        reset();
    }

    public Map<String, String> getParams() {
        return params;
    }

    private void fillParams() {
        params.put(StringDecryptor.decrypt(new byte[]{}, 91), clientId);
        params.put(StringDecryptor.decrypt(new byte[]{}, 148), pluginName);
        params.put(StringDecoder.decode(new byte[]{}, 192), pluginKey);
    }

    /**
     * This object is the session's listener, so the result of session.start() comes back through
     * onSessionResult. CommandClient is initialized only on the plugin path.
     */
    private void startSession(Context context) {
        if (isPluginAvailable()) {
            int union_code = Helpers.getAppVersionCode(context,
                    StringDecoder.decode(new byte[]{}, 81));
            session = new PluginClient(context,
                    StringDecoder.decode(new byte[]{}, 113),
                    1,
                    union_code, this);
            session.start();
            CommandClient.getInstance().init(context);
        } else {
            session = null;
        }

    }
}
