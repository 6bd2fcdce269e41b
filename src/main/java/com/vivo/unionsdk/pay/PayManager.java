/*
 * Runs one payment at a time through a shared singleton. startPay and startPayWithMode clear the
 * previous payment's state and store the callback and pay info. They build a query map from the
 * pay info, session fields and fixed values, append it to a base URL and open that URL through
 * LoginManager. resume reopens the stored URL and counts each reopening. setPayResult records the
 * outcome. finishPay ignores one call for each reopening, then sends the recorded result, or a
 * default with code -1, to the callback, reports it and resets. Session and sandbox settings
 * survive between payments.
 */
package com.vivo.unionsdk.pay;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.CallParams;
import com.vivo.unionsdk.account.LoginManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.url.WebCookieHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

public class PayManager {
    /**
     * Created lazily on the first getInstance call and then shared by every caller.
     */
    private static PayManager instance;
    private VivoPayCallback callback;
    private OrderResultInfo resultInfo;
    private VivoPayInfo payInfo;
    private String payUrl;
    /**
     * Number of times resume has reopened the page that finishPay has not yet absorbed; each
     * absorbed finishPay call lowers it by one.
     */
    private int reentryCount;
    /**
     * True from the moment the pay URL is launched until reset runs.
     */
    private boolean paying;
    /**
     * Not touched by reset, so it is carried into later payments until clear or a new session
     * replaces it.
     */
    private SessionInfo sessionInfo;
    /**
     * Read only while a URL is being built, so a change affects only payments started afterwards.
     */
    private boolean sandbox = false;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Clears per-payment state only; callback, session and sandbox are kept.
     */
    private void reset() {
        paying = false;
        resultInfo = null;
        payUrl = null;
        payInfo = null;
        reentryCount = 0;
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * Full teardown: per-payment state plus the session.
     */
    public void clear() {
        reset();
        sessionInfo = null;
    }

    private void reportState(Context context) {
        PayReporter.reportEvent(context, StringDecryptor.decode(new byte[]{}, 181), new String[]{});
    }

    /**
     * Replaces the session with whatever the cookie parser returns, which may drop the previous
     * session.
     */
    public void setSessionInfo(String cookie) {
        sessionInfo = WebCookieHelper.parseCookieInfo(cookie);
    }

    /**
     * A null argument leaves the current session and LoginManager untouched.
     */
    public void applySession(CallParams params) {
        if (params == null) {
            return;
        }
        sessionInfo = new SessionInfo(params.getUserId(), params.getUserId(), params.getToken());
        LoginManager.getInstance().setUserInfo(params);
    }

    public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        reset();
        this.callback = callback;
        this.payInfo = payInfo;

        // 上报支付信息
        PayReporter.reportPayInfo(activity, payInfo);

        // Values put below overwrite any entry with the same key that the pay info already
        // supplied.
        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecoder.decode(new byte[]{}, 222), StringDecryptor.decode(new byte[]{}, 94));
        String orderAmount = payInfo.getOrderAmount();
        params.put(StringDecryptor.decode(new byte[]{}, 188), orderAmount);
        String productDesc = payInfo.getProductDesc();
        params.put(StringDecryptor.decode(new byte[]{}, 178), productDesc);
        params.put(StringDecryptor.decode(new byte[]{}, 78), StringDecryptor.decode(new byte[]{}, 16));
        // Which key and value pair is added depends on whether the pay info carries a transaction
        // number.
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            params.put(StringDecoder.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 99));
        } else {
            params.put(StringDecryptor.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 176));
        }
        // Session fields are added only when a session has been set; otherwise the URL carries no
        // session parameters.
        addSessionParams(params);
        String version = Helpers.formatPackageVersion(activity);
        params.put(StringDecryptor.decode(new byte[]{}, 125), version);
        params.put(StringDecoder.decode(new byte[]{}, 106), StringDecryptor.decode(new byte[]{}, 149));
        params.put(StringDecoder.decode(new byte[]{}, 72), sandbox ? StringDecoder.decode(new byte[]{}, 170) : StringDecoder.decode(new byte[]{}, 107));
        Map<String, String> extraParams = payInfo.getExtraMap();
        // An extra-map value is forwarded only when the map exists and holds the checked key.
        if (extraParams != null && extraParams.containsKey(StringDecryptor.decode(new byte[]{}, 77))) {
            String transNo = extraParams.get(StringDecryptor.decode(new byte[]{}, 25));
            params.put(StringDecoder.decode(new byte[]{}, 201), transNo);
        }
        // The URL is stored before launch so that resume can reopen the same page.
        payUrl = UrlHelpers.appendParams(StringDecryptor.decode(new byte[]{}, 96), params);
        paying = true;
        LoginManager.getInstance().jumpToUrl(activity, payUrl, 1);
        // Uses the application context, so the report does not hold on to the activity.
        reportState(activity.getApplicationContext());
    }

    /**
     * No-op when either the map or the session is null; otherwise adds three session values,
     * overwriting any entries with the same keys.
     */
    private void addSessionParams(Map<String, String> params) {
        if (params != null && sessionInfo != null) {
            String localId = sessionInfo.getLocalId();
            params.put(StringDecryptor.decode(new byte[]{}, 132), localId);
            String channelId = sessionInfo.getChannelId();
            params.put(StringDecoder.decode(new byte[]{}, 29), channelId);
            String userId = sessionInfo.getUserId();
            params.put(StringDecoder.decode(new byte[]{}, 169), userId);
        }
    }

    /**
     * Same flow as startPay, but it also sends the mode type as a decimal string, uses its own
     * keys and base URL, and skips the extra-map step.
     */
    public void startPayWithMode(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int type) {
        reset();
        this.callback = callback;
        this.payInfo = payInfo;

        // 上报支付信息
        PayReporter.reportPayInfo(activity, payInfo);

        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecoder.decode(new byte[]{}, 139), StringDecryptor.decode(new byte[]{}, 118));
        params.put(StringDecryptor.decode(new byte[]{}, 217), String.valueOf(type));
        String orderAmount = payInfo.getOrderAmount();
        params.put(StringDecryptor.decode(new byte[]{}, 48), orderAmount);
        String productDesc = payInfo.getProductDesc();
        params.put(StringDecryptor.decode(new byte[]{}, 224), productDesc);
        params.put(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 64));
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            params.put(StringDecryptor.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 136));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 219), StringDecryptor.decode(new byte[]{}, 196));
        }
        addSessionParams(params);
        String version = Helpers.formatPackageVersion(activity);
        params.put(StringDecryptor.decode(new byte[]{}, 170), version);
        params.put(StringDecoder.decode(new byte[]{}, 211), StringDecryptor.decode(new byte[]{}, 56));
        params.put(StringDecryptor.decode(new byte[]{}, 111), sandbox ? StringDecryptor.decode(new byte[]{}, 243) : StringDecryptor.decode(new byte[]{}, 85));
        payUrl = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 5), params);
        paying = true;
        LoginManager.getInstance().jumpToUrl(activity, payUrl, 1);
        reportState(activity.getApplicationContext());
    }

    /**
     * Does nothing unless a payment is in progress. Example: start, then resume twice, gives
     * reentryCount 2; the first two finishPay calls only lower it to 1 and then 0, and the third
     * delivers the result.
     */
    public void resume(Activity activity) {
        if (!TextUtils.isEmpty(payUrl) && payInfo != null) {
            reentryCount++;
            LoginManager.getInstance().jumpToUrl(activity, payUrl, 1);
        }
    }

    /**
     * Ignored when no payment is active. A later call overwrites an earlier result. The price
     * always comes from the stored pay info, not from the caller.
     */
    public void setPayResult(int resultCode, String cpOrderNo, String transNo) {
        if (payInfo == null || callback == null) {
            return;
        }
        String s = StringDecoder.decode(new byte[]{}, 51) + resultCode + StringDecryptor.decode(new byte[]{}, 197) + cpOrderNo + StringDecryptor.decode(new byte[]{}, 210) + transNo;
        LOG.d(StringDecryptor.decode(new byte[]{}, 11), s);
        OrderResultInfo.Builder builder = new OrderResultInfo.Builder();
        resultInfo = builder.transNo(transNo).cpOrderNumber(cpOrderNo).productPrice(payInfo.getOrderAmount()).resultCode(resultCode).build();
    }

    public void finishPay(Context context) {
        if (reentryCount > 0) {
            reentryCount = reentryCount - 1;
            return;
        }
        // When no result was recorded, a result with code -1 is built from the stored pay info.
        if (resultInfo == null) {
            OrderResultInfo.Builder builder = new OrderResultInfo.Builder();
            resultInfo = builder.transNo(payInfo.getTransNo()).cpOrderNumber(payInfo.getCpOrderNo()).productPrice(payInfo.getOrderAmount()).resultCode(-1).build();
        }
        // The callback, report and log all read resultInfo, so reset must run last because it
        // nulls resultInfo.
        callback.onVivoPayResult(resultInfo.getResultCode(), resultInfo);
        reportResult(context, resultInfo.getResultCode(), payInfo.getTransNo());
        String msg = StringDecryptor.decode(new byte[]{}, 216) + resultInfo.getResultCode() + StringDecryptor.decode(new byte[]{}, 161) + resultInfo.getTransNo();
        LOG.d(StringDecoder.decode(new byte[]{}, 165), msg);
        reset();
    }

    /**
     * Sends a fixed first value, then the result code as a decimal string, then the transaction
     * number from the pay info rather than from the result.
     */
    private void reportResult(Context context, int resultCode, String transNo) {
        PayReporter.reportEvent(context, StringDecoder.decode(new byte[]{}, 21), new String[]{StringDecoder.decode(new byte[]{}, 48), String.valueOf(resultCode), transNo});
    }

    /**
     * Switches between two values of one query parameter on the next URL that is built.
     */
    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }
}
