/*
 * Connects the host pay framework (ChannelState) to the vivo union SDK for login, payment,
 * missing-order recovery, real-name checks and exit handling. init starts the SDK once, registers
 * orderQueryCallback, starts the login flow, reads channel info, installs exit and logout
 * runnables in PayManager2 and schedules a PollTask whose finish action is checkLoginState. pay
 * stores the PayParams in currentPayOrder, and a PayOrder signs the order and calls payV2.
 * payCallback, onActivityResult or the onResume timer then set an error code and call onPayFinish,
 * which clears payInProgress. The shared flags loginRequired, loginResultReceived and payAnswerDue
 * decide whether a payment waits for login, whether login is retried and whether a resumed payment
 * is closed early.
 */
package com.oo.ooo.vivopay;

import app.account.callback.ResultCallback;
import app.account.login.AccountManager;
import app.account.util.LoginTipDialog;
import app.account.util.PollTask;
import app.account.util.UrlSigner;
import app.asset.AppIdentity;
import app.asset.Logger;
import app.asset.MainThreads;
import app.asset.PrefsStore;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.config.remote.SplashConfig;
import app.hook.callback.HookCallback;
import app.init.SdkManager;
import app.init.SingletonBase;
import app.model2.Config2;
import app.model2.Pair2;
import app.model2.Profile;
import app.model2.Token;
import app.pay.order.PayManager2;
import app.sdk.pay.order.PayParams;
import app.pay.order.PayResultDispatcher;
import app.sdk.pay.order.RequestManager;
import app.sdk.callback.status.PayloadCallback;
import app.util.AppUtils;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.channel.pay.api.ChannelState;
import com.SolteFen.O.analytics.AnalyticsManager;
import com.android.game.iap.IInApp;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoPayChannel extends ChannelState {

    public static final String CHANNEL_NAME = null;
    public static final String CHANNEL_ID = null;
    /**
     * Fixed channel values handed back by getPayType and getPayAttribute.
     */
    public static final int payType = 107;
    public static final int payAttribute = 3;
    /**
     * Created the first time a login is cancelled and reused on later cancels; each cancel
     * attaches loginListener to it again before showing it.
     */
    public LoginTipDialog payDialog;
    /**
     * Set true at the start of pay and set false only in onPayFinish; onResume uses it to detect a
     * payment left open while the app was in the background.
     */
    public Boolean payInProgress = false;
    /**
     * The order being paid. Set only by pay on an inited channel, so it is null until then;
     * generateOrderNo, PayOrder, payCallback and onActivityResult all read it and expect it to be
     * set.
     */
    public PayParams currentPayOrder = null;
    /**
     * Counts onResume calls; only the first one schedules the delayed missing-order query.
     */
    public int resumeCount = 0;
    public VivoPayCallback payCallback;
    public ResultCallback loginListener;
    public HookCallback orderQueryCallback;
    /**
     * Set by both the success and the cancel branch of the login callback in startLoginFlow; the
     * 15-second retry in checkLoginState only launches login again while this is still false.
     */
    public boolean loginResultReceived;
    /**
     * Set by startPay when no user id is stored, so the next successful login starts a new
     * PayOrder; init resets it to false.
     */
    public boolean loginRequired;
    /**
     * True from the start of startPay until payCallback answers; while it is true the onResume
     * timer leaves the open order alone.
     */
    public boolean payAnswerDue;
    /**
     * Single-thread scheduler that runs orderPoller with a fixed 200 ms delay between runs.
     */
    public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Run by scheduler; its OnFinishListener, set in startOrderPolling, calls checkLoginState, and
     * sdkInitListener stops it.
     */
    public PollTask orderPoller;
    /**
     * Registered with SdkManager in startOrderPolling; whatever result code it gets, it logs and
     * stops orderPoller.
     */
    public SdkManager.ResultListener sdkInitListener = new SdkManager.ResultListener() {
        @Override
        public void onResult(int resultCode) {
            Logger.log(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 130));
            orderPoller.setStopped(true);
        }
    };

    /**
     * Builds the poller and the three callbacks; none of them act until init registers
     * orderQueryCallback, a login cancel attaches loginListener to the dialog, or a PayOrder
     * passes payCallback to payV2.
     */
    public VivoPayChannel() {
        scheduler = Executors.newScheduledThreadPool(1);
        orderPoller = new PollTask();
        loginListener = new ResultCallback() {
            @Override
            public void onCancel() {
                // Cancelling the login tip dialog ends the app through AppUtils.killApp on the top
                // activity.
                AppUtils.killApp(SdkManager.instance().getTopActivity());
            }

            @Override
            public void onFailure() {
                Logger.log(StringDecoder.decode(new byte[]{}, 80), StringDecryptor.decode(new byte[]{}, 255));
                Logger.log(StringDecryptor.decode(new byte[]{}, 43), StringDecryptor.decode(new byte[]{}, 53));
                AnalyticsManager.getInstance().event(SdkManager.instance().currentContext(), StringDecryptor.decode(new byte[]{}, 198));
                // A failure is logged and counted in analytics, then the vivo login is launched
                // again on the top activity.
                VivoUnionSDK.login(SdkManager.instance().getTopActivity());
            }
        };
        payCallback = new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
                // Every answer from the SDK clears payAnswerDue, including -100, so a later
                // onResume may close the order once payInProgress is still set.
                payAnswerDue = false;
                Logger.log(StringDecryptor.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 85) + (orderResultInfo != null ? orderResultInfo.getCpOrderNumber() : null) + StringDecryptor.decode(new byte[]{}, 191) + resultCode);
                // Result codes map to PayParams error codes: 0 becomes 0, -1 becomes 2, and any
                // other code except -100 becomes 1. For -100 the SDK is asked for missing orders
                // and the method returns without finishing the payment.
                if (resultCode == 0) {
                    getCurrentPayOrder(VivoPayChannel.this).setErrorCode(0);
                    getCurrentPayOrder(VivoPayChannel.this).setMessage(StringDecryptor.decode(new byte[]{}, 218));
                    Logger.log(StringDecryptor.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 202) + getCurrentPayOrder(VivoPayChannel.this).getSign());
                    // Stays empty when orderResultInfo is null, and the empty value is still
                    // stored and registered.
                    String orderNo = "";
                    if (orderResultInfo != null) {
                        orderNo = orderResultInfo.getTransNo();
                    }
                    // On success the transaction number is stored in RequestManager and a pair of
                    // the order sign and that number is registered there; orderQueryCallback later
                    // looks pairs up in RequestManager, reports their second value complete and
                    // removes it.
                    RequestManager.getInstance().appendToStore(StringDecoder.decode(new byte[]{}, 12), orderNo);
                    Pair2.PairBuilder pairBuilder = new Pair2.PairBuilder();
                    pairBuilder.setFirst(getCurrentPayOrder(VivoPayChannel.this).getSign());
                    pairBuilder.setSecond(orderNo);
                    Pair2 pair2 = pairBuilder.build();
                    RequestManager.getInstance().registerListener(StringDecoder.decode(new byte[]{}, 84), pair2);
                } else if (resultCode == -1) {
                    Logger.log(StringDecryptor.decode(new byte[]{}, 34), StringDecryptor.decode(new byte[]{}, 135) + (orderResultInfo != null ? orderResultInfo.getProductPrice() : StringDecoder.decode(new byte[]{}, 125)));
                    getCurrentPayOrder(VivoPayChannel.this).setErrorCode(2);
                    getCurrentPayOrder(VivoPayChannel.this).setMessage(StringDecryptor.decode(new byte[]{}, 28));
                } else if (resultCode == -100) {
                    queryMissOrderResult();
                    return;
                } else {
                    Logger.log(StringDecryptor.decode(new byte[]{}, 102), StringDecryptor.decode(new byte[]{}, 192) + (orderResultInfo != null ? orderResultInfo.getProductPrice() : StringDecoder.decode(new byte[]{}, 251)));
                    getCurrentPayOrder(VivoPayChannel.this).setErrorCode(1);
                    getCurrentPayOrder(VivoPayChannel.this).setMessage(StringDecryptor.decode(new byte[]{}, 112));
                }
                // Reached for codes 0, -1 and every other code except -100; onPayFinish also
                // clears payInProgress.
                onPayFinish(getCurrentPayOrder(VivoPayChannel.this));
            }
        };

        // Called by RequestManager once init has added it as a listener. When config2 is enabled,
        // it looks up a stored pair for the profile alias, reports the pair's second value to vivo
        // as a completed order and then removes that value from both RequestManager stores.
        orderQueryCallback = new HookCallback() {
            @Override
            public void onResult(Config2 config2, Profile profile) {
                Logger.log(StringDecoder.decode(new byte[]{}, 120), StringDecryptor.decode(new byte[]{}, 127) + config2.isEnabled());

                if (!config2.isEnabled()) {
                    return;
                }

                // A null profile is looked up under an empty name.
                String accountName = profile != null ? profile.getAlias() : "";
                Pair2 pair2 = RequestManager.getInstance().findItem(StringDecryptor.decode(new byte[]{}, 84), accountName);

                // No stored pair for this name means there is no order to report, so the callback
                // ends after logging.
                if (null == pair2) {
                    Logger.log(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 165));
                    return;
                }

                String orderNo = pair2.getSecond();
                Logger.log(StringDecryptor.decode(new byte[]{}, 144), StringDecryptor.decode(new byte[]{}, 100));

                // reportOrderComplete takes a list, so the single order number is wrapped in a
                // one-element list.
                List<String> list = Arrays.asList(orderNo);
                VivoUnionSDK.reportOrderComplete(list, true);

                RequestManager.getInstance().removeEntry(StringDecryptor.decode(new byte[]{}, 195), orderNo);
                RequestManager.getInstance().removeListener(StringDecoder.decode(new byte[]{}, 50), orderNo);
            }
        };
    }

    /**
     * Installs two runnables in PayManager2: the ready runnable calls openAppSettings and the exit
     * runnable shows the vivo exit dialog. PrefsStore is initialized from the top activity before
     * either is installed.
     */
    public final void registerExitCallback(Context context) {
        PrefsStore.init(SdkManager.instance().getTopActivity());
        PayManager2.getManager().setReadyRunnable(new Runnable() {
            @Override
            public void run() {
                openAppSettings();
            }
        });
        PayManager2.getManager().setOpenExitGameCallback(new Runnable() {

            @Override
            public void run() {
                Logger.log(StringDecryptor.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 105));
                // The vivo exit call is moved onto the UI thread of the current top activity,
                // since the runnable may be called from another thread.
                SdkManager.instance().getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VivoUnionSDK.exit(SdkManager.instance().getTopActivity(), new VivoExitCallback() {

                            @Override
                            public void onExitConfirm() {
                                Logger.log(StringDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 112));
                                // On confirm PayManager2 runs its logout and the app is then
                                // killed; on cancel the app keeps running and the choice is only
                                // logged.
                                PayManager2.getManager().runLogout();
                                AppUtils.killApp(SdkManager.instance().getTopActivity());
                            }

                            @Override
                            public void onExitCancel() {
                                Logger.log(StringDecryptor.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 141));
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * Starts the account login and handles its outcomes. Success and cancel both set
     * loginResultReceived, which stops the 15-second login retry in checkLoginState; progress only
     * posts an event.
     */
    public final void startLoginFlow() {
        final Activity activity = SdkManager.instance().getTopActivity();
        AccountManager.getInstance().login(activity, new PayloadCallback() {
            @Override
            public void onPayload(String openId, String nickname, String token) {
                loginResultReceived = true;
                // The analytics event needs both a non-empty token and openId, but the steps after
                // it run for any payload, empty or not.
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(openId)) {
                    Logger.log(StringDecryptor.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 33));
                    AnalyticsManager.getInstance().event(SdkManager.instance().currentContext(), StringDecoder.decode(new byte[]{}, 2));
                }

                // Success posts type 0; onProgress and onCancel post type 1.
                postEvent(StringDecryptor.decode(new byte[]{}, 179), 0);
                queryRealNameInfo();
                // The openId is written to PrefsStore through persistOrderNo and saveOrderNo.
                persistOrderNo(VivoPayChannel.this, openId);

                // A payment that was waiting for the login continues now
                if (isLoginRequired(VivoPayChannel.this)) {
                    setLoginRequired(VivoPayChannel.this, false);
                    new PayOrder().startPay();
                }
            }

            @Override
            public void onProgress(int status) {
                postEvent(StringDecoder.decode(new byte[]{}, 36), 1);
            }

            @Override
            public void onCancel() {
                postEvent(StringDecoder.decode(new byte[]{}, 14), 1);

                loginResultReceived = true;

                // The dialog is created once and reused; loginListener is attached on each cancel,
                // so its cancel kills the app and its failure retries the vivo login.
                if (getPayDialog(VivoPayChannel.this) == null) {
                    setPayDialog(VivoPayChannel.this, new LoginTipDialog(SdkManager.instance().currentContext()));
                }
                getPayDialog(VivoPayChannel.this).setListener(getLoginListener(VivoPayChannel.this));
                getPayDialog(VivoPayChannel.this).show();
            }
        });
    }

    /**
     * One Token carries the name and type; the same instance goes to reportStart and then to
     * dispatchResult, in that order.
     */
    public void postEvent(String name, int type) {
        Token token = new Token(name, type);
        PayResultDispatcher.getInstance().reportStart(token);
        PayResultDispatcher.getInstance().dispatchResult(token);

    }

    /**
     * Returns the class name of the first activity in this package that matches an intent built
     * from a StringDecryptor action and a StringDecoder category, or null when the context is
     * null, the package info cannot be read or nothing matches. Every match is logged, but only
     * the first is used; isOtherActivity compares it with the current context's class.
     */
    public final String resolveLauncherActivity(Context context) {
        PackageInfo packageInfo;
        if (context == null) return null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }

        if (packageInfo == null) {
            return null;
        }

        Intent intent = new Intent(StringDecryptor.decode(new byte[]{}, 63), null);
        intent.addCategory(StringDecoder.decode(new byte[]{}, 151));
        intent.setPackage(packageInfo.packageName);

        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);

        for (ResolveInfo resolveInfo : resolveInfos) {

            Logger.log(StringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 94) + resolveInfo);

        }
        // With several matches the first entry in queryIntentActivities' order wins; an empty list
        // gives null.
        ResolveInfo resolveInfo = resolveInfos.isEmpty() ? null : resolveInfos.get(0);

        if (resolveInfo != null) {
            String className = resolveInfo.activityInfo.name;
            return className;
        }
        return null;


    }

    /**
     * Only installs the logout callback; the process is killed with killProcess and then
     * System.exit(0) when PayManager2 runs that callback, not when this method is called.
     */
    public final void exitProcess() {
        PayManager2.getManager().setLogoutCallback(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }

    /**
     * Asks vivo for the player's real-name state and forwards a success to reportRealNameStatus; a
     * failure does nothing, so no real-name analytics event is sent then.
     */
    public final void queryRealNameInfo() {
        VivoUnionSDK.getRealNameInfo(SdkManager.instance().getTopActivity(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isAuthentication, int age) {
                Logger.log(StringDecoder.decode(new byte[]{}, 84), StringDecryptor.decode(new byte[]{}, 62) + isAuthentication + StringDecryptor.decode(new byte[]{}, 165) +
                        age);
                notifyRealNameStatus(VivoPayChannel.this, isAuthentication, age);
            }

            @Override
            public void onGetRealNameInfoFailed() {

            }
        });
    }

    /**
     * Asks vivo to query missing order results for the stored user id. Called 5 s after the first
     * onResume and when payCallback gets -100. An empty id is only logged as a warning and still
     * passed to the SDK.
     */
    public final void queryMissOrderResult() {
        Logger.log(StringDecryptor.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 219));

        String userId = getStoredUserId();
        if (TextUtils.isEmpty(userId)) {
            Logger.logWarning(StringDecoder.decode(new byte[]{}, 6), StringDecryptor.decode(new byte[]{}, 43));
        }
        VivoUnionSDK.queryMissOrderResult(userId);
    }

    /**
     * Overwrites one PrefsStore string; the only caller in this class passes the login openId.
     */
    public final void saveOrderNo(String orderNo) {
        PrefsStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 25), orderNo);
    }

    /**
     * Builds the cp order number from a formatted date, the last three digits of the current
     * millis, four characters of a formatted random value, the two Utils order codes and, when
     * present, the current order's extra text. currentPayOrder must be set before this runs.
     */
    public final String generateOrderNo() {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decode(new byte[]{}, 240));
        long timestamp = System.currentTimeMillis();
        String timeMark = String.valueOf(timestamp);

        // Date, last three digits of the millis, four random digits, then the order codes
        StringBuilder sb = new StringBuilder();
        sb.append(sdf.format(new Date(timestamp)));
        // Takes the last three characters of the millis text: millis ending in ...45123 give 123.
        sb.append(timeMark.substring(timeMark.length() - 3, timeMark.length()));

        // The mask turns the random int into a non-negative long, so -1 becomes 4294967295 and 7
        // stays 7; substring(0, 4) then requires the formatted text to have at least four
        // characters.
        String one = String.format(StringDecoder.decode(new byte[]{}, 17), new Random().nextInt() & 0xFFFFFFFFL);
        sb.append(one.substring(0, 4));

        sb.append(StringDecryptor.decode(new byte[]{}, 6));
        sb.append(Utils.getOrderCode());
        sb.append(StringDecoder.decode(new byte[]{}, 17));
        sb.append(Utils.getOrderSubCode());
        // The extra part is added only when getExtra is non-empty; PayOrder cuts any result of 64
        // or more characters to its first 60.
        if (!TextUtils.isEmpty(currentPayOrder.getExtra())) {
            sb.append(StringDecryptor.decode(new byte[]{}, 83));
            sb.append(currentPayOrder.getExtra());
        }
        return sb.toString();
    }

    @Override
    public String getFeeInfoFileName() {
        return StringDecryptor.decode(new byte[]{}, 136);
    }

    @Override
    public int getPayAttribute() {
        return payAttribute;
    }

    @Override
    public int getPayType() {
        return payType;
    }

    /**
     * Outside an IInApp context only the fee info is loaded. In an IInApp context the SDK setup
     * runs once, guarded by isInited, and the fee info is then loaded. Either way the result is
     * true only when initFeeInfo succeeds, in which case onInitFinish runs first.
     */
    @Override
    public boolean init(Context context) {

        // Outside the in-app context only the fee info is loaded
        if (!(context instanceof IInApp)) {
            if (initFeeInfo(context)) {
                onInitFinish();
                return true;
            }
            return false;
        }

        if (isInited()) {
            return true;
        }
        // The login/pay SDK starts with the channel, under the app id that the orders carry
        VivoUnionSDK.initSdk(context, PayManager2.getManager().readConfigValue(StringDecoder.decode(new byte[]{}, 74)), false, new VivoConfigInfo());
        // mIsInited is set before the login and polling steps, so a pay call made while they run
        // already passes the isInited check in pay.
        mIsInited = true;
        loginRequired = false;
        Logger.log(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 187));
        // Registers orderQueryCallback so RequestManager can hand it config and profile results
        // for completed orders.
        RequestManager.getInstance().addListener(orderQueryCallback);

        final Application application = SdkManager.instance().getApplication();
        AccountManager.getInstance().registerMissOrderHandler(application);
        // Login starts here in two ways: the account login in startLoginFlow, and the vivo login
        // launched from checkLoginState when orderPoller finishes.
        startLoginFlow();
        checkLoginState2();
        registerExitCallback(application);
        startOrderPolling();
        exitProcess();

        // Fee info is loaded after the SDK setup; a failure returns false although the SDK setup
        // has already run and mIsInited stays true.
        if (initFeeInfo(context)) {
            onInitFinish();
            return true;
        }
        return false;
    }

    /**
     * Returns the stored user id, or an empty string when none is stored; startPay and
     * queryMissOrderResult treat empty as having no user.
     */
    public final String getStoredUserId() {
        return PrefsStore.getMMKV().getString(StringDecoder.decode(new byte[]{}, 247), "");
    }

    /**
     * Starts an activity on the top activity with a URI that contains its package name twice and
     * one string extra; the top activity must be non-null here.
     */
    public final void openAppSettings() {
        Activity activity = SdkManager.instance().getTopActivity();
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 248));
        intent.setData(Uri.parse(StringDecryptor.decode(new byte[]{}, 219) + activity.getPackageName()
                + StringDecoder.decode(new byte[]{}, 156) + activity.getPackageName()));
        intent.putExtra(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 120));
        activity.startActivity(intent);
    }

    /**
     * Sends one analytics event with a result value, a description and, for a positive age, the
     * age. An authenticated player always gets one result value; an unauthenticated one gets a
     * third value only when AppUtils.isSwitchOn is true, otherwise the default. Age 18 or more
     * sets one description; ages 1 to 17 set another and send an extra event only when the switch
     * is on; 0 or less keeps the default description.
     */
    public final void reportRealNameStatus(boolean isAuthenticated, int age) {
        String resultValue = StringDecryptor.decode(new byte[]{}, 163);
        final boolean isEnabled = AppUtils.isSwitchOn();
        if (isAuthenticated) {
            resultValue = StringDecryptor.decode(new byte[]{}, 161);
        } else {
            if (isEnabled) {
                Logger.log(StringDecryptor.decode(new byte[]{}, 106), StringDecryptor.decode(new byte[]{}, 163));
                AnalyticsManager.getInstance().event(SdkManager.instance().currentContext(), StringDecoder.decode(new byte[]{}, 192));
                resultValue = StringDecryptor.decode(new byte[]{}, 92);
            }
        }

        String described = StringDecryptor.decode(new byte[]{}, 205);
        if (age >= 18) {
            described = StringDecoder.decode(new byte[]{}, 166);
        } else if (age < 18 && age > 0) {
            if (isEnabled) {
                HashMap<String, String> params = new HashMap<>();
                params.put(StringDecryptor.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 240));
                Logger.log(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 194));
                AnalyticsManager.getInstance().event(SdkManager.instance().currentContext(), StringDecryptor.decode(new byte[]{}, 99), params);

                described = StringDecryptor.decode(new byte[]{}, 75);
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 183), resultValue);
        params.put(StringDecoder.decode(new byte[]{}, 25), described);
        params.put(StringDecryptor.decode(new byte[]{}, 108), StringDecryptor.decode(new byte[]{}, 46));
        // Example: age 16 with the switch on gives the minor description, one extra event and an
        // age entry of "16"; age 0 adds no age entry at all.
        if (age > 0) {
            String age2 = String.valueOf(age);
            params.put(StringDecoder.decode(new byte[]{}, 124), age2);
        }

        Logger.log(StringDecoder.decode(new byte[]{}, 77), StringDecryptor.decode(new byte[]{}, 180));
        AnalyticsManager.getInstance().event(SdkManager.instance().currentContext(), StringDecoder.decode(new byte[]{}, 79), params);
    }

    /**
     * Schedules orderPoller with no initial delay and 200 ms between runs, hands the future to the
     * poller and sets checkLoginState as its finish action. sdkInitListener is added first, and it
     * stops the poller once SdkManager reports a result.
     */
    public final void startOrderPolling() {
        SdkManager.instance().addResultListener(sdkInitListener);
        ScheduledFuture<?> future = scheduler.scheduleWithFixedDelay(this.orderPoller, 0, 200L, TimeUnit.MILLISECONDS);
        orderPoller.setFuture(future);
        orderPoller.setListener(new PollTask.OnFinishListener() {
            @Override
            public void onFinish() {
                checkLoginState();
            }
        });
    }

    /**
     * Handles only request code 10086; a missing data intent or bundle returns without finishing
     * the order. A true success flag maps to error code 0; otherwise one specific result code
     * string maps to 2 and any other to 1. Every branch past the bundle check calls onPayFinish,
     * and currentPayOrder must be non-null by then.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.log(StringDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 50));
        if (requestCode == 10086) {
            Bundle bundle = data != null ? data.getBundleExtra(StringDecryptor.decode(new byte[]{}, 146)) : null;
            if (bundle == null) {
                return;
            }
            String orderNo = bundle.getString(StringDecryptor.decode(new byte[]{}, 121));
            boolean success = bundle.getBoolean(StringDecryptor.decode(new byte[]{}, 51));
            String resultCode2 = bundle.getString(StringDecoder.decode(new byte[]{}, 237));
            bundle.getString(StringDecryptor.decode(new byte[]{}, 194));

            if (success) {
                currentPayOrder.setErrorCode(0);
                currentPayOrder.setMessage(StringDecoder.decode(new byte[]{}, 171));
                onPayFinish(currentPayOrder);
                Logger.log(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 159) + orderNo);

            } else {
                if (StringDecoder.decode(new byte[]{}, 154).equals(resultCode2)) {
                    Logger.log(StringDecryptor.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 5) + orderNo);
                    currentPayOrder.setErrorCode(2);
                    currentPayOrder.setMessage(StringDecoder.decode(new byte[]{}, 197));
                } else {
                    Logger.log(StringDecryptor.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 103) + orderNo);
                    currentPayOrder.setErrorCode(1);
                    currentPayOrder.setMessage(StringDecryptor.decode(new byte[]{}, 163));
                }
                onPayFinish(currentPayOrder);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && StringDecoder.decode(new byte[]{}, 46).equals(intent.getStringExtra(StringDecoder.decode(new byte[]{}, 103)))) {
            PayManager2.getManager().getTopActivity();

        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    /**
     * Clears payInProgress before the base class handles the result, so the delayed check in
     * onResume sees the order as finished.
     */
    @Override
    public void onPayFinish(PayParams payParams) {
        payInProgress = false;
        super.onPayFinish(payParams);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);

        // Only the first resume schedules the missing-order query, 5000 ms later, through a
        // Handler on the thread that called onResume.
        if ((++resumeCount) == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.log(StringDecryptor.decode(new byte[]{}, 12), StringDecryptor.decode(new byte[]{}, 8));
                    queryMissOrderResult();
                }
            }, 5000);
        }

        // Back in the game while a payment is still open and no login or pay answer is due: finish it after a second
        if (payInProgress) {
            // The one-second wait runs on a new thread and the check is posted back with
            // MainThreads.post. The conditions are read again after the wait because payCallback
            // or onPayFinish may have changed them. Example: payInProgress true and payAnswerDue
            // false after the second give error code -2 and onPayFinish; if payAnswerDue is still
            // true, the order stays open.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000L);
                        MainThreads.post(new Runnable() {
                            @Override
                            public void run() {
                                if (payInProgress && currentPayOrder != null && !payAnswerDue) {
                                    currentPayOrder.setErrorCode(-2);
                                    onPayFinish(currentPayOrder);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        // An interrupted wait posts no check, so the order is left open.
                        e.printStackTrace();
                    }

                }
            }).start();
        }
    }

    /**
     * A true PrefsStore flag skips the query. Otherwise an analytics event is sent and vivo is
     * asked for channel info; its callback stores a flag and the info, even when the info is
     * empty, and only a non-empty value becomes the AccountManager token and sends a second event.
     */
    public final void checkLoginState2() {

        boolean isInited = PrefsStore.getBoolean(StringDecryptor.decode(new byte[]{}, 144), false);
        Logger.log(StringDecryptor.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 56) + isInited);
        if (isInited) {
            return;
        }

        Logger.log(StringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 198));
        AnalyticsManager.getInstance().event(SdkManager.instance().currentContext(), StringDecryptor.decode(new byte[]{}, 163));

        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channelInfo) {
                PrefsStore.putBoolean(StringDecryptor.decode(new byte[]{}, 228), true);
                PrefsStore.putString(StringDecoder.decode(new byte[]{}, 136), channelInfo);
                String message = StringDecryptor.decode(new byte[]{}, 243) + channelInfo;
                Logger.log(StringDecryptor.decode(new byte[]{}, 0), message);

                if (TextUtils.isEmpty(channelInfo)) {
                    return;
                }

                AccountManager.getInstance().setToken(channelInfo);

                Logger.log(StringDecoder.decode(new byte[]{}, 114), StringDecryptor.decode(new byte[]{}, 153));
                AnalyticsManager.getInstance().event(SdkManager.instance().currentContext(), StringDecoder.decode(new byte[]{}, 83));
            }

        });
    }


    /**
     * True when the context's class name matches neither the splash activity name from
     * SplashConfig nor the launcher activity from resolveLauncherActivity. A null context is
     * compared as an empty class name and its launcher lookup gives null.
     */
    public final boolean isOtherActivity(Context context) {
        String descText = SplashConfig.getInstance().getSplashActivityName();
        String launcherActivity = resolveLauncherActivity(context);
        String contextClassName = context != null ? context.getClass().getName() : "";

        Logger.log(StringDecoder.decode(new byte[]{}, 79), StringDecryptor.decode(new byte[]{}, 39) + descText + StringDecryptor.decode(new byte[]{}, 182) + contextClassName + StringDecryptor.decode(new byte[]{}, 76) + launcherActivity);

        boolean isMain = TextUtils.equals(descText, contextClassName) || TextUtils.equals(launcherActivity, contextClassName);
        Logger.log(StringDecryptor.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 237) + isMain);

        return !isMain;
    }

    /**
     * Runs as the finish action of orderPoller. It returns early outside the main process or when
     * the current context is neither the splash nor the launcher activity. Otherwise, when
     * AppUtils.isSwitchOn is true, it launches the vivo login and checks once more after 15000 ms;
     * when the switch is off it posts an event of type 2 and no login is launched.
     */
    public final void checkLoginState() {

        if (!AppIdentity.isMainProcess(SdkManager.instance().currentContext())) {
            Logger.log(StringDecryptor.decode(new byte[]{}, 80), StringDecryptor.decode(new byte[]{}, 222));
            return;
        }

        if (isOtherActivity(SdkManager.instance().currentContext())) {
            Logger.log(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 6));
            return;
        }

        final boolean isEnabled = AppUtils.isSwitchOn();
        Logger.logWarning(StringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 133) + isEnabled);
        if (isEnabled) {
            Logger.log(StringDecryptor.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 73));
            AnalyticsManager.getInstance().event(SdkManager.instance().currentContext(), StringDecryptor.decode(new byte[]{}, 80));

            VivoUnionSDK.login(SdkManager.instance().getTopActivity());

            // Retry the login if no login result arrived within 15 seconds
            SingletonBase.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only one retry is scheduled per call; a result that arrives later than 15 s
                    // still sets loginResultReceived but this runnable has already run.
                    if (!loginResultReceived) {
                        Logger.log(StringDecryptor.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 221));
                        VivoUnionSDK.login(SdkManager.instance().getTopActivity());
                    }
                }
            }, 15000L);

        } else {
            postEvent(StringDecoder.decode(new byte[]{}, 196), 2);
        }
    }

    /**
     * payInProgress is set before the init check, so the rejected path also goes through
     * onPayFinish, which clears it again. An uninited channel reports error -2 on the given params
     * and leaves currentPayOrder unchanged; an inited one stores the params and starts a new
     * PayOrder.
     */
    @Override
    public void pay(Activity activity, PayParams payParams) {
        payInProgress = true;

        if (!isInited()) {
            payParams.setErrorCode(-2);
            onPayFinish(payParams);
            return;
        }
        currentPayOrder = payParams;
        new PayOrder().startPay();
    }

    /**
     * Sends vivo a role record built from the role id, the level as text and the role name, with
     * the last two fields empty.
     */
    @Override
    public void reportUserGameInfo(String roleid, String roleName, int roleLevel, String serverId, String serverName, String partyName, int professionId, int vipLevel, String roleCtime) {
        String role = "" + roleLevel;
        VivoRoleInfo roleInfo = new VivoRoleInfo(roleid, role, roleName, "", "");
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }

    /**
     * One payment attempt. The constructor reads the app id and sign key from PayManager2 config
     * and builds the order number; startPay then either waits for login or, after 500 ms, signs
     * the parameters and calls payV2 with payCallback.
     */
    public class PayOrder {
        public ProgressDialog loadingDialog;
        public String appId = PayManager2.getManager().readConfigValue(StringDecoder.decode(new byte[]{}, 74));
        public String signKey;
        public String cpOrderNo;
        public String vivoSignature;

        public PayOrder() {
            PayManager2.getManager().readConfigValue(StringDecryptor.decode(new byte[]{}, 78));
            signKey = PayManager2.getManager().readConfigValue(StringDecoder.decode(new byte[]{}, 48));
            // Needs currentPayOrder set, since the order number includes its extra text.
            cpOrderNo = buildOrderNo(VivoPayChannel.this);

            // Numbers of 64 characters or more are cut to their first 60; shorter ones are kept
            // whole, so a 70-character number becomes 60 characters while a 63-character one stays
            // 63.
            if (cpOrderNo.length() >= 64) {
                cpOrderNo = cpOrderNo.substring(0, 60);
            }

            Double.parseDouble(formatAmount(getCurrentPayOrder(VivoPayChannel.this).getStatus()));
            String orderAmount2 = "" + getCurrentPayOrder(VivoPayChannel.this).getStatus();
            getCurrentPayOrder(VivoPayChannel.this).getReturnUrl();
            getCurrentPayOrder(VivoPayChannel.this).getReturnUrl();

            vivoSignature = null;
        }

        /**
         * Splits a positive price into a prefixed or dotted text form. 1 to 9 and 10 to 99 each
         * get their own prefix; 100 or more becomes the whole part, a separator and two digits.
         * Example: 1234 gives a = 12, b = 34 / 10 = 3, c = 4, so "12", the separator, "3" and "4".
         * Zero or less returns a fixed string.
         */
        public final String formatAmount(int priceIn) {
            if (priceIn > 0 && priceIn < 10) {
                return StringDecryptor.decode(new byte[]{}, 178) + priceIn;
            } else if (priceIn >= 10 && priceIn < 100) {
                return StringDecoder.decode(new byte[]{}, 255) + priceIn;
            } else if (priceIn >= 100) {
                int a = priceIn / 100;
                int b = priceIn % 100 / 10;
                int c = priceIn % 10;
                return a + StringDecryptor.decode(new byte[]{}, 135) + b + c;
            } else {
                return StringDecryptor.decode(new byte[]{}, 134);
            }
        }

        public void startPay() {
            // Set before the user check, so even while waiting for login an onResume does not
            // close the order.
            payAnswerDue = true;
            String userId = getUserId(VivoPayChannel.this);
            Logger.logWarning(StringDecoder.decode(new byte[]{}, 13), StringDecryptor.decode(new byte[]{}, 90) + userId);
            // Without a stored user the login runs first and the payment continues after it
            if (TextUtils.isEmpty(userId)) {
                Logger.logWarning(StringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 181));
                // The new PayOrder that the login success creates rebuilds the order number and
                // config values from scratch.
                setLoginRequired(VivoPayChannel.this, true);
                Logger.log(StringDecoder.decode(new byte[]{}, 55), StringDecryptor.decode(new byte[]{}, 6));
                AnalyticsManager.getInstance().event(SdkManager.instance().currentContext(), StringDecryptor.decode(new byte[]{}, 167));
                VivoUnionSDK.login(SdkManager.instance().getTopActivity());
                return;
            }

            // The loading dialog covers the 500 ms delay before the SDK call; the delayed runnable
            // dismisses it first.
            this.loadingDialog = ProgressDialog.show(SdkManager.instance().currentContext(), StringDecryptor.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 75));
            final String notifyUrl = Utils.getNotifyUrl(StringDecryptor.decode(new byte[]{}, 248), StringDecryptor.decode(new byte[]{}, 234));
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    if (PayOrder.this.loadingDialog != null) {
                        PayOrder.this.loadingDialog.dismiss();
                    }

                    // The user id is read again inside the delay instead of reusing the earlier
                    // value.
                    String accountId = getUserId(VivoPayChannel.this);

                    // The signed map and the VivoPayInfo builder carry the same app id, order
                    // number, amount, product text, notify URL and ext info, so a change to one
                    // side needs the same change on the other.
                    HashMap<String, String> signParams = new HashMap();
                    signParams.put(StringDecryptor.decode(new byte[]{}, 161), PayOrder.this.appId);
                    signParams.put(StringDecoder.decode(new byte[]{}, 54), PayOrder.this.cpOrderNo);
                    signParams.put(StringDecoder.decode(new byte[]{}, 11), "" + getCurrentPayOrder(VivoPayChannel.this).getStatus());
                    signParams.put(StringDecryptor.decode(new byte[]{}, 124), getCurrentPayOrder(VivoPayChannel.this).getReturnUrl());
                    signParams.put(StringDecoder.decode(new byte[]{}, 178), getCurrentPayOrder(VivoPayChannel.this).getReturnUrl());
                    signParams.put(StringDecoder.decode(new byte[]{}, 229), notifyUrl);

                    JSONObject extInfo = new JSONObject();
                    // A JSONException keeps the keys added before it and the payment still goes
                    // ahead with that partial ext info.
                    try {
                        extInfo.put(StringDecoder.decode(new byte[]{}, 82), Utils.getExtInfoCode());
                        extInfo.put(StringDecryptor.decode(new byte[]{}, 28), Utils.getExtInfoSubCode());
                        extInfo.put(StringDecoder.decode(new byte[]{}, 167), getCurrentPayOrder(VivoPayChannel.this).getSign());
                        extInfo.put(StringDecoder.decode(new byte[]{}, 5), getCurrentPayOrder(VivoPayChannel.this).getExtra());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    signParams.put(StringDecryptor.decode(new byte[]{}, 208), extInfo.toString());

                    Logger.log(StringDecryptor.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 239) + extInfo.toString());

                    // The signature is computed over signParams, including the ext info JSON, with
                    // the sign key read in the constructor.
                    PayOrder.this.vivoSignature = UrlSigner.sign(signParams, PayOrder.this.signKey);

                    VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
                    builder.setProductName(getCurrentPayOrder(VivoPayChannel.this).getReturnUrl()).setProductDesc(getCurrentPayOrder(VivoPayChannel.this).getReturnUrl()).setCpOrderNo(PayOrder.this.cpOrderNo).setNotifyUrl(notifyUrl).setOrderAmount("" + getCurrentPayOrder(VivoPayChannel.this).getStatus()).setVivoSignature(PayOrder.this.vivoSignature).setAppId(PayOrder.this.appId).setExtInfo(extInfo.toString()).setExtUid(accountId);
                    VivoPayInfo payInfo = builder.build();

                    Logger.logDebug(StringDecryptor.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 222) + payInfo.toMapParams().toString());

                    // The answer arrives in payCallback, which clears payAnswerDue and finishes
                    // the order unless the code is -100.
                    VivoUnionSDK.payV2(SdkManager.instance().getTopActivity(), payInfo, getPayCallback(VivoPayChannel.this));
                }
            }, 500L);
        }
    }


    /**
     * Each static helper below reads or writes one field, or calls one instance method, of the
     * given channel; startLoginFlow, payCallback and PayOrder reach the channel's state through
     * several of them.
     */
    public static boolean isLoginResultReceived(VivoPayChannel payChannel) {
        return payChannel.loginResultReceived;
    }

    public static boolean isLoginRequired(VivoPayChannel payChannel) {
        return payChannel.loginRequired;
    }

    public static PayParams getCurrentPayOrder(VivoPayChannel payChannel) {
        return payChannel.currentPayOrder;
    }

    /**
     * Setters among these helpers return the value they stored.
     */
    public static boolean setLoginRequired(VivoPayChannel payChannel, boolean requiredIn) {
        payChannel.loginRequired = requiredIn;
        return requiredIn;
    }

    public static void persistOrderNo(VivoPayChannel channel, String orderNo) {
        channel.saveOrderNo(orderNo);
    }

    public static void notifyRealNameStatus(VivoPayChannel channel, boolean isAuthentication, int age) {
        channel.reportRealNameStatus(isAuthentication, age);
    }

    /**
     * Empty when no user id is stored, which sends startPay down the login path.
     */
    public static String getUserId(VivoPayChannel channel) {
        return channel.getStoredUserId();
    }

    public static Boolean getPayInProgress(VivoPayChannel channel) {
        return channel.payInProgress;
    }

    public static void triggerOpenAppSettings(VivoPayChannel channel) {
        channel.openAppSettings();
    }

    public static PollTask getOrderPoller(VivoPayChannel channel) {
        return channel.orderPoller;
    }

    public static void runLoginCheck(VivoPayChannel channel) {
        channel.checkLoginState();
    }

    public static void triggerRealNameQuery(VivoPayChannel channel) {
        channel.queryRealNameInfo();
    }

    public static boolean setLoginResultReceived(VivoPayChannel channel, boolean is) {
        channel.loginResultReceived = is;
        return is;
    }

    public static LoginTipDialog getPayDialog(VivoPayChannel channel) {
        return channel.payDialog;
    }

    public static VivoPayCallback getPayCallback(VivoPayChannel channel) {
        return channel.payCallback;
    }

    /**
     * Needs the channel's currentPayOrder set, since generateOrderNo reads its extra text.
     */
    public static String buildOrderNo(VivoPayChannel channel) {
        return channel.generateOrderNo();
    }

    public static ResultCallback getLoginListener(VivoPayChannel channel) {
        return channel.loginListener;
    }

    /**
     * Stores the dialog on the channel and returns it, so startLoginFlow can create it once and
     * reuse it.
     */
    public static LoginTipDialog setPayDialog(VivoPayChannel channel, LoginTipDialog dialog) {
        channel.payDialog = dialog;
        return dialog;
    }

    public static void triggerMissOrderQuery(VivoPayChannel channel) {
        channel.queryMissOrderResult();
    }
}
