/*
 * Runs three payment flows, types 0, 1 and 2, which are gated on the version code of a separately
 * installed client and may hand off to that client. startPayment sets up type 0, startOrderPayment
 * sets up type 1 and startOrderPaymentInClient sets up type 2. Each one resets shared state,
 * stores the activity and pay data, and then closes the pay page, sends a jump command or returns
 * true so the caller goes on. Later, handleActivityStateChange, onActivityResumed and closePayPage
 * read payType and dispatch a cancel or replay the saved call through UnionManager. The
 * orderStarted and payInProgress flags block re-entry, and resultPending holds a result back until
 * the next resume.
 */
package com.vivo.unionsdk.account;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.ConfigStore;
import com.vivo.unionsdk.auth.PluginClient;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.update.UpdateChecker;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**************************************************
 * 支付处理器
 **************************************************/
public class PayProcessor {
    // 流程类型：-1无，0、1、2 分别对应三种流程
    private int payType = -1;
    // 类型0的流程是否已经开始
    private boolean orderStarted = false;
    // 类型1的流程是否已经开始
    private boolean payInProgress = false;
    // 支付结果是否待处理
    private boolean resultPending = false;
    // 付费信息
    private VivoPayInfo payInfo;
    // 支付回调
    private VivoPayCallback payCallback;
    // 支付渠道
    private int payChannel = -1;
    // 支付时的Activity
    private Activity activity;
    /**
     * Application context taken in the constructor and used for version lookups, toasts, the
     * config store and the package name sent with jumps; unlike activity, resetState never clears
     * it.
     */
    private final Context appContext;

    /**
     * 构造函数
     */
    public PayProcessor(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * 重置支付相关参数
     */
    private void resetState() {
        // Clears the per-flow data but leaves resultPending alone; the two re-entry flags are
        // cleared only when the looked-up version code is zero or below, so otherwise a started
        // flow stays blocked until a cancel or resetPayFlags clears its flag.
        payType = -1;
        payInfo = null;
        payCallback = null;
        payChannel = -1;
        activity = null;
        if (Helpers.getAppVersionCode(appContext, StringDecoder.decode(new byte[]{}, 218)) <= 0) {
            resetPayFlags();
        }
    }

    /**
     * 判断版本号是否低于600且为vivo手机
     */
    private boolean shouldUseLegacyPay() {
        int clientVersion = Helpers.getAppVersionCode(appContext, StringDecoder.decode(new byte[]{}, 33));
        // A negative code returns false before the 600 test. For example, 450 on a device that
        // passes the device check gives true, while 450 elsewhere, or 600 anywhere, gives false.
        if (clientVersion < 0) {
            return false;
        }
        return clientVersion < 600 && Helpers.isVivoMobile();
    }

    /**
     * 重置支付标记
     */
    public void resetPayFlags() {
        orderStarted = false;
        payInProgress = false;
    }

    /**
     * 类型0流程的预处理
     */
    public boolean startPayment(Activity activity, int payType) {
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 32) + payType + StringDecryptor.decrypt2(new byte[]{}, 190) + activity);
        // 重置支付相关参数
        resetState();
        // resetState does not touch resultPending, so it is cleared here to drop a result still
        // pending from an earlier flow.
        resultPending = false;

        // An already started flow or the legacy case returns true without setting payType or
        // activity, so a later dispatch for this call finds activity null and does nothing.
        if (orderStarted || shouldUseLegacyPay()) {
            return true;
        }
        orderStarted = true;
        this.payType = 0;
        this.activity = activity;

        // 获取客户端版本号
        int versionCode = Helpers.getAppVersionCode(appContext, StringDecryptor.decrypt2(new byte[]{}, 100));
        // 获取配置的最小版本号
        String minVersionString = UpdateChecker.getInstance().getStoredValue(StringDecoder.decode(new byte[]{}, 45), "");
        // 获取是否开启版本号限制
        boolean limitEnabled = Boolean.parseBoolean(UpdateChecker.getInstance().getStoredValue(StringDecoder.decode(new byte[]{}, 150), ""));
        // Stays -1 when the stored string is empty or not a number, so the versionCode <
        // minVersionCode test is false for every non-negative code and the limit has no effect.
        int minVersionCode = -1;
        if (!TextUtils.isEmpty(minVersionString)) {
            try {
                minVersionCode = Integer.parseInt(minVersionString);
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 111), e);
            }
        }

        // 版本号不满足要求时关闭页面
        if (versionCode < 0 || (payType == 0 && versionCode < 9) || (payType == 2 && versionCode < 600)
                || (!Helpers.isVivoMobile() && versionCode < 600)
                || (!Helpers.isVivoMobile() && versionCode < minVersionCode && limitEnabled)) {
            // The gate rejects a negative code, type 0 below 9, type 2 below 600, and, off the
            // device check, any code below 600 or below the stored minimum when the limit flag is
            // true. For example, 500 off-device closes the page as an SDK close with code 0 and
            // returns false.
            closePayPage(0, true);
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 81));
            return false;
        }

        // 版本号大于等于600时发送跳转命令
        if (versionCode >= 600) {
            // From 600 up the flow goes on in the client through a jump command and the caller
            // gets false; only codes that pass the gate and stay below 600 reach the final true.
            LOG.i(StringDecoder.decode(new byte[]{}, 229), StringDecryptor.decrypt2(new byte[]{}, 86));
            sendJumpCommand(activity);
            return false;
        }

        LOG.i(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 64));
        return true;
    }

    /**
     * 版本号小于3370时关闭页面
     */
    public boolean checkOrderSupport(Activity activity) {
        // The activity is stored first so that closePayPage has a target when the client is older
        // than 3370.
        this.activity = activity;
        if (Helpers.getAppVersionCode(activity, StringDecryptor.decrypt2(new byte[]{}, 59)) < 3370) {
            closePayPage(0, true);
            return false;
        }
        return true;
    }

    public IdInfo getDeviceInfo() {
        return Device.getDeviceAvalidIds(appContext);
    }

    /**
     * 检查应用是否有特定能力
     */
    public boolean hasApkAbilityFirst() {
        // The three ability checks differ only in the decoded ability name passed to
        // CommandClient.
        return CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 240));
    }

    /**
     * 检查应用是否有特定能力
     */
    public boolean hasApkAbilitySecond() {
        return CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 207));
    }

    /**
     * 检查应用是否有特定能力
     */
    public boolean hasApkAbilityThird() {
        return CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 130));
    }

    /**
     * 处理Activity恢复事件
     */
    public void onActivityResumed() {
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 255) + payType + StringDecryptor.decrypt2(new byte[]{}, 184) + resultPending);
        // 是否有待处理的结果
        if (resultPending) {
            // 处理支付结果
            dispatchPayResult();
        }
        // Cleared even when nothing was pending, so each resume uses up at most one deferred
        // dispatch.
        resultPending = false;

    }

    /**
     * 发送页面跳转命令
     */
    private void sendJumpCommand(Activity activity) {
        // Builds command code 25 with a null third argument and sends it under the activity's
        // package name.
        JumpCommand jumpCommand = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
    }

    /**
     * 处理支付结果
     */
    private void dispatchPayResult() {
        LOG.i(StringDecoder.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 204) + payType);
        // resetState clears activity, so a dispatch after a reset, or for a flow that returned
        // early, logs an error and leaves the state as it is.
        if (activity == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 80), StringDecryptor.decrypt2(new byte[]{}, 113));
            return;
        }
        // Type 0 calls exit; types 1 and 2 call pay or payWithType again with the saved info,
        // callback and channel. Any other type goes straight to the reset.
        switch (payType) {
            case 0:
                UnionManager.getInstance().exit(activity);
                break;
            case 1:
                UnionManager.getInstance().pay(activity, payInfo, payCallback);
                break;
            case 2:
                UnionManager.getInstance().payWithType(activity, payInfo, payCallback, payChannel);
                break;
        }
        // The reset comes after the call so that a second resume or close cannot replay the same
        // payment.
        resetState();
    }

    /**
     * 支付前的基本检查工作
     */
    public boolean startOrderPayment(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int payType) {
        // 重置支付相关参数
        resetState();
        resultPending = false;

        // Unlike startPayment, the early true here comes from shouldJumpForType, which holds only
        // for payType 0 on a device that passes the device check, with a code from 9 to 599.
        if (payInProgress || shouldJumpForType(payType)) {
            return true;
        }
        payInProgress = true;
        this.payType = 1;
        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = payCallback;

        // 获取客户端版本号
        int versionCode = Helpers.getAppVersionCode(appContext, StringDecoder.decode(new byte[]{}, 3));
        // 获取配置的最小版本号
        String minVersionString = UpdateChecker.getInstance().getStoredValue(StringDecryptor.decrypt2(new byte[]{}, 9), "");
        // 获取是否开启版本号限制
        boolean limitEnabled = Boolean.parseBoolean(UpdateChecker.getInstance().getStoredValue(StringDecoder.decode(new byte[]{}, 142), ""));
        // Same fallback as in startPayment: an empty or unparsable minimum leaves -1 and disables
        // the limit.
        int minVersionCode = -1;
        if (!TextUtils.isEmpty(minVersionString)) {
            try {
                minVersionCode = Integer.parseInt(minVersionString);
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 193), e);
            }
        }

        // 有订单号且版本号小于1800，或代扣支付且版本号小于2110时关闭页面
        if ((payInfo != null && ((!TextUtils.isEmpty(payInfo.getCpOrderNo()) && versionCode < 1800) || (payInfo.isWithHoldPay() && versionCode < 2110)))) {
            // An order number with a code below 1800, or withhold pay below 2110, closes the page
            // without returning here, so control falls through to the final false. For example,
            // code 1700 with an order number closes the page and returns false.
            closePayPage(0, true);
        } else if (versionCode < 0 || (payType == 0 && versionCode < 9) || (payType == 2 && versionCode < 600)
                || (!Helpers.isVivoMobile() && versionCode < 600)
                || (!Helpers.isVivoMobile() && versionCode < minVersionCode && limitEnabled)) {
            closePayPage(0, true);
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 144), StringDecryptor.decrypt2(new byte[]{}, 186));
            return false;
        } else if (versionCode < 600) {
            // Codes below 600 that passed the gate return true so the caller continues. By the
            // next branch the code is always 600 or more, so it jumps and falls through to false.
            LOG.i(StringDecoder.decode(new byte[]{}, 170), StringDecryptor.decrypt2(new byte[]{}, 29));
            return true;
        } else if (versionCode >= 600) {
            LOG.i(StringDecryptor.decrypt2(new byte[]{}, 170), StringDecryptor.decrypt2(new byte[]{}, 186));
            sendJumpCommand(activity);
        }
        return false;
    }

    /**
     * 版本号小于4200时关闭页面
     *
     * @param activity 支付的Activity
     */
    public boolean checkPayVersion(Activity activity) {
        // The activity is stored before the 4200 check so that closePayPage can act on it.
        this.activity = activity;
        if (Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 225)) < 4200) {
            closePayPage(0, true);
            return false;
        }
        return true;
    }

    /**
     * 判断版本号是否不低于5320
     */
    public boolean supportsSecurePay(Context activity) {
        // Reads the version through the passed context, not appContext; 5320 or above gives true.
        int versionCode = Helpers.getAppVersionCode(activity, StringDecryptor.decrypt2(new byte[]{}, 102));
        return versionCode >= 5320;
    }

    /**
     * 端内支付参数检查
     */
    public boolean startOrderPaymentInClient(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback, int payType,
                                             int opMethod, boolean forceLegacy) {
        // 重置支付相关参数
        resetState();
        // This flow has no re-entry flag; only the version and the current activity decide the
        // outcome.
        resultPending = false;

        // 获取客户端版本号
        int versionCode = Helpers.getAppVersionCode(appContext, StringDecryptor.decrypt2(new byte[]{}, 170));
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 84), StringDecryptor.decrypt2(new byte[]{}, 231) + versionCode);
        // isLower marks a client too old for in-client pay: an order number with a code below
        // 1800, any code below 21 (negative codes included), below 600 off the device check, or
        // forceLegacy with a code below 1500. For example, 1200 with forceLegacy set counts as
        // lower.
        boolean isLower = (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && versionCode < 1800) ||
                versionCode < 21 ||
                (versionCode < 600 && !Helpers.isVivoMobile()) ||
                (forceLegacy && versionCode < 1500);
        Activity cpActivity = UnionManager.getInstance().getCurrentActivity();
        // The cashier jump needs UnionManager's current activity; if it is null, even a lower
        // client gets the warning and true. The payType argument is saved as payChannel, and the
        // stored type becomes 2.
        if (isLower && cpActivity != null) {
            this.payType = 2;
            this.activity = activity;
            this.payInfo = payInfo;
            this.payCallback = payCallback;
            this.payChannel = payType;

            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decrypt2(new byte[]{}, 36), String.valueOf(26));
            params.put(StringDecryptor.decrypt2(new byte[]{}, 232), String.valueOf(true));
            String cashierUrl = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 121), params);
            JumpUtils.jumpToClientActivity(cpActivity, cashierUrl, appContext.getPackageName(), null);
            return false;
        } else {
            LOG.w(StringDecoder.decode(new byte[]{}, 53),
                    StringDecryptor.decrypt2(new byte[]{}, 201) + isLower + StringDecoder.decode(new byte[]{}, 235) + cpActivity);
        }
        return true;
    }

    /**
     * 关闭支付页面
     */
    public void closePayPage(int resultCode, boolean fromSdk) {
        // Without a stored activity nothing is closed and no callback fires.
        if (activity == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 96));
            return;
        }
        boolean isFinishing = activity.isFinishing();
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 76) + resultCode + StringDecoder.decode(new byte[]{}, 60) + fromSdk + StringDecoder.decode(new byte[]{}, 12) + payType + StringDecryptor.decrypt2(new byte[]{}, 66) + isFinishing);
        // While the activity is alive and the code is 0 or 101, closing is done by jumping into
        // the client with fromSdk in the parameters. Otherwise the result is dispatched here: as a
        // cancel when fromSdk is true, or as a replay of the saved payment when it is false.
        if (!isFinishing && (resultCode == 0 || resultCode == 101)) {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decrypt2(new byte[]{}, 145), String.valueOf(26));
            params.put(StringDecryptor.decrypt2(new byte[]{}, 177), String.valueOf(fromSdk));
            String closeUrl = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 235), params);
            JumpUtils.jumpToClientActivity(activity, closeUrl, appContext.getPackageName(), null);
        } else {
            if (fromSdk) {
                dispatchCancelResult();
            } else {
                dispatchPayResult();
            }
        }
    }

    /**
     * 处理Activity状态变化
     */
    public void handleActivityStateChange(boolean isResuming, boolean isCancel, int sourceActivity) {
        LOG.i(StringDecryptor.decrypt2(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 177) + isResuming + StringDecryptor.decrypt2(new byte[]{}, 178) + isCancel + StringDecryptor.decrypt2(new byte[]{}, 171) + sourceActivity);
        // When not resuming, the result is dispatched at once, and only a non-cancel outcome
        // records the current time as the last pay time.
        if (!isResuming) {
            if (isCancel) {
                dispatchCancelResult();
            } else {
                dispatchPayResult();
            }
            if (!isCancel) {
                ConfigStore.getInstance(appContext).setLastPayTime(System.currentTimeMillis());
            }
        } else {
            // 支付处理器为PluginClient时立即处理结果，其余情况等恢复时处理
            if (UnionManager.getInstance().getAuthHandler() instanceof PluginClient) {
                // With a PluginClient handler the result is dispatched now and still marked
                // pending. Because dispatchPayResult clears activity, the later resume dispatch
                // only logs and returns.
                dispatchPayResult();
            }
            this.resultPending = true;
        }
    }

    /**
     * 处理取消支付事件
     */
    private void dispatchCancelResult() {
        // Type 0 notifies onPayTransfer and clears orderStarted; types 1 and 2 call the callback
        // with -1 and an OrderResultInfo built from payInfo, and only type 1 clears payInProgress.
        // Each of these types then shows a short toast.
        switch (payType) {
            case 0:
                UnionManager.getInstance().onPayTransfer(StringDecoder.decode(new byte[]{}, 37));
                orderStarted = false;
                Toast.makeText(appContext, StringDecryptor.decrypt2(new byte[]{}, 102), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                UnionManager.getInstance().invokePayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                payInProgress = false;
                Toast.makeText(appContext, StringDecryptor.decrypt2(new byte[]{}, 34), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                UnionManager.getInstance().invokePayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(appContext, StringDecoder.decode(new byte[]{}, 79), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

        // 重置支付相关参数
        resetState();
    }

    /**
     * 判断是否需要跳转
     *
     * @param payType 支付类型
     */
    private boolean shouldJumpForType(int payType) {

        int versionCode = Helpers.getAppVersionCode(appContext, StringDecoder.decode(new byte[]{}, 54));
        // A negative code returns false so the version tests below never see it.
        if (versionCode < 0) {
            return false;
        }

        // For example, payType 0 with code 300 on a device that passes the check gives true; code
        // 600, or payType 1, gives false.
        return payType == 0 && versionCode < 600 && versionCode >= 9 && Helpers.isVivoMobile();
    }
}
