/*
 * Coordinates a game's calls into a separate account and payment client, as a process-wide
 * singleton that `init` must set up before other calls. `init` stores the application context, a
 * main-looper `Handler`, an `EnvCheckTask`, a `PayProcessor` and an `AuthManager`, and it
 * registers a package broadcast receiver and a state listener. Most public entry points post work
 * to that handler and call `checkAuthState`, which treats auth state 0 as ready. When ready, they
 * send a command through `CommandClient`. When not ready, they save the request in fields and set
 * `pendingAction`, which `onStartupCheck(0)` replays. Results come back through the `on*` and
 * `handle*` methods, which look up callbacks in maps keyed by transaction, agreement or request id
 * and remove them once they fire.
 */
package com.vivo.unionsdk.account;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.command.PayInfoCallbackHolder;
import com.vivo.sdkplugin.command.PayStatusCallbackHolder;
import com.vivo.sdkplugin.core.CallParams;
import com.vivo.sdkplugin.core.PhoneNumberMasker;
import com.vivo.sdkplugin.core.PluginManager;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.ApiConstants;
import com.vivo.unionsdk.ConfigStore;
import com.vivo.unionsdk.EnvCheckTask;
import com.vivo.unionsdk.account.state.PayStatusListener;
import com.vivo.unionsdk.account.state.StateDispatcher;
import com.vivo.unionsdk.auth.AuthHandler;
import com.vivo.unionsdk.auth.AuthManager;
import com.vivo.unionsdk.auth.PluginClient;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.PayReporter;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Main singleton managing SDK lifecycle, payment, authentication, and forum jumps.
 */
public class UnionManager {
    /**
     * Counter behind `nextSequence`; `recharge` uses it to make transaction numbers, and it starts
     * at 0.
     */
    private static int sequence;

    /**
     * Lazily created by the synchronized `getInstance`; one instance serves the whole process.
     */
    private static UnionManager instance;

    /**
     * Application context stored by `init`. It is null before `init` and after `release`. `init`
     * returns early while it is set, so only `release` lets a later `init` take effect.
     */
    private Context context;

    /**
     * Bound to the main looper in `init`; `postToHandler` silently drops work while this is still
     * null.
     */
    private Handler handler;

    /**
     * Holds width at index 0 and height at index 1. It is filled by `setScreenSize`, or loaded
     * from `ConfigStore` the first time `reportLoginState` needs it.
     */
    private int[] screenSize;

    /**
     * One-shot receiver of the fill-real-name outcome; `notifyRealNameStatus` fires it once and
     * then clears it.
     */
    private FillRealNameCallback realNameCallback;

    /**
     * Activity saved with a deferred request so that `onStartupCheck` can replay the request
     * against it.
     */
    private Activity activity;

    /**
     * The single dialog shown while a request waits for auth; `showProgressDialog` dismisses the
     * previous one before it creates a new one.
     */
    private ProgressDialog progressDialog;

    /**
     * Checked by `reportLoginState`: when false and no plugin is registered for this package, the
     * assist view is not shown.
     */
    private boolean initialized = true;

    /**
     * Owns the auth session. `getState()` returning 0 is the only state that `checkAuthState`
     * reports as ready.
     */
    private AuthManager payController;

    private boolean selfCheck = true;

    /**
     * Built once in `onStartupCheck` and registered as a JVM shutdown hook that hides the assist
     * view.
     */
    private Thread shutdownThread = null;

    /**
     * Created by `launchMissOrderHandler`. `queryMissOrders` and `reportOrders` throw if it is
     * still null after `payReady` has been set.
     */
    private MissOrderManager orderPayController;

    /**
     * Copied from the config in `init`. Values 0 and 1 enable the environment check, 2 changes how
     * pay ids are filled, and `pay` treats -1 as "use 1".
     */
    private int appType;

    /**
     * Host package name; `isCurrentPackage` compares against it, and an empty value makes every
     * auth check throw.
     */
    private String packageName;

    /**
     * Pending pay results, keyed by `VivoPayInfo.getCallbackKey()` or by the recharge transaction
     * number. Each entry is removed when its result arrives, and `checkPendingOrders` fails them
     * all at once.
     */
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<>();

    /**
     * Pending sign-pay results keyed by CP agreement number; `onSignPayResult` removes the entry
     * it delivers to.
     */
    private HashMap<String, SignPayResultCallback> signPayCallbacks = new HashMap<>();

    /**
     * Only one real-name query can be outstanding; a new request replaces the stored callback.
     */
    private VivoRealNameInfoCallback realNameInfoCallback;

    /**
     * One-shot callback for the community jump; `onCommunityResult` fires it and then clears it.
     */
    private VivoCommunityCallback communityCallback;

    /**
     * Set by `exit(Activity, VivoExitCallback)` and cleared by whichever of confirm or cancel
     * fires first.
     */
    private VivoExitCallback exitCallback;

    /**
     * Created lazily on the main thread by `addLoginCallback`. As a set, registering the same
     * callback twice stores it once.
     */
    private HashSet<VivoAccountCallback> loginCallbacks;

    /**
     * Performs capability and version checks, and the pay and exit start-up steps, for most entry
     * points.
     */
    private PayProcessor secretaryController;

    /**
     * Prepared, started, stopped and notified only when `appType` is 0 or 1, except `onReady` and
     * `onNotReady`, which are only for 0.
     */
    private EnvCheckTask envCheckTask;
    private SecretaryHandler secretaryHandler;
    private MissOrderEventHandler missOrderHandler;

    /**
     * Saved payload for a deferred `pay` or `payWithType`; the callback beside it is replayed with
     * it.
     */
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Saved payload for a deferred `recharge`.
     */
    private VivoRechargeInfo rechargeInfo;

    /**
     * The four `forumParam` fields hold the deferred `registerLogin` arguments in order: name, id,
     * token, extra.
     */
    private String forumParam;
    private String forumParam2;
    private String forumParam3;
    private String forumParam4;
    /**
     * Deferred request code: -1 none, 0 exit, 1 pay, 2 payWithType, 3 recharge, 4 registerLogin, 5
     * signPay, 6 miss-order handler. Only one is kept, so a later deferral overwrites an earlier
     * one.
     */
    private int pendingAction = -1;

    private SignPayInfo signPayInfo;
    private SignPayResultCallback signPayResultCallback;

    /**
     * Counts assist-view retries in `checkPendingOrders`, capped at 5; nothing in this class
     * resets it.
     */
    private int loginRetryCount;
    /**
     * Gate for `queryMissOrders` and `reportOrders`. It is set only after the `MissOrderManager`
     * exists, and cleared when secure pay is unsupported.
     */
    private boolean payReady;
    /**
     * Set by `registerSecretary`; until then `onMessageCountChanged` only logs.
     */
    private boolean secretaryReady = false;

    /**
     * Pending generic command callbacks keyed by request id; a repeated id replaces the earlier
     * callback.
     */
    private Map<String, VivoCallback> callbacks = new HashMap<>();

    /**
     * Receivers set by `sendPayInfoCommand` and `sendPayStatusCommand`; the matching `clear*`
     * methods drop them.
     */
    private PayInfoCallbackHolder payInfoCallbackHolder;
    private PayStatusCallbackHolder payStatusCallbackHolder;

    /**
     * One-shot receiver for the vibrate status, fired and cleared by `onVibrateStatus`.
     */
    private VibrateStatusCallback vibrateCallback;

    //区分支付方式类型
    private int payType;

    /**
     * Watches package broadcasts carrying a package URI and reacts only for one fixed package.
     * Both watched actions reschedule the same delayed auth check.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            Uri uri = intent.getData();
            // For package broadcasts the scheme-specific part of the data URI is the package name.
            // A missing URI gives null, which then fails the equality check below.
            String packageName = uri != null ? uri.getSchemeSpecificPart() : null;
            String msg = StringDecryptor.decrypt2(new byte[]{}, 166) + action + StringDecoder.decode(new byte[]{}, 49) + packageName;
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 139), msg);
            if (!StringDecoder.decode(new byte[]{}, 7).equals(packageName))
                return;
            if (StringDecryptor.decrypt2(new byte[]{}, 201).equals(action)) {
                // Removing before posting collapses a burst of broadcasts within 500 ms into a
                // single run of `delayedCheckTask`.
                handler.removeCallbacks(delayedCheckTask);
                handler.postDelayed(delayedCheckTask, 500L);
            } else if (StringDecoder.decode(new byte[]{}, 103).equals(action)) {
                handler.removeCallbacks(delayedCheckTask);
                handler.postDelayed(delayedCheckTask, 500L);
            }
        }
    };

    /**
     * Restarts authentication and clears `PayProcessor` pay flags after a watched package changes;
     * it assumes `init` has already built `payController`.
     */
    private Runnable delayedCheckTask = new Runnable() {
        @Override
        public void run() {
            payController.startAuth();
            if(secretaryController != null)
                secretaryController.resetPayFlags();
        }
    };

    /**
     * Start-up entry. If `StartupHelper` is disabled it only records the mode. Otherwise only mode
     * 0 proceeds: it connects `CommandClient`, announces launch and reconnect, restores saved
     * login, arms the environment check and shutdown hook, shows the assist view, and then replays
     * the deferred request.
     */
    public void onStartupCheck(int mode) {
        String msg = StringDecryptor.decrypt2(new byte[]{}, 83) + mode + StringDecryptor.decrypt2(new byte[]{}, 206) + String.valueOf(payController.getSessionHandler()) +
                StringDecoder.decode(new byte[]{}, 236) + getAppTypeOf(context, context.getPackageName()) +
                StringDecryptor.decrypt2(new byte[]{}, 72) + "4771" + StringDecryptor.decrypt2(new byte[]{}, 7) + StringDecryptor.decrypt2(new byte[]{}, 150) +
                StringDecoder.decode(new byte[]{}, 9) + context.getPackageName();
        LOG.i(StringDecoder.decode(new byte[]{}, 116), msg);
        // While disabled, the mode is handed to `StartupHelper` and none of the connection steps
        // below run.
        if(!StartupHelper.getInstance().isEnabled()) {
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 132), StringDecryptor.decrypt2(new byte[]{}, 183));
            StartupHelper.getInstance().setMode(mode);
            return;
        }
        if (mode != 0)
            return;
        if (context == null)
            return;
        // `PluginManager` and `CommandClient` are initialised before the client is told the
        // current session handler and before any command is sent through it.
        PluginManager.getInstance().init(context);
        CommandClient.getInstance().init(context);
        CommandClient.getInstance().onInvokerChanged(payController.getSessionHandler());
        ClientLaunchCommand clientLaunchCommand = new ClientLaunchCommand();
        clientLaunchCommand.setParams(ChannelInfoManager.getInstance().getChannelInfo(), Helpers.formatPackageVersion(context));
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), clientLaunchCommand);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
        // A plugin already registered for this package means a saved login exists. It is sent back
        // to the server, with its parent when `hasValue()` is true and the parent can be found.
        CallParams plugin = PluginManager.getInstance().getPluginByPackage(context.getPackageName());
        if(plugin != null) {
            msg = StringDecoder.decode(new byte[]{}, 157) + plugin.getOpenId();
            LOG.d(StringDecryptor.decrypt2(new byte[]{}, 31), msg);
            RestoreLoginStateCommand cmd = new RestoreLoginStateCommand();
            cmd.setCommandPrams(plugin);
            if(plugin.hasValue()) {
                CallParams parent = PluginManager.getInstance().getPlugin(plugin.getParentId());
                if(parent != null) {
                    msg = StringDecoder.decode(new byte[]{}, 139) + parent.getOpenId();
                    LOG.d(StringDecoder.decode(new byte[]{}, 11), msg);
                    cmd.addParentParam(parent);
                }
            }
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        }
        secretaryController.getDeviceInfo();
        PayReporter.clearCookies(this.context);
		// Matches the `appType` 0 or 1 rule that the state listener in `registerCallbacks` uses
		// for the same task.
		if(appType == 0 || appType == 1)
			envCheckTask.prepare();
        // The hook thread is created only once, so repeated start-up checks reuse the same
        // `Thread` object.
        if(shutdownThread == null) shutdownThread = ThreadUtils.sThreadFactory.newThread(new Runnable() {
            @Override
            public void run() {
                LOG.i(StringDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 151));
                sendHideAssistView(UnionManager.this.packageName, 0L, StringDecryptor.decrypt2(new byte[]{}, 212));
            }
        });
        // `Runtime.addShutdownHook` throws if this thread is already registered or shutdown has
        // begun. Repeated start-up checks land here, and the error is only logged.
        try {
            Runtime.getRuntime().addShutdownHook(shutdownThread);
        } catch(Exception e) {
            LOG.e(StringDecryptor.decrypt2(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 179), e);
        }
        // Shows the assist view if the auth state is already 4.
        reportLoginState(StringDecryptor.decrypt2(new byte[]{}, 157));
        // Resume the action that was deferred until the SDK became ready
        if(pendingAction == 0) {
            // Each replay below calls the public method again, which re-posts and re-runs
            // `checkReady`. If auth is still not ready, the request is simply deferred again.
            dismissProgressDialog(activity);
            if(activity != null)
                exit(activity);
        } else if(pendingAction == 1) {
            dismissProgressDialog(activity);
            // Pay is replayed only when all three saved parts are present, and they are cleared
            // afterwards so a later start-up check cannot pay twice.
            if(activity != null && payInfo != null && payCallback != null) {
                pay(activity, payInfo, payCallback);
                activity = null;
                payInfo = null;
                payCallback = null;
            }
        } else if(pendingAction == 2){
            dismissProgressDialog(activity);
            // Replays with the stored `payType` captured when `payWithType` deferred.
            if(activity != null && payInfo != null && payCallback != null) {
                payWithType(activity, payInfo, payCallback, payType);
            }
        } else if(pendingAction == 3) {
            dismissProgressDialog(activity);
            // Recharge replay needs the saved activity, recharge info and callback together.
            if(activity != null && rechargeInfo != null && payCallback != null)
                recharge(activity, rechargeInfo, payCallback);
        }  else if(pendingAction == 4) {
            dismissProgressDialog(activity);
            // `forumParam` (the login name) is the only `registerLogin` argument required for the
            // replay; the others may be null.
            if(activity != null && forumParam != null)
                registerLogin(activity,forumParam, forumParam2, forumParam3, forumParam4);
        } else if(pendingAction == 5) {
            dismissProgressDialog(activity);
            // The sign-pay replay clears its saved state after dispatch, like the pay replay.
            if(activity != null && signPayInfo != null && signPayResultCallback != null) {
                signPay(activity, signPayInfo, signPayResultCallback);
                activity = null;
                signPayInfo = null;
                signPayResultCallback = null;
            }
        } else if(pendingAction == 6)
            launchMissOrderHandler();
    }

    /**
     * Sends the registration command, builds the manager with the stored handler, and only then
     * sets `payReady`, so the gate never opens before `orderPayController` exists.
     */
    private void launchMissOrderHandler() {
        MissOrderHandlerCommand cmd = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        orderPayController = new MissOrderManager(context, missOrderHandler);
        payReady = true;
    }

    /**
     * Logs and returns when the handler isn't registered yet. The query itself runs later on the
     * main thread, and the event is reported right away.
     */
    public void queryMissOrders(String type) {
        if(false == payReady) {
            LOG.e(StringDecoder.decode(new byte[]{}, 88), StringDecryptor.decrypt2(new byte[]{}, 98));
            return;
        }
        if(null == orderPayController) 
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 40));
        postToHandler(new Runnable() {
            @Override
            public void run() {
                orderPayController.queryOrders();
            }
        });
        PayReporter.reportEvent(context, StringDecoder.decode(new byte[]{}, 44), new String[]{ });
    }

    /**
     * Checks secure-pay support first; without it `payReady` is cleared and nothing is registered.
     * When ready, an already-stored handler is kept in preference to the new one. When not ready,
     * the new handler is stored and registration is deferred as action 6.
     */
    public void registerMissOrderHandler(Context context, MissOrderEventHandler eventHandler) {
        if(!secretaryController.supportsSecurePay(context)) {
            PayReporter.reportEvent(this.context, StringDecryptor.decrypt2(new byte[]{}, 206), new String[0]);
            payReady = false;
            LOG.e(StringDecoder.decode(new byte[]{}, 211), StringDecryptor.decrypt2(new byte[]{}, 24));
            return;
        }
        if(this.context == null)
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 173));
        if(eventHandler == null)
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 170));
        if(checkReady()) {
            pendingAction = -1;
            if(missOrderHandler == null)
                missOrderHandler = eventHandler;
            launchMissOrderHandler();
        } else {
            // Registered once the SDK becomes ready
            pendingAction = 6;
            missOrderHandler = eventHandler;
            LOG.i(StringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 127));
        }
    }

    /**
     * Does nothing until `launchMissOrderHandler` has created the manager.
     */
    public void dispatchMissOrders(String transNo) {
        if(orderPayController != null)
            orderPayController.dispatchOrders(transNo);
    }

    /**
     * The data scheme is required because package broadcasts carry a data URI, and a filter
     * without a scheme would not match them.
     */
    private void registerPackageReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, 201));
        filter.addAction(StringDecoder.decode(new byte[]{}, 224));
        filter.addDataScheme(StringDecryptor.decrypt2(new byte[]{}, 247));
        context.registerReceiver(packageReceiver, filter);
    }

    /**
     * Sends completion for the given transaction numbers on the main thread, then reports them
     * joined into one string. The report also carries one of two markers chosen by
     * `hasCachedTransNo`.
     */
    public void reportOrders(final List<String> transNos) {
        if(transNos == null || transNos.isEmpty()) {
            LOG.e(StringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 135));
            return;
        }
        if(false == payReady) {
            LOG.e(StringDecryptor.decrypt2(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 151));
            return;
        }
        if(null == orderPayController)
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 197));
        postToHandler(new Runnable() {
            @Override
            public void run() {
                orderPayController.sendCompleteOrder(transNos);
            }
        });
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < transNos.size(); i++) {
            sb.append(transNos.get(i));
            // The separator goes only between items: for ["A","B","C"] it is appended after A and
            // after B, giving three parts.
            if(i < transNos.size() - 1)
                sb.append(StringDecryptor.decrypt2(new byte[]{}, 23));
        }
        boolean contains = orderPayController.hasCachedTransNo(transNos);
        String report = sb.toString();
        // The joined text can still be empty, for example for a list holding one empty string, and
        // then nothing is reported.
        if(false == TextUtils.isEmpty(report))
            PayReporter.reportEvent(context, StringDecryptor.decrypt2(new byte[]{}, 249), contains ? StringDecoder.decode(new byte[]{}, 165) : StringDecryptor.decrypt2(new byte[]{}, 53), report);
    }

    /**
     * `secretaryReady` is set right after sending, without waiting for any reply.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand cmd = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        secretaryReady = true;
    }

    private UnionManager() { }

    /**
     * Only the context is cleared. After this, `init` accepts a new context, and the auth checks
     * throw `IllegalArgumentException`.
     */
    public void release() {
        context = null;
    }

    /**
     * Mirrors the context: after `release` this leaves `packageName` null, so `isCurrentPackage`
     * returns false.
     */
    public void resetPackageName() {
        packageName = context == null ? null : context.getPackageName();
    }

    public int getAppType2() {
        return appType;
    }

    public static synchronized UnionManager getInstance() {
        if (instance == null)
            instance = new UnionManager();
        return instance;
    }

    /**
     * A second call while a context is set only logs a warning, so the first call's appId, config
     * and `appType` stay in effect.
     */
    public void init(Context context, final String appId, final boolean isDebug, VivoConfigInfo config) {
        if(this.context != null) {
            LOG.w(StringDecryptor.decrypt2(new byte[]{}, 180), StringDecryptor.decrypt2(new byte[]{}, 190));
            return;
        }
        // Keeping the application context means the singleton holds no reference to the caller's
        // `Activity`.
        this.context = context.getApplicationContext();
        initialized = true;
        AuthConfig.getInstance().init(context, appId, config);

        // `config` is dereferenced here, so passing a null config throws.
        selfCheck = config.isSelfCheck();
        appType = config.getAppType();
        packageName = this.context.getPackageName();
        String msg = StringDecryptor.decrypt2(new byte[]{}, 135) + packageName;
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 250), msg);
        // Every posted task, including dialogs and toasts, runs on the main looper.
        handler = new Handler(this.context.getMainLooper());
        envCheckTask = new EnvCheckTask(this.context, appType);
        registerPackageReceiver();
        secretaryController = new PayProcessor(this.context);
        payController = new AuthManager(this.context, appId, appType);
        // When `StartupHelper` is disabled, auth is not started here; `onStartupCheck` records the
        // mode instead.
        if (StartupHelper.getInstance().isEnabled())
            payController.startAuth();
        registerCallbacks();
    }

    /**
     * Maps dispatcher states to assist-view and environment-check actions. State 4 is the one in
     * which the assist view may be shown; `hideAssistView` only hides in other states.
     */
    private void registerCallbacks() {
        StateDispatcher.getInstance().addListener(new PayStatusListener() {
            @Override
            public void onStateChanged(int state) {
                switch(state) {
                    case 4:
                        // On entering state 4, a running environment check for `appType` 0 or 1 is
                        // stopped before the assist view is shown.
                        if ((appType == 0 || appType == 1) && envCheckTask.isRunning())
                            envCheckTask.stop();
                        reportLoginState(StringDecoder.decode(new byte[]{}, 13));
                        if(appType == 0)
                            envCheckTask.onReady();
                        break;
                    case 5:
                        // Passes a 200 ms delay value to the hide command.
                        hideAssistView(200L, StringDecryptor.decrypt2(new byte[]{}, 253));
                        if(appType == 0)
                            envCheckTask.onNotReady();
                        break;
                    case 6:
                        // State 6 is rechecked 200 ms later, so a state that has already moved on
                        // triggers neither logout (code 20001) nor a restart of the environment
                        // check.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (StateDispatcher.getInstance().getState() == 6) {
                                    requestLogout(20001);
                                    if ((appType == 0 || appType == 1) && !envCheckTask.isRunning()) {
                                        envCheckTask.start();
                                    }
                                }
                            }
                        }, 200L);
                        break;
                    case 7:
                        // Hides with no delay value.
                        hideAssistView(0L, StringDecryptor.decrypt2(new byte[]{}, 234));
                        if(appType == 0)
                            envCheckTask.onNotReady();
                        break;
                }
            }
        });
        // Configuration changes are forwarded only while auth is ready, using the no-toast check.
        context.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if(checkAuthState(false))
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ConfigurationChangedCommand());
            }
            
            @Override
            public void onLowMemory() {    }
            
        });
    }

    /**
     * Fails every pending pay callback with -100 and, while the game is in the foreground,
     * retries showing the assist view up to five times.
     */
    public void checkPendingOrders() {
        boolean hasForeground = StateDispatcher.getInstance().getActivity() != null; // 游戏是否存活
        String msg = StringDecoder.decode(new byte[]{}, 24) + hasForeground;
        LOG.i(StringDecoder.decode(new byte[]{}, 42), msg);
        try {
            // Each pending entry is failed with -100, and its map key is passed as the transaction
            // number in the result.
            for(Map.Entry<String, VivoPayCallback> entry : payCallbacks.entrySet()) {
                String transNo = entry.getKey();
                VivoPayCallback callback = entry.getValue();
                invokePayCallback(-100, new OrderResultInfo.Builder().transNo(transNo).build(), callback);
            }
            // Cleared after the loop rather than removed during it, because removing from a
            // `HashMap` while iterating its entry set throws `ConcurrentModificationException`. An
            // exception from a callback skips both the remaining entries and this clear.
            payCallbacks.clear();
            AuthHandler authHandler = payController.getSessionHandler();
            // The retry runs only for a `PluginClient` that is not the new version, and only while
            // a foreground activity exists.
            if(authHandler instanceof PluginClient && hasForeground && !((PluginClient) authHandler).isNewVersion()){
                if(loginRetryCount < 5) {
                    loginRetryCount++;
                    LOG.d(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 122));
                    reportLoginState(StringDecryptor.decrypt2(new byte[]{}, 161));
                }
            }
        } catch(Exception e) {
            msg = StringDecoder.decode(new byte[]{}, 220) + e;
            LOG.e(StringDecryptor.decrypt2(new byte[]{}, 19), msg);
        }
    }

    /**
     * Returns null before `init`, because `payController` is still unset then.
     */
    public AuthHandler getAuthHandler() {
        AuthManager manager = payController;
        return manager == null ? null : manager.getSessionHandler();
    }

    public Activity getCurrentActivity() {
        return StateDispatcher.getInstance().getActivity();
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    /**
     * Calls made before `init` are dropped here without any error.
     */
    private void postToHandler(Runnable run) {
        if(handler != null)
            handler.post(run);
    }

    private int getAppType() {
        return appType;
    }

    private String getPackageName() {
        return packageName;
    }

    /**
     * Same check as `checkAuthState`, but it also shows a toast when the state is abnormal.
     */
    private boolean checkReady() {
        return checkAuthState(true);
    }

    /**
     * @category 检查授权状态
     * @return 授权成功true | 授权失败false
     */
    private boolean checkAuthState(boolean notify) {
        // Returns true only for state 0. Tracing the code: 0 returns true; 1 logs and may toast
        // but does not restart auth; 2 returns false with no log and no restart; any other value,
        // such as 3, logs, may toast and posts `startAuth`. It throws when there is no context or
        // the package check fails.
        if(context == null)
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 86));
        final int state = payController.getState();
        if(state != 2 && state != 0) {
            if(notify)
                Toast.makeText(context, ApiConstants.getString(StringDecryptor.decrypt2(new byte[]{}, 229)), 0).show();
            String msg = StringDecryptor.decrypt2(new byte[]{}, 134) + state;
            // The `Throwable` is never thrown; it only makes the log show the caller's stack.
            Throwable e = new Throwable();
            LOG.w(StringDecoder.decode(new byte[]{}, 141), msg, e);
        }
        // The package check runs after the toast, so an abnormal state can toast and then throw.
        if(!isCurrentPackage(context))
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 207));
        if(state != 0 && state != 2 && state != 1) {
            // The restart is posted rather than run inline, so `startAuth` runs on the main thread
            // after the current task finishes.
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    String msg = StringDecryptor.decrypt2(new byte[]{}, 116) + state;
                    LOG.i(StringDecryptor.decrypt2(new byte[]{}, 191), msg);
                    payController.startAuth();
                }
            });
        }
        return state == 0;
    }

    /**
     * Compares the given context's package with the stored `packageName`; a null or empty stored
     * name always gives false.
     */
    private static boolean isCurrentPackage(Context context) {
        String packageName = getInstance().getPackageName();
        return !TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName());
    }

    /**
     * State 0 means login, 2 means logout with `type`, and any other value, such as the 1 passed
     * by `onPayTransfer`, means login cancel. The preference is set to true only for state 0 with
     * a plugin, and `commit()` writes synchronously.
     */
    private void notifyAccountCallbacks(int state, CallParams plugin, int type) {
        if(context != null) {
            SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
            boolean hasPlugin = state == 0 && plugin != null;
            setting.edit().putBoolean(StringDecoder.decode(new byte[]{}, 135), hasPlugin).commit();
            if(plugin != null)
                ConfigStore.getInstance(context).setAppId(plugin.getId());
        }
        if(loginCallbacks != null) {
            for(VivoAccountCallback callback : loginCallbacks) {
                // Null entries in the set are skipped rather than called.
                if(callback == null) continue;
                String msg = StringDecoder.decode(new byte[]{}, 114) + callback.toString();
                LOG.d(StringDecoder.decode(new byte[]{}, 7), msg);
                if(state == 0) {
                    // State 0 assumes a non-null plugin. An empty nickname falls back to the
                    // title, and the phone number is masked before it reaches the game.
                    String nickName = plugin.getNickName();
                    if(TextUtils.isEmpty(nickName)) {
                        LOG.i(StringDecoder.decode(new byte[]{}, 112), StringDecryptor.decrypt2(new byte[]{}, 218));
                        nickName = plugin.getTitle();
                    }
                    callback.onVivoAccountLogin(PhoneNumberMasker.mask(plugin.getPhoneNumber()), plugin.getOpenId(), nickName);
                    // Runs once per registered callback, so with two callbacks the session is
                    // applied twice.
                    PayManager.getInstance().applySession(plugin);
                } else if(state == 2) {
                    callback.onVivoAccountLogout(type);
                } else {
                    callback.onVivoAccountLoginCancel();
                }
            }
        }
    }

    public String getPackageNameOfUser() {
        return AccountStore.getInstance(context).getPackageNameOfUser();
    }

    /**
     * @category 游戏退出
     * @param gameActivity Activity活动
     */
    public void exit(final Activity gameActivity) {
        // A null activity makes this a no-op.
        if(gameActivity == null)
            return;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // When ready, `PayProcessor.startPayment` must accept before the exit page is
                // requested; when it returns false, nothing is sent.
                if(checkReady()) {
                    ChannelInfoManager.getInstance().loadChannelInfo();
                    pendingAction = -1;
                    if(secretaryController.startPayment(gameActivity, appType))
                    {
                        // The first flag is always sent as false. The login-state flag is added as
                        // true only when `AccountStore` reports the game as logged in; otherwise
                        // that key is absent.
                        HashMap<String, String> params = new HashMap<>();
                        params.put(StringDecoder.decode(new byte[]{}, 72), String.valueOf(false));
                        String sdkInfo = ConfigStore.getInstance(context).getSdkInfo();
                        params.put(StringDecoder.decode(new byte[]{}, 115), sdkInfo);
                        if(AccountStore.getInstance(gameActivity).getLoginState(gameActivity.getPackageName(), false)) {
                            LOG.i(StringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 111));
                            params.put(StringDecoder.decode(new byte[]{}, 94), String.valueOf(true));
                        }
                        PayReporter.reportEvent(context, StringDecryptor.decrypt2(new byte[]{}, 231), new String[]{});
                        JumpCommand cmd = new JumpCommand(gameActivity, 2, params);
                        CommandClient.getInstance().sendCommandToServer(gameActivity.getPackageName(), cmd);
                    }
                } else {
                    // Deferred as action 0; `onStartupCheck` replays it once auth is ready.
                    pendingAction = 0;
                    activity = gameActivity;
                    showProgressDialog(gameActivity);
                    LOG.i(StringDecryptor.decrypt2(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 94));
                }
            }
        });
    }

    /**
     * @category 游戏退出
     * @param gameActivity Activity活动
     * @param callback 游戏退出回调
     */
    public void exit(final Activity gameActivity, final VivoExitCallback callback) {
        // There is no readiness check here. An old `PluginClient`, or any other handler including
        // null (since `instanceof` is false for null), confirms immediately. A newer
        // `PluginClient` instead sends jump 31 and waits for `onExitConfirm2` or `onExitCancel`.
        if(gameActivity == null)
            return;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                exitCallback = callback;
                AuthHandler authHandler = payController.getSessionHandler();
                if(authHandler instanceof PluginClient) {
                    if(((PluginClient) authHandler).isOldVersion()) {
                        exitCallback.onExitConfirm();
                        exitCallback = null;
                        return;
                    }
                    JumpCommand cmd = new JumpCommand(gameActivity, 31, null);
                    CommandClient.getInstance().sendCommandToServer(gameActivity.getPackageName(), cmd);
                    return;
                }
                exitCallback.onExitConfirm();
                exitCallback = null;
            }
        });
    }

    /**
     * Logs out with code 20000 before confirming, but only while an exit callback is pending. Pay
     * flags are reset either way.
     */
    public void onExitConfirm2(String appId) {
        String msg = StringDecryptor.decrypt2(new byte[]{}, 206) + appId;
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 241), msg);
        if(exitCallback != null) {
            requestLogout(20000);
            exitCallback.onExitConfirm();
            exitCallback = null;
        }
        if(secretaryController != null) {
            secretaryController.resetPayFlags();
        }
    }

    /**
     * Cancels only a pending exit; a second cancel, or a cancel after confirm, finds no callback.
     */
    public void onExitCancel(String appId) {
        String msg = StringDecryptor.decrypt2(new byte[]{}, 243) + appId;
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 56), msg);
        if(exitCallback != null) {
            exitCallback.onExitCancel();
            exitCallback = null;
        }
    }

    /**
     * @category 授权登录
     * @param gameActivity Activity活动
     * @param callback 登录回调
     */
    public void addLoginCallback(Activity gameActivity, final VivoAccountCallback callback) {
        // Null callbacks are ignored. The set is touched only on the main thread, and nothing here
        // removes entries.
        if(callback == null)
            return;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if(loginCallbacks == null)
                    loginCallbacks = new HashSet<>();
                loginCallbacks.add(callback);
            }
        });
    }

    private void showProgressDialog(final Activity activity) {
        // A finishing activity gets no dialog, since showing one would fail against a dying
        // window.
        if(activity == null || activity.isFinishing())
            return;
        dismissProgressDialog(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(ApiConstants.getString(StringDecryptor.decrypt2(new byte[]{}, 128)));
        if(!progressDialog.isShowing())
            progressDialog.show();
        // Whatever happens, the dialog closes after 3000 ms. If auth is still not at state 0, a
        // toast tells the user the wait failed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog(activity);
                if(payController != null && payController.getState() != 0)
                    Toast.makeText(context, ApiConstants.getString(StringDecryptor.decrypt2(new byte[]{}, 116)), Toast.LENGTH_SHORT).show();
            }
        }, 3000L);
    }

    /**
     * Checks the activity that is passed in, not the one that owns the dialog. A null or finishing
     * activity leaves the dialog for the 3-second timer to close.
     */
    private void dismissProgressDialog(Activity activity) {
        if(activity == null || activity.isFinishing())
            return;
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * @category 跳转社区界面
     * @param callback 社区结果回调
     */
    public void requestCommunity(final VivoCommunityCallback callback) {
        // When not ready, the request is dropped rather than deferred. A new-version
        // `PluginClient` gets an immediate false result with no command sent.
        if(context == null)
            return;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if(checkReady()) {
                    communityCallback = callback;
                    AuthHandler authHandler = payController.getSessionHandler();
                    if(authHandler instanceof PluginClient && ((PluginClient) authHandler).isNewVersion()) {
                        communityCallback.onCommunityResult(false, null, null);
                        communityCallback = null;
                        return;
                    }
                    RequestCommunityCommand cmd = new RequestCommunityCommand();
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
                }
            }
        });
    }

    /**
     * Delivered once; later results with no pending callback are ignored.
     */
    public void onCommunityResult(boolean result, String buttonId, String errorMsg) {
        if(communityCallback != null) {
            communityCallback.onCommunityResult(result, buttonId, errorMsg);
            communityCallback = null;
        }
    }

    /**
     * @category 角色信息上报
     * @param roleInfo 角色信息
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        // Dropped, not deferred, when auth is not ready.
        if(context == null)
            return;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if(checkReady()) {
                    RoleInfoReportCommand cmd = new RoleInfoReportCommand();
                    cmd.setCommandParams(roleInfo);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
                }
            }
        });
    }

    private void reportPayEvent() {
        PayReporter.reportEvent(context, StringDecoder.decode(new byte[]{}, 234), new String[]{});
    }

    /**
     * @category 支付
     * @param gameActivity Activity活动
     * @param payInfo 支付信息
     * @param callback 支付回调
     */
    public void pay(final Activity gameActivity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        // `appType` 2 records `extUid` as the plugin id before the task is even posted, so this
        // runs even if auth turns out not to be ready.
        if(payInfo == null)
            return;
        if(gameActivity == null)
            return;
        if(appType == 2) {
            PluginManager.getInstance().setPluginId(payInfo.getExtUid());
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if(checkReady()) {
                    pendingAction = -1;
                    // A second order number that the client does not support ends the request
                    // silently, with no callback.
                    if(payInfo.hasSecondNum() && !secretaryController.checkOrderSupport(gameActivity))
                        return;
                    if(secretaryController.startOrderPayment(gameActivity, payInfo, callback, appType)) {
                        reportPayEvent();
                        // The callback is stored before the command is built, so a result can be
                        // matched by the callback key even if it arrives quickly.
                        payCallbacks.put(payInfo.getCallbackKey(), callback);
                        JumpCommand cmd = null;
                        // The version of one fixed package picks the route; 1500 is the threshold.
                        // For example, a version of 1400 with no ext uid and no open id converts
                        // units and uses jump 27, while 1600 uses jump 39.
                        int version = Helpers.getAppVersionCode(context, StringDecryptor.decrypt2(new byte[]{}, 240));
                        if(payInfo.isWithHoldPay()) {
                            cmd = new JumpCommand(gameActivity, 45, buildPayParams(payInfo));
                        } else if(TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                            if(version < 1500) {
                                payInfo.unitConvert();
                                AuthHandler payHandler = payController.getSessionHandler();
                                if(payHandler instanceof PluginClient) {
                                    ((PluginClient) payHandler).registerClient(0);
                                    cmd = new JumpCommand(gameActivity, 27, payInfo.toMapParams());
                                }
                            } else
                                cmd = new JumpCommand(gameActivity, 39, payInfo.toMapParams());
                        } else {
                            // Older clients register with `appType`, or with 1 when `appType` is
                            // -1. For example, `appType` 2 at version 1400 calls
                            // `registerClient(2)` and then sends jump 3.
                            if(version < 1500) {
                                int type = 1;
                                if(appType != -1)
                                    type = appType;
                                AuthHandler payHandler = payController.getSessionHandler();
                                if(payHandler instanceof PluginClient)
                                    ((PluginClient) payHandler).registerClient(type);
                            }
                            Map<String, String> params = buildPayParams(payInfo);
                            cmd = new JumpCommand(gameActivity, 3, params);
                        }
                        logPayInfo(payInfo);
                        CommandClient.getInstance().sendCommandToServer(gameActivity.getPackageName(), cmd);
                        PayReporter.reportPayInfo(gameActivity, payInfo);
                    }
                } else {
                    // Deferred as action 1 with the activity, info and callback saved for replay.
                    pendingAction = 1;
                    activity = gameActivity;
                    UnionManager.this.payInfo = payInfo;
                    payCallback = callback;
                    showProgressDialog(gameActivity);
                }
            }
        });
    }

    /**
     * Fills ids into `payInfo` in place according to `appType`. Type 1 copies id, open id and
     * token from the registered plugin, type 2 copies `extUid` into uid, and other types only log.
     * The extra entry stays null unless type 1 finds a plugin.
     */
    private Map<String, String> buildPayParams(VivoPayInfo payInfo) {
        String cookies = null;
        if(appType == 1) {
            CallParams plugin = PluginManager.getInstance().getPluginByPackage(packageName);
            if(plugin != null) {
                cookies = plugin.getOpenId();
                payInfo.setUid(plugin.getId());
                payInfo.setExtUid(plugin.getOpenId());
                payInfo.setToken(plugin.getToken());
            }
        } else if(appType == 2) {
            payInfo.setUid(payInfo.getExtUid());
        } else {
            LOG.e(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 168));
        }
        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 79), cookies);
        return params;
    }

    /**
     * @category 充值
     * @param gameActivity Activity活动
     * @param rechargeInfo 充值信息
     * @param callback 回调
     */
    public void recharge(final Activity gameActivity, final VivoRechargeInfo rechargeInfo, final VivoPayCallback callback) {
        // Only a null activity is rejected up front.
        if(gameActivity == null)
            return;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if(checkReady()) {
                    pendingAction = -1;
                    // Assigns the next sequence number as the transaction number; the first
                    // recharge in a process gets "0".
                    rechargeInfo.setTransNo(String.valueOf(nextSequence()));
                    Map<String, String> params = rechargeInfo.toMapParams();
                    payCallbacks.put(rechargeInfo.getTransNo(), callback);
                    params.put(StringDecryptor.decrypt2(new byte[]{}, 103), String.valueOf(true));
                    int version = Helpers.getAppVersionCode(gameActivity, StringDecoder.decode(new byte[]{}, 180));
                    // Clients below version 622 can't recharge. The just-stored callback is failed
                    // with -1 and removed, and no command is sent.
                    if(version < 622) {
                        String transNo = rechargeInfo.getTransNo();
                        OrderResultInfo retInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                        invokePayCallback(-1, retInfo, payCallbacks.get(transNo));
                        payCallbacks.remove(transNo);
                        return;
                    }
                    JumpCommand cmd = new JumpCommand(gameActivity, 13, params);
                    CommandClient.getInstance().sendCommandToServer(gameActivity.getPackageName(), cmd);
                } else {
                    pendingAction = 3;
                    activity = gameActivity;
                    UnionManager.this.rechargeInfo = rechargeInfo;
                    payCallback = callback;
                    showProgressDialog(gameActivity);
                }
            }
        });
    }

    /**
     * @category 签约支付
     * @param gameActivity Activity活动
     * @param signPayInfo 签约支付信息
     * @param callback 回调
     */
    public void signPay(final Activity gameActivity, final SignPayInfo signPayInfo, final SignPayResultCallback callback) {
        // With no callback there is nobody to notify, so nothing happens. Missing info reports -3
        // synchronously on the caller's thread.
        if(callback == null)
            return;
        if(signPayInfo == null) {
            callback.onSignPayResult(-3, null);
            return;
        }
        if(gameActivity == null)
            return;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if(checkReady()) {
                    pendingAction = -1;
                    // Invalid info reports -3 and a failed version check reports -1, both before
                    // anything is stored.
                    if(!signPayInfo.check()) {
                        String msg = signPayInfo.toString();
                        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 205), msg);
                        callback.onSignPayResult(-3, null);
                        return;
                    }
                    if(!secretaryController.checkPayVersion(gameActivity)) {
                        callback.onSignPayResult(-1, null);
                        return;
                    }
                    signPayCallbacks.put(signPayInfo.getCpAgreementNo(), callback);
                    // An empty uid is filled from the plugin registered for this package, when one
                    // exists.
                    if(TextUtils.isEmpty(signPayInfo.getUid())) {
                        CallParams plugin = PluginManager.getInstance().getPluginByPackage(packageName);
                        if(plugin != null) {
                            signPayInfo.setUid(plugin.getId());
                        }
                    }
                    JumpCommand cmd = new JumpCommand(gameActivity, 49, signPayInfo.toMapParams());
                    CommandClient.getInstance().sendCommandToServer(gameActivity.getPackageName(), cmd);
                } else {
                    pendingAction = 5;
                    activity = gameActivity;
                    UnionManager.this.signPayInfo = signPayInfo;
                    signPayResultCallback = callback;
                    showProgressDialog(gameActivity);
                }
            }
        });
    }

    /**
     * Results without an agreement number are ignored. The code falls back to -100 when it is
     * empty or not numeric, for example "abc" gives -100 and "0" gives 0. The callback is removed
     * before it is called.
     */
    public void onSignPayResult(String resultCode, String resultMsg, String agreementNo) {
        String msg = StringDecryptor.decrypt2(new byte[]{}, 88) + resultCode + StringDecryptor.decrypt2(new byte[]{}, 227) + resultMsg
                + StringDecoder.decode(new byte[]{}, 117) + agreementNo;
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 244), msg);
        if(!TextUtils.isEmpty(agreementNo)) {
            int result = -100;
            try {
                if(!TextUtils.isEmpty(resultCode)) {
                    result = Integer.valueOf(resultCode);
                }
            } catch(NumberFormatException e) {
                String error = e.toString();
                LOG.i(StringDecoder.decode(new byte[]{}, 21), error);
            }
            SignPayResultCallback callback = signPayCallbacks.remove(agreementNo);
            if(callback != null) {
                callback.onSignPayResult(result, resultMsg);
            }
        }
    }

    /**
     * @category 点击更多游戏入口可以直接展示个人中心
     */
    public void showAccountCenter() {
        // Only shows the assist view with a distinct event id; it does nothing unless the state is
        // 4.
        reportLoginState(StringDecoder.decode(new byte[]{}, 247));
    }

    /**
     * @category 点击金币入口可以直接展示支付中心
     */
    public void showPayCenter() {
        // Same path as `showAccountCenter`, with a different event id.
        reportLoginState(StringDecryptor.decrypt2(new byte[]{}, 209));
    }

    /**
     * @category 显示秘书
     */
    public void showSecretary() {
        // Uses the no-toast check, and needs the first capability before sending to the stored
        // `packageName`.
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if(checkAuthState(false)) {
                    if(!secretaryController.hasApkAbilityFirst())
                        return;
                    ShowSecretaryCommand secretaryCommand = new ShowSecretaryCommand();
                    CommandClient.getInstance().sendCommandToServer(packageName, secretaryCommand);
                }
            }
        });
    }

    public void onMessageCountChanged(int count) {
        // `secretaryHandler` is assigned before `registerSecretary` can set this flag, so it is
        // non-null once the flag is true.
        if(!secretaryReady) {
            LOG.e(StringDecoder.decode(new byte[]{}, 176), StringDecryptor.decrypt2(new byte[]{}, 4));
            return;
        }
        secretaryHandler.onMessageCountChanged(count);
    }

    /**
     * Caches the size and persists it through `ConfigStore` so that `reportLoginState` can load it
     * later.
     */
    public void setScreenSize(int width, int height) {
        if(screenSize == null)
            screenSize = new int[2];
        screenSize[0] = width;
        screenSize[1] = height;
        ConfigStore.getInstance(context).setScreenSize(width, height);
    }

    /**
     * Shows the assist view when the plugin is ready.
     */
    private void reportLoginState(String eventId) {
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 176));
        // Skips only when no plugin is registered and either the client version is below 1500 or
        // `initialized` is false. A registered plugin always passes. With no plugin, version 1600
        // and `initialized` true, it passes; with version 1400, it returns.
        boolean isBT = PluginManager.getInstance().getPluginByPackage(context.getPackageName()) != null;
        boolean isOld = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 62)) < 1500;
        if(!isBT && (isOld || !initialized)) {
            String msg = StringDecoder.decode(new byte[]{}, 145) + isBT + StringDecoder.decode(new byte[]{}, 237) + isOld + StringDecoder.decode(new byte[]{}, 38) + initialized;
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 104), msg);
            return;
        }
        if(StateDispatcher.getInstance().getState() == 4) {
            if(screenSize == null) {
                ConfigStore config = ConfigStore.getInstance(context);
                screenSize = config.getScreenSize();
            }
            Activity foreground = getCurrentActivity();
            // Without a foreground activity the view is requested as full screen.
            boolean fullScreen = true;
            if(foreground != null)
                fullScreen = Helpers.isFullScreen(foreground);
            sendShowAssitView(context.getPackageName(), screenSize[0], screenSize[1], fullScreen, eventId);
        }
    }

    private void sendHideAssistView(String packageName, long timeShow, String eventId) {
        // Uses the no-toast check, so it throws if the context has been released.
        if(checkAuthState(false)) {
            HideAssitViewCommand cmd = new HideAssitViewCommand();
            cmd.setCommandParams(timeShow, eventId);
            CommandClient.getInstance().sendCommandToServer(packageName, cmd);
        }
    }

    private void sendShowAssitView(String packageName, int width, int height, boolean fullWindow, String eventId) {
        if(checkAuthState(false)) {
            ShowAssitViewCommand cmd = new ShowAssitViewCommand();
            cmd.setCommandParams(width, height, fullWindow, eventId);
            CommandClient.getInstance().sendCommandToServer(packageName, cmd);
        }
    }

    private void hideAssistView(long relaxTime, String eventId) {
        String msg = StringDecryptor.decrypt2(new byte[]{}, 64) + eventId;
        LOG.d(StringDecoder.decode(new byte[]{}, 101), msg);
        // A hide that arrives while the state is 4 is ignored, so a delayed hide cannot remove a
        // view that belongs to a ready state.
        if(StateDispatcher.getInstance().getState() != 4)
            sendHideAssistView(context.getPackageName(), relaxTime, eventId);
    }

    public void jumpTo(VivoConstants.JumpType type) {
        // Null types and calls before `init` only log; types other than `FORUM` and `SECRETARY`
        // are ignored.
        if(type == null) {
            LOG.e(StringDecryptor.decrypt2(new byte[]{}, 15), StringDecryptor.decrypt2(new byte[]{}, 9));
            return;
        }
        if(context == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 224));
            return;
        }
        switch(type) {
            case FORUM:
                jumpToForum();
                break;
            case SECRETARY:
                showSecretary();
                break;
            default:
                break;
        }
    }

    private void jumpToForum() {
        // Four routes. A plugin with version 1540 or more uses an indirect command. A plugin with
        // version 600 to 1539 opens a URI built from the package name. No plugin with version 1500
        // or more jumps to target 2. Everything else, for example a plugin at 500 or no plugin at
        // 1400, opens a client activity.
        int version = Helpers.getAppVersionCode(context, StringDecryptor.decrypt2(new byte[]{}, 32));
        boolean pluginExists = PluginManager.getInstance().getPluginByPackage(packageName) != null;
        if(pluginExists && version >= 600) {
            if(version >= 1540) {
                JumpIndirectCommand cmd = new JumpIndirectCommand();
                cmd.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(packageName, cmd);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(new byte[]{}, 157), StringDecryptor.decrypt2(new byte[]{}, 43));
                params.put(StringDecoder.decode(new byte[]{}, 20), StringDecryptor.decrypt2(new byte[]{}, 57));
                String packageName = this.packageName;
                // The placeholder inside the fixed URI template is replaced by this package name.
                String uris = StringDecryptor.decrypt2(new byte[]{}, 215).replace(StringDecryptor.decrypt2(new byte[]{}, 196), packageName);
                JumpUtils.jumpTo(getCurrentActivity(), uris, this.packageName, params);
            }
        } else if(!pluginExists && version >= 1500) {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 12), String.valueOf(true));
            JumpUtils.jumpTo(getCurrentActivity(), 2, this.packageName, params);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 72), String.valueOf(26));
            params.put(StringDecoder.decode(new byte[]{}, 1), String.valueOf(true));
            JumpUtils.jumpToClientActivity(getCurrentActivity(), StringDecryptor.decrypt2(new byte[]{}, 61), this.context.getPackageName(), params);
        }
    }

    public void handleActivityStateChange(boolean activityFinishing, boolean activityHasSaveState, int activityHandlerId) {
        // Forwarded unchanged to `PayProcessor`, which owns the pay-page handlers.
        secretaryController.handleActivityStateChange(activityFinishing, activityHasSaveState, activityHandlerId);
    }

    public void closePayPage(int handlerId, boolean isContinueId) {
        // Forwarded unchanged to `PayProcessor`.
        secretaryController.closePayPage(handlerId, isContinueId);
    }

    private void logPayInfo(VivoPayInfo payInfo) {
        String msg = StringDecryptor.decrypt2(new byte[]{}, 190) + payInfo;
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 9), msg);
    }

    public void onEventTrigger(String currentId) {
    }

    public void handleLogin(CallParams plugin, boolean cancelled, String extra) {
        // The assist view and login command are sent whether or not the login was cancelled. Only
        // a non-cancelled login notifies callbacks, with state 0, and reports `extra`.
        String msg = StringDecoder.decode(new byte[]{}, 2) + cancelled;
        LOG.i(StringDecoder.decode(new byte[]{}, 203), msg);
        if(context == null)
            return;
        reportLoginState(StringDecoder.decode(new byte[]{}, 52));
        ClientLoginCommand cmd = new ClientLoginCommand();
        cmd.setCommandParams(ConfigStore.getInstance(context).getAppId(), cancelled);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        if(!cancelled) {
            notifyAccountCallbacks(0, plugin, -1);
            PayReporter.reportEvent(context, StringDecryptor.decrypt2(new byte[]{}, 23), new String[]{StringDecoder.decode(new byte[]{}, 109), extra});
        }
    }

    public void login(CallParams plugin) {
        // Same as a non-cancelled `handleLogin` with a fixed `extra`.
        handleLogin(plugin, false, StringDecoder.decode(new byte[]{}, 14));
    }

    public void onLogout(int type) {
        String msg = StringDecoder.decode(new byte[]{}, 40) + type;
        LOG.i(StringDecoder.decode(new byte[]{}, 81), msg);
        // Only types 0 and 1 reach the game's logout callback; every other type just resets pay
        // flags. The assist view is hidden in both cases.
        if(type != 0 && type != 1) {
            if(secretaryController != null)
                secretaryController.resetPayFlags();
        } else {
            notifyAccountCallbacks(2, null, type);
        }
        sendHideAssistView(context.getPackageName(), 0L, StringDecoder.decode(new byte[]{}, 115));
    }

    public void getRealNameInfo(final Activity the, final VivoRealNameInfoCallback callback) {
        // When not ready, the request is dropped. Versions 1 to 639 fail at once, while versions
        // of 0 or below, or 640 and above, send the query.
        if(the == null)
            return;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if(checkReady()) {
                    realNameInfoCallback = callback;
                    int version = Helpers.getAppVersionCode(the, StringDecryptor.decrypt2(new byte[]{}, 26));
                    if(version > 0 && version < 640) {
                        if(realNameInfoCallback != null) {
                            realNameInfoCallback.onGetRealNameInfoFailed();
                            realNameInfoCallback = null;
                        }
                    } else {
                        GetRealNameInfoCommand cmd = new GetRealNameInfoCommand();
                        CommandClient.getInstance().sendCommandToServer(the.getPackageName(), cmd);
                    }
                }
            }
        });
    }

    public void onGetRealNameInfo(boolean isRealName, int age) {
        VivoRealNameInfoCallback callback = realNameInfoCallback;
        if(callback != null) {
            // An age of -1 marks a failed lookup; any other age is treated as success.
            if(age == -1) {
                callback.onGetRealNameInfoFailed();
            } else {
                callback.onGetRealNameInfoSucc(isRealName, age);
            }
            realNameInfoCallback = null;
        }
    }

    private void notifyRealNameStatus(int status) {
        PayReporter.reportEvent(context, StringDecoder.decode(new byte[]{}, 120), new String[]{String.valueOf(status)});
        // Assumes the callback is set; `onFillRealNameResult` checks it first.
        realNameCallback.onRealNameStatus(status);
        realNameCallback = null;
    }

    public void onFillRealNameResult(String resultCode, String result) {
        String msg = StringDecoder.decode(new byte[]{}, 15) + resultCode + StringDecoder.decode(new byte[]{}, 130) + result;
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 78), msg);
        if(realNameCallback != null) {
            if(result != null) {
                // `Boolean.parseBoolean` is true only for "true" in any letter case, so "true"
                // gives status 1 and anything else, including null, gives 2.
                if(Boolean.parseBoolean(result)) {
                    notifyRealNameStatus(1);
                } else {
                    notifyRealNameStatus(2);
                }
            } else {
                notifyRealNameStatus(2);
            }
        }
    }

    public void showCoolLight(final int level) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if(checkReady()) {
                    // Needs the second capability; without it the request only logs.
                    if(!secretaryController.hasApkAbilitySecond()) {
                        LOG.w(StringDecoder.decode(new byte[]{}, 242), StringDecryptor.decrypt2(new byte[]{}, 97));
                        return;
                    }
                    ShowCoolLightCommand cmd = new ShowCoolLightCommand();
                    cmd.setLevel(level);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
                }
            }
        });
    }

    public static int nextSequence() {
        // Post-increment returns the value before the increment, so the first call returns 0.
        // After `Integer.MAX_VALUE` it wraps to `Integer.MIN_VALUE`.
        return sequence++;
    }

    public void invokeUnionCommand(final Context context, final String requestId, final String params, final VivoCallback callback) {
        String msg = StringDecoder.decode(new byte[]{}, 51) + requestId;
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 225), msg);
        if(context == null)
            return;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if(checkReady()) {
                    int version = Helpers.getAppVersionCode(context, StringDecryptor.decrypt2(new byte[]{}, 216));
                    // Clients at version 640 or below get an immediate fixed result code with
                    // empty data, and no callback is stored.
                    if(version <= 640) {
                        callback.onCallbackResult(requestId, StringDecryptor.decrypt2(new byte[]{}, 167), "");
                        return;
                    }

                    callbacks.put(requestId, callback);
                    VivoUnionCommand cmd = new VivoUnionCommand();
                    cmd.setCommandParams(requestId, params);
                    // The command goes to the package of the passed context, not the stored
                    // `packageName`.
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
                }
            }
        });
    }

    public void onCallbackResult(String requestId, String resultCode, String data) {
        // The entry is removed even when no callback matched, so a stray id leaves nothing behind.
        VivoCallback callback = callbacks.get(requestId);
        if(callback != null)
            callback.onCallbackResult(requestId, resultCode, data);
        callbacks.remove(requestId);
    }

    public void startAuthIfNeeded() {
        // Does nothing before `init`, and does not restart auth that is already at state 0.
        if(payController != null) {
            if(payController.getState() == 0) {
                LOG.d(StringDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 131));
                return;
            }
            payController.startAuth();
        }
    }

    public void logInfo(OrderResultInfo result, boolean cpOrderNo) {
        String msg = StringDecoder.decode(new byte[]{}, 37) + result.toString();
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 104), msg);
        // The flag chooses the CP order number or the transaction number as the map key. The
        // result is reported as 0, and the entry is removed even if no callback was found.
        String key = cpOrderNo ? result.getCpOrderNumber() : result.getTransNo();
        invokePayCallback(0, result, payCallbacks.get(key));
        removePayCallback(key);
    }

    private void removePayCallback(String transNo) {
        String msg = StringDecoder.decode(new byte[]{}, 221) + transNo;
        LOG.d(StringDecoder.decode(new byte[]{}, 146), msg);
        payCallbacks.remove(transNo);
    }

    public void invokePayCallback(int result, OrderResultInfo retInfo, VivoPayCallback callback) {
        // Without both a result and a callback, nothing is called and nothing is reported.
        if(retInfo != null && callback != null) {
            callback.onVivoPayResult(result, retInfo);
            String[] params = {null, String.valueOf(result), retInfo.getTransNo()};
            PayReporter.reportEvent(context, StringDecoder.decode(new byte[]{}, 49), params);
        }
    }

    public void handleOrderResultWithCode(OrderResultInfo responseInfo, String resultCode, boolean cpOrderNo) {
        String msg = StringDecoder.decode(new byte[]{}, 153) + responseInfo.toString() + StringDecoder.decode(new byte[]{}, 229) + resultCode;
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 0), msg);
        // Parses the code with a -100 fallback: "9000" gives 9000, while an empty or non-numeric
        // code gives -100. The map entry is removed whether or not a callback matched.
        String key = cpOrderNo ? responseInfo.getCpOrderNumber() : responseInfo.getTransNo();
        VivoPayCallback callback = payCallbacks.get(key);
        if(callback != null) {
            int result = -100;
            try {
                if(!TextUtils.isEmpty(resultCode)) {
                    result = Integer.valueOf(resultCode);
                }
            } catch(NumberFormatException e) {
                String error = e.toString();
                LOG.i(StringDecoder.decode(new byte[]{}, 202), error);
            }
            invokePayCallback(result, responseInfo, callback);
        }
        removePayCallback(key);
    }

    public void handleOrderFailure(OrderResultInfo retInfo, boolean connectFailure, boolean cpOrderNo) {
        String msg = StringDecryptor.decrypt2(new byte[]{}, 21) + retInfo.toString() + StringDecoder.decode(new byte[]{}, 178) + connectFailure;
        LOG.d(StringDecoder.decode(new byte[]{}, 161), msg);
        // Always reports -1; `connectFailure` only affects the log.
        String key = cpOrderNo ? retInfo.getCpOrderNumber() : retInfo.getTransNo();
        invokePayCallback(-1, retInfo, payCallbacks.get(key));
        removePayCallback(key);
    }

    public static int getAppTypeOf(Context context, String packageName) {
        // Decides by the given context's package, not the `packageName` argument. For the host
        // package it returns this instance's `appType`; otherwise it asks `CommandServer`.
        if(isCurrentPackage(context))
            return getInstance().getAppType();
        else
            return CommandServer.getInstance(context).getAppType(packageName);
    }

    /**
     * @category 注册秘书监听器
     * @param context 上下文
     * @param secretaryHandler 秘书监听器
     */
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        // The handler is stored before checks so it can be told the outcome: not ready gives
        // (false, 1), no first capability gives (false, 2), and otherwise the result arrives later
        // through `onSecretaryEnable`.
        if(secretaryHandler == null)
            throw new RuntimeException(StringDecryptor.decrypt2(new byte[]{}, 11));
        this.secretaryHandler = secretaryHandler;
        if(checkAuthState(false)) {
            if(!secretaryController.hasApkAbilityFirst()) {
                this.secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }
            registerSecretary();
        } else {
            this.secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    /**
     * @category 查询震动设置开关状态
     * @param vibrateStatusCallback 震动状态回调
     */
    public void queryVibrate(final VibrateStatusCallback vibrateStatusCallback) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // The callback is stored first so that the failure statuses below can be delivered
                // through `onVibrateStatus`: 1 for not ready, 2 for missing capability.
                vibrateCallback = vibrateStatusCallback;
                if(!checkReady()) {
                    onVibrateStatus(1);
                    return;
                }
                if(!secretaryController.hasApkAbilityThird()) {
                    onVibrateStatus(2);
                    return;
                }
                QueryVibrateEnableStatusCommand cmd = new QueryVibrateEnableStatusCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
            }
        });
    }

    /**
     * @category 游戏震动避让
     * @param type 震动类型
     */
    public void gameVibrate(final int type) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // Needs the third capability, like the other vibrate calls; when not ready,
                // nothing happens.
                if(checkReady()) {
                    if(!secretaryController.hasApkAbilityThird()) {
                        LOG.w(StringDecryptor.decrypt2(new byte[]{}, 49), StringDecryptor.decrypt2(new byte[]{}, 167));
                        return;
                    }
                    GameVibrateCommand cmd = new GameVibrateCommand();
                    cmd.setEffectID(type);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
                }
            }
        });
    }

    /**
     * @category 取消震动
     */
    public void cancelVibrate() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                // Same gating as `gameVibrate`.
                if(checkReady()) {
                    if(!secretaryController.hasApkAbilityThird()) {
                        LOG.w(StringDecryptor.decrypt2(new byte[]{}, 225), StringDecryptor.decrypt2(new byte[]{}, 56));
                        return;
                    }
                    CancelVibrateCommand cmd = new CancelVibrateCommand();
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
                }
            }
        });
    }

    public void onVibrateStatus(int status) {
        // Delivered once; later statuses are dropped until a new query stores a callback.
        if(vibrateCallback != null) {
            vibrateCallback.onReceivedVibrateStatus(status);
            vibrateCallback = null;
        }
    }

    public void clearPayInfoHolder() {
        payInfoCallbackHolder = null;
    }
    
    public void onPayInfo(VivoPayInfo payInfo) {
        // Results are forwarded only while a holder is set, between `sendPayInfoCommand` and
        // `clearPayInfoHolder`.
        if(payInfoCallbackHolder != null) payInfoCallbackHolder.onPayInfo(payInfo);
    }

    public void clearPayStatusHolder() {
        payStatusCallbackHolder = null;
    }
    
    public void sendPayStatusCommand(BaseCommand cmd, PayStatusCallbackHolder callback, String packageName) {
        // The holder is stored before sending so a fast reply can reach it; the command goes
        // through `PluginVerifier`, not `CommandClient`.
        this.payStatusCallbackHolder = callback;
        PluginVerifier.getInstance().sendCommand(packageName, cmd);
    }

    public void sendPayInfoCommand(BaseCommand cmd, PayInfoCallbackHolder callback, String packageName) {
        this.payInfoCallbackHolder = callback;
        PluginVerifier.getInstance().sendCommand(packageName, cmd);
    }

    public void onPayStatusChange(int payStatus) {
        // Forwarded only while the status holder is set.
        if(payStatusCallbackHolder!= null)
            payStatusCallbackHolder.onPayStatus(payStatus);
    }

    public void onPayTransfer(String transNo) {
        LOG.i(StringDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 153));
        // State 1 reaches the login-cancel branch of `notifyAccountCallbacks` for every registered
        // callback.
        notifyAccountCallbacks(1, null, -1);
        PayReporter.reportEvent(context, StringDecoder.decode(new byte[]{}, 221), new String[]{});
    }

    /**
     * @category 消息通知回调
     * @param result 调用状态
     */
    public void onSecretaryEnable(boolean result, int state) {
        // Called with the outcome of `registerSecretary`; ignored when no handler is registered.
        if(secretaryHandler != null)
            secretaryHandler.onSecretaryEnable(result, state);
    }

    public void payPushBySdk(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        // A missing info or empty CP order number fails at once with -1 on the caller's thread.
        // Otherwise the order is marked as pushed by the SDK and goes through `pay`.
        if(payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            invokePayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        } else {
            payInfo.setPushBySdk(true);
            pay(activity, payInfo, callback);
        }
    }

    public void payOrder(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Same as `payPushBySdk`.
        payPushBySdk(activity, payInfo, callback);
    }

    public void payDirectWithType(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback, int payType) {
        // Same checks as `payPushBySdk`, but the order goes through `payWithType` with the given
        // pay mode.
        if(payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            invokePayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        } else {
            payInfo.setPushBySdk(true);
            payWithType(activity, payInfo, callback, payType);
        }
    }

    public void payWithHold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Requires a CP agreement number here and, through `payPushBySdk`, a CP order number too.
        // The withhold flag routes `pay` to jump 45.
        if(payInfo == null || TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
            invokePayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        } else {
            payInfo.setWithHoldPay(true);
            payPushBySdk(activity, payInfo, callback);
        }
    }

    public void payWithType(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback, final int payMode) {
        if(payInfo == null)
            return;
        if(activity == null)
            return;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if(checkReady()) {
                    pendingAction = -1;
                    // A non-empty `extUid` is passed to `PayProcessor` as the game-type flag.
                    boolean isGameType = !TextUtils.isEmpty(payInfo.getExtUid());
                    if (payInfo.hasSecondNum() && !secretaryController.checkOrderSupport(activity))
                        return;
                    if (secretaryController.startOrderPaymentInClient(activity, payInfo, callback, payMode, appType, isGameType)) {
                        reportPayEvent();
                        payCallbacks.put(payInfo.getCallbackKey(), callback);
                        JumpCommand cmd = null;
                        // Same routing as `pay`, with the pay mode added to the params. Jump 27 is
                        // used below version 1500 and jump 39 otherwise; with ids present, jump 40
                        // is used, but only for a `PluginClient` handler.
                        if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                            if (Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 52)) < 1500) {
                                payInfo.unitConvert();
                                Map<String, String> params = payInfo.toMapParams();
                                params.put(StringDecoder.decode(new byte[]{}, 215), String.valueOf(payMode));
                                AuthHandler payHandler = payController.getSessionHandler();
                                if (payHandler instanceof PluginClient) {
                                    ((PluginClient) payHandler).registerClient(0);
                                    cmd = new JumpCommand(activity, 27, params);
                                }
                            } else {
                                Map<String, String> params = payInfo.toMapParams();
                                params.put(StringDecryptor.decrypt2(new byte[]{}, 43), String.valueOf(payMode));
                                cmd = new JumpCommand(activity, 39, params);
                            }
                        } else {
                            AuthHandler payHandler = payController.getSessionHandler();
                            Map<String, String> params = buildPayParams(payInfo);
                            params.put(StringDecryptor.decrypt2(new byte[]{}, 183), String.valueOf(payMode));
                            if (payHandler instanceof PluginClient)
                                cmd = new JumpCommand(activity, 40, params);
                        }
                        logPayInfo(payInfo);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                        PayReporter.reportPayInfo(activity, payInfo);
                    }
                } else {
                    // Deferred as action 2; the pay mode is kept in `payType` for the replay.
                    pendingAction = 2;
                    UnionManager.this.activity = activity;
                    UnionManager.this.payInfo = payInfo;
                    payCallback = callback;
                    payType = payMode;
                    showProgressDialog(activity);
                }
            }
        });
    }

    public void logout() {
        // Game-initiated logout uses code 20002; exit confirm uses 20000 and the delayed state-6
        // check uses 20001.
        requestLogout(20002);
    }

    /**
     * @category 游戏请求退出
     * @param type 退出原因
     */
    public void requestLogout(int type) {
        // For `appType` 0 or 2, only pay flags are reset and no logout command is sent. Otherwise
        // the command is sent unless the client is below version 1500 with no plugin registered.
        if(appType == 0 || appType == 2) {
            if(null != secretaryController)
                secretaryController.resetPayFlags();
            return;
        }
        if(context == null)
            return;
        boolean isBT = PluginManager.getInstance().getPluginByPackage(context.getPackageName()) != null;
        String msg = StringDecryptor.decrypt2(new byte[]{}, 188) + type + StringDecryptor.decrypt2(new byte[]{}, 46) + isBT;
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 195), msg);
        
        if(1500 > Helpers.getAppVersionCode(context, StringDecryptor.decrypt2(new byte[]{}, 70)) && !isBT)
            return;
        
        ClientRequestLogoutCommand cmd = new ClientRequestLogoutCommand();
        cmd.setCommandParams(type);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
    }

    /**
     * @category 授权登录
     * @param loginName 登录名字
     * @param loginId 登录ID
     * @param loginToken 登录Token
     * @param loginExtra 登录Extra
     */
    public void registerLogin(Activity activity, final String loginName, final String loginId, final String loginToken, final String loginExtra) {
        // Unlike the other entry points, the readiness check runs on the caller's thread, so any
        // toast and auth restart start there. Only the registration and command are posted to the
        // main thread.
        if(context == null)
            return;
        if(checkReady()) {
            pendingAction = -1;
            final CallParams callParams = new CallParams();
            callParams.setTitle(loginName);
            callParams.setPositionId(loginId);
            callParams.setToken(loginToken);
            callParams.setExtraInfo(loginExtra);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PluginManager.getInstance().register(context.getPackageName(), callParams, null);
                    RegisterLoginCommand cmd = new RegisterLoginCommand();
                    cmd.setCommandParams(loginName, loginId, loginToken, loginExtra);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
                }
            });
        } else {
            // Deferred as action 4, with the four login arguments saved for `onStartupCheck`.
            pendingAction = 4;
            showProgressDialog(activity);
            forumParam = loginName;
            this.activity = activity;
            forumParam2 = loginId;
            forumParam3 = loginToken;
            forumParam4 = loginExtra;
        }
    }
}
