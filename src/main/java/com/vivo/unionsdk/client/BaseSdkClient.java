/*
 * Wires the SDK client's start-up and its shared defaults. initSdk copies the caller's map into
 * configInfo, checks the calling thread and process, and stops early outside the main process.
 * Otherwise it starts the shared singletons, launches an update check that stores a device flag,
 * and sets StateDispatcher to 1. It then installs the hook, whose task loads components, sets
 * state 2 and reports completion. registerLoginInfo moves the state on to 4. Many other interface
 * methods are empty here or pass through to one manager, so subclasses supply the real behaviour.
 */
package com.vivo.unionsdk.client;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.Wave;
import com.vivo.sdkplugin.SdkContext;
import com.vivo.unionsdk.account.PluginVerifier;
import com.vivo.unionsdk.account.StartupHelper;
import com.vivo.unionsdk.account.state.StateDispatcher;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.call.handler.CallHandlerFactory;
import com.vivo.unionsdk.component.ComponentLoader;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.update.UpdateChecker;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract base for the client; subclasses call super.initSdk first and then read notMainProcess
 * to decide whether to go on.
 */
public abstract class BaseSdkClient implements ISdkClient {

    /**
     * Filled from the caller's map in initSdk and handed on by subclasses, so its values are only
     * meaningful after initSdk has run.
     */
    public VivoConfigInfo configInfo = new VivoConfigInfo();

    /**
     * Set to true by checkProcess when the current process is not the main one; nothing here sets
     * it back to false, so it stays set for this instance.
     */
    public boolean notMainProcess;

    /**
     * Returns false and sets notMainProcess when the process names differ, and throws
     * IllegalArgumentException for a call off the main thread or an empty app id.
     */
    private boolean checkProcess(Context context, String vivoAppId, VivoConfigInfo configInfo) {
        // Comparing loopers makes initialisation run only on the context's main thread.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 82));
        }
        if (TextUtils.isEmpty(vivoAppId)) {
            throw new IllegalArgumentException(StringDecryptor.decrypt2(new byte[]{}, 5));
        }
        String mainProcessName = configInfo.getProcessName();
        // With no configured process name, the package name counts as the main process, e.g.
        // package "a.b" in process "a.b:push" fails the check.
        if (TextUtils.isEmpty(mainProcessName)) {
            mainProcessName = context.getPackageName();
        }
        // -1 marks an unset app type and is replaced by 1; this changes the caller's configInfo in
        // place.
        if (configInfo.getAppType() == -1) {
            configInfo.setAppType(1);
        }
        String curProcessName = Helpers.getCurrentProcessNameNew(context);
        String processChecking = StringDecryptor.decrypt2(new byte[]{}, 31) + mainProcessName
                + StringDecryptor.decrypt2(new byte[]{}, 136) + curProcessName;
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 78), processChecking);
        // A plain string compare, so any suffix such as ":remote" makes the process count as
        // secondary.
        if (!mainProcessName.equals(curProcessName)) {
            // 非主进程不支持
            notMainProcess = true;
            return false;
        }
        return true;
    }

    @Override
    public void initSdk(final Context context, final String vivoAppId, final Map<String, String> map, final SdkInitCallback sdkCallback, final InitCallback initCallback) {
        configInfo.fromMap(map);
        configInfo.setInitCallback(initCallback);
        // configure reads the app type before checkProcess replaces -1 with 1, so it receives the
        // value exactly as parsed from the map.
        StartupHelper.getInstance().configure(configInfo.isPassPrivacy(), configInfo.getAppType());
        // The result is read through notMainProcess below rather than from the returned boolean.
        checkProcess(context, vivoAppId, configInfo);
        // 非主进程直接退出
        if (notMainProcess) {
            return;
        }

        // These services are set up before updateVivoFlag, which uses UpdateChecker and needs it
        // initialised.
        Wave.init();
        SdkContext.init(context);
        ChannelInfoManager.getInstance().init(context);
        UpdateChecker.getInstance().init(context);

        updateVivoFlag(context);

        PluginVerifier.getInstance().setClientId(vivoAppId);
        // State 1 marks basic init done; it becomes 2 only when the hook task finishes.
        StateDispatcher.getInstance().setState(1);

        // map must be non-null, since map.get here would throw otherwise; the task below runs once
        // the hook install calls it back.
        HookInstaller.install(context, map.get(StringDecryptor.decrypt2(new byte[]{}, 60)), new SafetyTask() {
            @Override
            public void doTask() {
                LOG.d(StringDecryptor.decrypt2(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 240));

                ComponentLoader.loadComponents(context, map);
                // State 2 is set only after the components are loaded, and the init callback fires
                // after that.
                StateDispatcher.getInstance().setState(2);
                sdkCallback.onInitFinished();
            }
        });
    }

    /**
     * Stores under a device-dependent key whether the update result marks this device; the work
     * happens later in the update callback.
     */
    private void updateVivoFlag(final Context context) {
        String vivoServiceFlag;
        // The key differs for vivo and other phones, and the same key is used both to read the
        // stored value and to write the flag.
        if (Helpers.isVivoMobile()) {
            vivoServiceFlag = StringDecryptor.decrypt2(new byte[]{}, 206);
        } else {
            vivoServiceFlag = StringDecryptor.decrypt2(new byte[]{}, 129);
        }
        final String key = vivoServiceFlag;
        UpdateChecker.getInstance().checkUpdate(context.getPackageName(), new UpdateChecker.UpdateListener() {
            @Override
            public void onUpdateFinished() {
                String vivoServiceValue = UpdateChecker.getInstance().getStoredValue(key, "");

                // An empty stored value gives false; otherwise the flag is true if the value holds
                // the fixed marker or this device's product name.
                boolean vivoServiceFlagValue = !TextUtils.isEmpty(vivoServiceValue) && (vivoServiceValue.contains(StringDecoder.decode(new byte[]{}, 216)) || vivoServiceValue.contains(Device.getProductName()));
                AccountStore.get(context).putBoolean(key, vivoServiceFlagValue);
            }
        });
    }

    @Override
    public void registerLoginInfo(Activity activity, String appId, String uuid, String openId, String tokenId) {
        // Only from state 2 or below does login move the state to 3 and then 4; a client already
        // at 4 is left unchanged.
        if (StateDispatcher.getInstance().getState() <= 2) {
            StateDispatcher.getInstance().setState(3);
            StateDispatcher.getInstance().setState(4);
        }
    }

    @Override
    public void doAuthentication(AuthenticCallback callback, Activity activity, String clientId) {
        PluginVerifier.getInstance().authenticate(callback, activity, clientId);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        // 不支持上报角色信息
    }

    @Override
    public void onCrash(Throwable th) {
        // Every crash is passed to CrashReporter with the flag set to true.
        CrashReporter.getInstance().report(th, true);
    }

    @Override
    public void onPrivacyAgreed(Context context) {
        // Starts the deferred start-up work that configure set up during initSdk.
        StartupHelper.getInstance().onStart(context);
    }

    @Override
    public void sendCommand(Context context, String functionCode, String extraParams, VivoCallback callback) {
        // 不支持此功能，留空
    }

    @Override
    public void gameVibrate(int type) {
        //不支持此功能，留空
    }

    @Override
    public void cancelVibrate() {
        // 不支持此功能，留空
    }

    @Override
    public void showCoolLight(int status) {
        //不支持此功能，留空
    }

    @Override
    public void getChannelInfo(ChannelInfoCallback callback) {
        // The callback is queued on ChannelInfoManager, which initSdk initialised with the
        // context.
        ChannelInfoManager.getInstance().registerCallback(callback);
    }

    @Override
    public void reset() {

    }

    @Override
    public String getVersion() {
        // The version is a fixed string decoded at each call.
        return StringDecryptor.decrypt2(new byte[]{}, 205);
    }


    @Override
    public void paySign(Activity activity, SignPayInfo info, SignPayResultCallback callback) {

    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {

    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {

    }

    @Override
    public void doCall(SdkCall sdkCall) {
        // The factory picks a handler for the call, which gets this client to act on.
        CallHandlerFactory.createHandler(sdkCall).handle(this, sdkCall);
    }


    @Override
    public void jumpGameCenter(Activity activity) {
        // Five extra parameters go to the game centre jump, two of them carrying the calling
        // activity's package name.
        Map<String, String> extraParams = new HashMap<String, String>();
        extraParams.put(StringDecoder.decode(new byte[]{}, 159), StringDecryptor.decrypt2(new byte[]{}, 208));
        extraParams.put(StringDecoder.decode(new byte[]{}, 212), activity.getPackageName());
        extraParams.put(StringDecryptor.decrypt2(new byte[]{}, 223), activity.getPackageName());
        extraParams.put(StringDecoder.decode(new byte[]{}, 3), StringDecryptor.decrypt2(new byte[]{}, 137));
        extraParams.put(StringDecryptor.decrypt2(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 115));
        JumpUtils.jumpToGameCenter(activity, StringDecoder.decode(new byte[]{}, 226), activity.getPackageName(), extraParams);
    }
}
