/*
 * Implements the SDK client operations. In the main process, initSdk stores the context, app id
 * and init time and reports an init event. In other processes those fields stay unset. Login,
 * payment and account calls hand off to LoginManager, PayManager and worker or UI threads. Order
 * queries need registerOrderResultEventHandler to have created the MissOrderManager first, and
 * that call in turn needs the context from initSdk. Several features answer their callback at once
 * with fixed values. The static accessors let the anonymous listeners and tasks read this
 * instance's private fields.
 */
package com.vivo.unionsdk.client;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.core.CallParams;
import com.vivo.sdkplugin.core.PluginManager;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.ApiConstants;
import com.vivo.unionsdk.account.LoginManager;
import com.vivo.unionsdk.url.WebCookieHelper;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.ReportClient;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.request.ResponseListener;
import com.vivo.unionsdk.request.ResponseParser;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UnionSdkImpl extends BaseSdkClient {
    /**
     * Set only by the main-process branch of initSdk and null before that; jumpTo, the reports and
     * registerOrderResultEventHandler all read it.
     */
    private Context context;
    /**
     * Epoch milliseconds recorded by initSdk; exit subtracts it from the current time to report
     * how long the session lasted.
     */
    private long initTime;
    private String appId;
    /**
     * Created by registerOrderResultEventHandler; while null, queryOrderResult throws and
     * reportOrderComplete does nothing.
     */
    private MissOrderManager orderHandler;

    /**
     * These static accessors read the given instance's fields; the anonymous tasks and listeners
     * below call them with UnionSdkImpl.this.
     */
    public static String getAppId(UnionSdkImpl impl) {
        return impl.appId;
    }

    public static MissOrderManager getOrderHandler(UnionSdkImpl impl) {
        return impl.orderHandler;
    }

    public static long getInitTime(UnionSdkImpl impl) {
        return impl.initTime;
    }

    public static Context getContext(UnionSdkImpl impl) {
        return impl.context;
    }

    @Override
    public void exit(Activity context, VivoExitCallback cb) {
        // With a null activity or a null callback no dialog is shown and nothing is reported.
        if (context != null && cb != null) {
            final VivoExitCallback callback = cb;
            AlertDialog.Builder builder = (new AlertDialog.Builder(context)).setTitle(StringDecoder.decode(new byte[]{}, 77));
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog is closed before the game is told, so the callback may start its
                    // own UI without the dialog still showing.
                    dialog.cancel();
                    callback.onExitCancel();
                }
            };
            builder = builder.setNegativeButton(StringDecryptor.decrypt(new byte[]{}, 228), cancelListener);
            DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    callback.onExitConfirm();
                    // Payment state is cleared only after the game has confirmed exit, and before
                    // the exit event is reported.
                    PayManager.getInstance().clear();
                    // Example: initTime 1000 and now 61000 give totalTime 60000 ms.
                    long totalTime = System.currentTimeMillis() - UnionSdkImpl.getInitTime(UnionSdkImpl.this);
                    HashMap<String, String> map = new HashMap<>();
                    // The clock is read a second time here, so the reported timestamp can be a few
                    // milliseconds later than the end point used for totalTime.
                    String currentTimeStr = String.valueOf(System.currentTimeMillis());
                    map.put(StringDecryptor.decrypt(new byte[]{}, 233), currentTimeStr);
                    map.put(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 200));
                    String diffTimeStr = String.valueOf(totalTime);
                    map.put(StringDecoder.decode(new byte[]{}, 56), diffTimeStr);
                    PayReporter.reportWithSource(map, UnionSdkImpl.getContext(UnionSdkImpl.this), 1, UnionSdkImpl.getContext(UnionSdkImpl.this).getPackageName(), null);
                }
            };
            // With setCancelable(false) and setCanceledOnTouchOutside(false), neither the back key
            // nor a touch outside closes the dialog; it closes through one of its two buttons,
            // each of which calls one callback.
            AlertDialog dialog = builder.setPositiveButton(StringDecoder.decode(new byte[]{}, 125), confirmListener).setCancelable(false).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public CallParams getUserInfo(String clientID) {
        // clientID is ignored; the user info comes from LoginManager's current login state.
        return LoginManager.getInstance().getUserInfo();
    }

    @Override
    public void login(Activity context) {
        // The login itself runs on a worker thread, so this returns at once.
        ThreadUtils.runOnWorkerThread(new LoginTask(this, context));
    }

    @Override
    public void registerAccountCallback(Activity context, VivoAccountCallback callback) {
        LoginManager.getInstance().registerCallback(context, callback);
    }

    @Override
    public void recharge(Activity context, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        // rechargeInfo is not read; the callback always gets result code -11 with null data.
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        // jumpType is ignored; a short toast (duration 0) is shown using the context stored by
        // initSdk.
        Toast.makeText(this.context, StringDecryptor.decrypt(new byte[]{}, 38), 0).show();
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    @Override
    public void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        Map<String, String> params = new HashMap();
        // The id and title parsed from the cookies for cookieUrl become the two identifying
        // request parameters.
        CallParams info = WebCookieHelper.parseCookieDetail(ApiConstants.cookieUrl);
        String id = info.getId();
        params.put(StringDecoder.decode(new byte[]{}, 221), id);
        String openId = info.getTitle();
        params.put(StringDecoder.decode(new byte[]{}, 137), openId);
        UrlHelpers.appendAccountGeneralParams(activity, params);
        ResponseListener listener = new ResponseListener() {
            public void onDataLoadSucceeded(ResponseData data) {
                // The cast holds because the parser below always returns a RealNameInfoResult.
                UnionSdkImpl.RealNameInfoResult result = (UnionSdkImpl.RealNameInfoResult)data;
                int age = result.getAge();
                // The age is passed on only when isSuccess holds; otherwise the failure callback
                // runs, the same as for a load error.
                if (result.isSuccess()) {
                    callback.onGetRealNameInfoSucc(true, age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }

            }

            public void onDataLoadFailed(LoadError error) {
                callback.onGetRealNameInfoFailed();
            }
        };
        ResponseParser parser = new ResponseParser() {
            public ResponseData parseData(JSONObject dataJson) {
                UnionSdkImpl.RealNameInfoResult result = new UnionSdkImpl.RealNameInfoResult();
                result.setCode(JsonParser.getInt(dataJson, StringDecoder.decode(new byte[]{}, 93)));
                result.setAge(JsonParser.getInt(dataJson, StringDecoder.decode(new byte[]{}, 55)));
                return result;
            }

            // Returns true, so success is decided in the listener by the parsed code and age.
            public boolean ignorResultCodeCheck() {
                return true;
            }
        };
        ReportClient.post(StringDecoder.decode(new byte[]{}, 165), params, listener, parser);
    }

    @Override
    public void initSdk(Context activity, String appId2, Map<String, String> params, SdkInitCallback callback, InitCallback callback2) {
        // The branch below reads notMainProcess and configInfo, fields of the base class, after
        // super.initSdk has run.
        super.initSdk(activity, appId2, params, callback, callback2);
        if (this.notMainProcess) {
            // Outside the main process only a debug line is logged; context, appId and initTime
            // keep their defaults.
            LOG.d(StringDecryptor.decrypt(new byte[]{}, 141), StringDecryptor.decrypt(new byte[]{}, 149));
        } else {
            LoginManager.getInstance().init(activity, this.configInfo);
            this.context = activity;
            this.appId = appId2;
            // PluginManager is initialised after this.context is assigned, because it is passed
            // that field.
            PluginManager.getInstance().init(this.context);
            // The same timestamp is the start point for exit's duration and the time value sent in
            // the init event.
            this.initTime = System.currentTimeMillis();
            HashMap<String, String> map = new HashMap<>();
            String currentTimeStr = String.valueOf(this.initTime);
            map.put(StringDecryptor.decrypt(new byte[]{}, 112), currentTimeStr);
            map.put(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 5));
            map.put(StringDecryptor.decrypt(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 125));
            PayReporter.reportWithSource(map, this.context, 1, this.context.getPackageName(), null);
        }
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        // Payment starts with the requested payType; payV2 below uses PayManager's default start.
        PayManager.getInstance().startPayWithMode(activity, payInfo, callback, payType);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        PayManager.getInstance().startPay(activity, payInfo, callback);
    }

    @Override
    public void queryOrderResult(String transNo) {
        if (this.orderHandler == null) {
            // Calling this before registerOrderResultEventHandler has created the handler throws a
            // RuntimeException.
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 170));
        } else {
            // The fetch is posted to the UI thread, while the event below is reported straight
            // away on the calling thread.
            ThreadUtils.runOnUiThread(new SafetyTask() {
                public void doTask() {
                    UnionSdkImpl.getOrderHandler(UnionSdkImpl.this).fetchMissOrders(transNo, UnionSdkImpl.getAppId(UnionSdkImpl.this));
                }
            });
            PayReporter.reportEvent(this.context, StringDecoder.decode(new byte[]{}, 112), new String[0]);
        }
    }

    @Override
    public void reportOrderComplete(final List<String> transNos, boolean isSuccess) {
        // Without a registered handler the completion is dropped with no report.
        if (this.orderHandler != null) {
            ThreadUtils.runOnUiThread(new SafetyTask() {
                public void doTask() {
                    UnionSdkImpl.getOrderHandler(UnionSdkImpl.this).reportOrders(transNos, UnionSdkImpl.getAppId(UnionSdkImpl.this));
                }
            });
            StringBuilder stringBuilder = new StringBuilder();

            String reportTransNo;
            // Joins the numbers with a separator that appears only between items: ["a","b","c"]
            // gives a, separator, b, separator, c.
            for(int i = 0; i < transNos.size(); ++i) {
                stringBuilder.append(transNos.get(i));
                if (i < transNos.size() - 1) {
                    stringBuilder.append(StringDecoder.decode(new byte[]{}, 255));
                }
            }

            // Decides which of two labels the event carries, depending on whether the handler has
            // any of these numbers cached.
            boolean isCached = this.orderHandler.hasCachedTransNo(transNos);
            reportTransNo = stringBuilder.toString();
            // An empty list joins to an empty string, so no event is sent.
            if (!TextUtils.isEmpty(reportTransNo)) {
                PayReporter.reportEvent(this.context, StringDecryptor.decrypt(new byte[]{}, 217), isCached ? StringDecoder.decode(new byte[]{}, 113) : StringDecoder.decode(new byte[]{}, 97), reportTransNo);
            }
        }

    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        if (handler == null) {
            // A null handler throws; any other handler is told at once that the feature is
            // disabled, with code 4.
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 120));
        } else {
            handler.onSecretaryEnable(false, 4);
        }
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        if (this.context == null) {
            // Requires the context stored by initSdk; the context argument itself is not used.
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 44));
        } else if (!this.notMainProcess) {
            this.orderHandler = new MissOrderManager(this.context, handler);
            // Each registration in the main process replaces the handler and turns on PayManager's
            // sandbox flag.
            PayManager.getInstance().setSandbox(true);
        }

    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        // Always reports false with two empty strings.
        callback.onCommunityResult(false, "", "");
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // Always reports vibrate status 3.
        callback.onReceivedVibrateStatus(3);
    }

    /**
     * Holds the code and age parsed from the real-name response; the parser in getRealNameInfo
     * creates and fills it.
     */
    public static class RealNameInfoResult extends ResponseData {
        public int age;
        public int code;

        /**
         * Private, so only UnionSdkImpl, which encloses it, can create one.
         */
        private RealNameInfoResult() {
        }

        // Succeeds only with code 200 and a known age.
        public boolean isSuccess() {
            return this.code == 200 && this.age != -1;
        }

        public int getAge() {
            return this.age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
