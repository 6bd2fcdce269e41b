/*
 * Binds the app to a remote execute service over AIDL and relays that service's results into
 * UnionManager, PluginManager and CommandClient. connect may start a plugin activity first, then
 * binds after a short delay; failed binds go through bindWithRetry, which gives up after three
 * attempts and reports session result 3. On connection, services below version 600 get the
 * account, pay and single-pay stubs, while newer ones get the single IClient stub plus a
 * process-death token. A disconnect sets the registered flag, so the next connection restores
 * login state and sends pendingCommand instead of reporting session result 0. Binder callbacks are
 * posted to mainHandler, so downstream work runs on the main looper.
 */
package com.vivo.unionsdk.auth;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.core.CallParams;
import com.vivo.sdkplugin.core.PluginManager;
import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

/**
 * Relies on the context, appKey, appType and listener passed to the AuthHandler constructor.
 */
public class PluginClient extends AuthHandler {

    /**
     * True once startPluginActivity has started the activity without throwing; bindWithRetry reads
     * it so it does not launch again, and clears it when a bind succeeds or retries run out.
     */
    private boolean launching = false;
    /**
     * Version passed to the constructor; below 600 selects the older callback registration and
     * makes isOldVersion true, below 620 makes isNewVersion true.
     */
    private int serviceVersion = 0;
    /**
     * Main-looper handler built in the constructor; every AIDL callback and the delayed bind in
     * connect run through it.
     */
    private Handler mainHandler;
    /**
     * Assigned in onServiceConnected and cleared in onServiceDisconnected, so it is null before
     * the first connection and after a disconnect.
     */
    private ExecuteServiceAIDL executeService;
    /**
     * Set true on disconnect and reset false at the end of a connection whose registration did not
     * throw, so it picks the restore branch for reconnections; a failed registration returns early
     * and leaves it as it was.
     */
    private boolean registered = false; //表示是否需要重新注册服务
    /**
     * Assigned only by sendCommand, and sent only on the reconnect branch of onServiceConnected.
     */
    private BaseCommand pendingCommand = null;  //重新绑定后需要发送的命令
    private int retryCount;     //重试次数
    /**
     * Android delivers these connection callbacks on the main thread, so they share state with the
     * posted runnables without extra locking.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            executeService = ExecuteServiceAIDL.Stub.asInterface(service);
            try {
                // Services below 600 take the account, pay and single-pay stubs plus the current
                // screen orientation; newer ones take clientStub, through which CommandClient
                // receives results.
                if (serviceVersion < 600) {
                    executeService.registerCallBack(context.getPackageName(), accountCallBack,
                            payCallBack,
                            context.getResources().getConfiguration().orientation, singlePayCallBack);
                } else {
                    executeService.registerClient(clientStub, context.getPackageName(), appKey, appType, 4771);
                    executeService.registerProcessDeath(new Binder(), context.getPackageName());
                }

            } catch (RemoteException e) {
                // On a failed registration, logs the launching flag and the retry count, then
                // rebinds and returns before any session result is reported.
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecryptor.decode(new byte[]{}, 14)).append(launching);
                sb.append(StringDecoder.decode(new byte[]{}, 25)).append(retryCount);
                LOG.e(StringDecoder.decode(new byte[]{}, 43), sb.toString());
                bindWithRetry();
                e.printStackTrace();
                return;
            }

            LOG.i(StringDecryptor.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 55) + registered);
            // A first connection only reports session result 0 to the listener; after a disconnect
            // the server is told the client reconnected and the saved login state is replayed.
            if (!registered) {
                listener.onSessionResult(0);
            } else {
                //恢复已经登录的内容
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
                // loginResult registers CallParams under this package name with PluginManager; if
                // an entry is found here it is wrapped in a RestoreLoginStateCommand.
                CallParams callParams = PluginManager.getInstance().getPluginByPackage(context.getPackageName());
                if (callParams != null) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 13) + callParams.toString());
                    RestoreLoginStateCommand upgradePackageInfoMessage = new RestoreLoginStateCommand();
                    upgradePackageInfoMessage.setCommandPrams(callParams);
                    // When hasValue() is true, the entry found by getParentId is attached too, if
                    // PluginManager has one.
                    if (callParams.hasValue()) {
                        CallParams prams = PluginManager.getInstance().getPlugin(callParams.getParentId());
                        if (prams != null) {
                            LOG.d(StringDecryptor.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 244) + prams.toString());
                            upgradePackageInfoMessage.addParentParam(prams);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), upgradePackageInfoMessage);
                }
                // Sent after the reconnect and restore commands, so the server receives them in
                // that order.
                if (pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), pendingCommand);
                }
            }
            registered = false;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After this, getExecuteService returns null until the next bind, and the next
            // onServiceConnected takes the restore branch.
            LOG.i(StringDecryptor.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 78) + name);
            executeService = null;
            registered = true;

            UnionManager.getInstance().checkPendingOrders();
        }
    };

    /**
     * Registered for services at 600 and above, both on connection and in registerClient; it hands
     * each command type and JSON result to CommandClient directly, without posting to the main
     * thread.
     */
    private IClient clientStub = new IClient.Stub() {
        @Override
        public void doCommandCallback(int type, String resultJson) throws RemoteException {
            CommandClient.getInstance().onReceiveServerCommand(type, resultJson, true);
        }
    };

    /**
     * Account callbacks for services below 600; each method runs on a binder thread and posts its
     * work to mainHandler.
     */
    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {
        @Override
        public void loginResult(String openId, String token, String requestId) throws RemoteException {
            LOG.i(StringDecryptor.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 82));
            // The three values are copied into CallParams before posting; they are registered
            // under this package before UnionManager.login, so a later reconnect can restore them.
            final CallParams params = new CallParams();
            params.setOpenId(openId);
            params.setToken(token);
            params.setRequestId(requestId);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PluginManager.getInstance().register(context.getPackageName(), params, null);
                    UnionManager.getInstance().login(params);
                }
            });
        }

        @Override
        public void loginCancel() throws RemoteException {
            LOG.i(StringDecryptor.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 57));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    UnionManager.getInstance().onPayTransfer(StringDecryptor.decode(new byte[]{}, 77));
                }
            });
        }

        @Override
        public void updateCancel() throws RemoteException {
            LOG.i(StringDecoder.decode(new byte[]{}, 176), StringDecryptor.decode(new byte[]{}, 228));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    UnionManager.getInstance().onPayTransfer(StringDecoder.decode(new byte[]{}, 141));
                }
            });
        }
    };

    /**
     * Pay and recharge results for services below 600.
     */
    private IPayAndRechargeCallBack payCallBack = new IPayAndRechargeCallBack.Stub() {
        @Override
        public void payResult(final String transNo, final boolean isSuccess, final String reason, final String requestId, String type) throws RemoteException {
            LOG.i(StringDecryptor.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 68) + transNo
                    + StringDecryptor.decode(new byte[]{}, 255) + reason);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).build();
                    // Success calls logInfo. A failure whose reason equals the one fixed string
                    // goes to handleOrderFailure. Any other reason, null included because
                    // equals(null) is false, goes to handleOrderResultWithCode along with that
                    // reason.
                    if (isSuccess) {
                        UnionManager.getInstance().logInfo(info, false);
                    } else {
                        if (StringDecoder.decode(new byte[]{}, 136).equals(reason)) {
                            UnionManager.getInstance().handleOrderFailure(info, false, false);
                        } else {
                            UnionManager.getInstance().handleOrderResultWithCode(info, reason, false);
                        }
                    }
                }
            });
        }

        @Override
        public void rechargeResult(String orderNo, final boolean isSuccess, final String reason, final String type, String requestId) throws RemoteException {
            LOG.i(StringDecoder.decode(new byte[]{}, 222), StringDecryptor.decode(new byte[]{}, 6) + reason);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess) {
                        // Recharge results carry no order info, so the same three branches as
                        // payResult each receive a null OrderResultInfo.
                        UnionManager.getInstance().logInfo((OrderResultInfo) null, false);
                    } else {
                        if (StringDecryptor.decode(new byte[]{}, 216).equals(reason)) {
                            UnionManager.getInstance().handleOrderFailure((OrderResultInfo) null, false, false);
                        } else {
                            UnionManager.getInstance().handleOrderResultWithCode((OrderResultInfo) null, reason, false);

                        }
                    }
                }
            });
        }
    };

    /**
     * Same branching as the pay callback above, for the single-pay stub registered with services
     * below 600.
     */
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {
        @Override
        public void payResult(final String transNo, final boolean isSuccess, final String reason, final String requestId, String type) throws RemoteException {
            LOG.i(StringDecryptor.decode(new byte[]{}, 123), StringDecryptor.decode(new byte[]{}, 97) + transNo
                    + StringDecryptor.decode(new byte[]{}, 166) + reason);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (isSuccess) {
                        UnionManager.getInstance().logInfo(info, false);
                    } else {
                        if (StringDecryptor.decode(new byte[]{}, 182).equals(reason)) {
                            UnionManager.getInstance().handleOrderFailure(info, false, false);
                        } else {
                            UnionManager.getInstance().handleOrderResultWithCode(info, reason, false);
                        }
                    }
                }
            });
        }
    };

    public PluginClient(Context context, String appKey, int appType, int versionCode, AuthListener listener) {
        super(context, appKey, appType, listener);
        serviceVersion = versionCode;

        // Bound to the context's main looper, so posted work runs on the UI thread whichever
        // thread builds the client.
        mainHandler = new Handler(context.getMainLooper());
    }

    public boolean isNewVersion() {
        // For example, version 610 gives true here and false from isOldVersion, while 500 gives
        // true from both.
        return serviceVersion < 620;
    }

    public boolean isOldVersion() {
        return serviceVersion < 600;
    }

    private boolean bindService() {
        // Action, package and component are all set, so only that one service can match.
        Intent intent = new Intent(StringDecryptor.decode(new byte[]{}, 63));
        intent.setPackage(StringDecryptor.decode(new byte[]{}, 42));
        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 169)));
        // BIND_AUTO_CREATE starts the service if needed; the return value only says the bind
        // request was accepted, and the connection itself arrives later in onServiceConnected.
        return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void startPluginActivity() {
        try {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(StringDecoder.decode(new byte[]{}, 14), StringDecryptor.decode(new byte[]{}, 195));
            intent.setComponent(componentName);
            // Needed because context need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Set only when startActivity did not throw; a failure is logged and swallowed.
            launching = true;
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 236), StringDecryptor.decode(new byte[]{}, 156));
        }

    }

    @Override
    public void connect() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // The plugin activity is started up front only when Helpers.isVivoMobile() returns false.
        if (!Helpers.isVivoMobile()) {
            startPluginActivity();
        }
        // Binds after 100 ms on the main handler; this first attempt does not count toward
        // retryCount, and if it fails while retryCount is below 3, bindWithRetry takes over.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean result = bindService();
                LOG.i(StringDecryptor.decode(new byte[]{}, 1), StringDecryptor.decode(new byte[]{}, 255) + serviceVersion
                        + StringDecryptor.decode(new byte[]{}, 15) + result);
                if (!result) {
                    if (retryCount < 3) {
                        bindWithRetry();
                    }
                }
            }
        }, 100);
    }

    /**
     * Recursive: each call launches the plugin activity if needed, increments retryCount and binds
     * once. Starting from 0, failures at counts 1 and 2 recurse; a failure at 3 resets launching
     * and retryCount and reports session result 3 if a listener is set, and any success resets
     * both at once.
     */
    private void bindWithRetry() {
        if (!launching) {
            startPluginActivity();
        }
        retryCount++;
        if (bindService()) {
            launching = false;
            retryCount = 0;
        } else {
            if (retryCount < 3) {
                bindWithRetry();
            } else {
                launching = false;
                retryCount = 0;
                if (listener != null) {
                    listener.onSessionResult(3);
                }
            }
        }
    }

    public int getVersion() {
        return serviceVersion;
    }

    /**
     * Null before the first connection and after a disconnect.
     */
    public ExecuteServiceAIDL getExecuteService() {
        return executeService;
    }

    /**
     * Stores the command and rebinds; onServiceConnected sends it only on a reconnect after a
     * disconnect, otherwise it just stays stored.
     */
    public void sendCommand(BaseCommand pendingCommand) {
        LOG.i(StringDecryptor.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 225) + pendingCommand);
        this.pendingCommand = pendingCommand;
        bindWithRetry();
    }

    public void registerClient(int type) {
        try {
            // The inherited appType changes even if the call below fails; a null executeService or
            // a remote failure is caught and logged.
            appType = type;
            executeService.registerClient(clientStub, context.getPackageName(),
                    appKey, appType, 4771);
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 251), StringDecryptor.decode(new byte[]{}, 100) + e);
        }
    }
}
