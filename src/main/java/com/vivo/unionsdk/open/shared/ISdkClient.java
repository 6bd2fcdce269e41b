/*
 * Contract for the client behind the public SDK facade. It covers init, login and account, payment
 * variants, order follow-up, vibration and light effects, page jumps, and real-name and community
 * queries. VivoUnionSDK forwards its static calls to an instance obtained from SdkInitializer, and
 * IClientPolicy creates implementations. Results come back through the callbacks passed in; only
 * getUserInfo and getVersion return values.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.core.CallParams;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

public interface ISdkClient {

    /**
     * Config arrives as a string map, such as the one VivoConfigInfo.appendToMap writes, alongside
     * separate SdkInitCallback and InitCallback arguments.
     */
    void initSdk(Context context, String appId, Map<String, String> config, SdkInitCallback sdkCallback, InitCallback initCallback);

    /**
     * Login registration takes the activity, app id and three identifier strings.
     */
    void registerLoginInfo(Activity activity, String appId, String uuid, String openId, String tokenId);

    void doAuthentication(AuthenticCallback callback, Activity activity, String clientId);

    void onPrivacyAgreed(Context context);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void login(Activity activity);

    /**
     * Returns CallParams for a package name, which RestoreLoginStateCommand can copy or nest as a
     * parent.
     */
    CallParams getUserInfo(String packageName);

    void reset();

    String getVersion();

    void onCrash(Throwable throwable);

    /**
     * The pay variants share VivoPayInfo and VivoPayCallback; payNowV2 adds an int payType.
     */
    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType);

    void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    /**
     * Recharge takes VivoRechargeInfo but reports through the same VivoPayCallback as the pay
     * methods.
     */
    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    /**
     * Sign-pay uses its own SignPayInfo and SignPayResultCallback types rather than the pay ones.
     */
    void paySign(Activity activity, SignPayInfo info, SignPayResultCallback callback);

    /**
     * queryOrderResult, registerOrderResultEventHandler and reportOrderComplete back
     * VivoUnionSDK's miss-order methods.
     */
    void queryOrderResult(String orderNumber);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    /**
     * The confirm flag comes from the caller; VivoUnionSDK's one-argument overload passes false.
     */
    void reportOrderComplete(List<String> orderNumbers, boolean confirm);

    void reportRoleInfo(VivoRoleInfo roleInfo);

    /**
     * A generic request: functionCode and extraParams are strings, and the answer comes back
     * through VivoCallback with a request id.
     */
    void sendCommand(Context context, String functionCode, String extraParams, VivoCallback callback);

    /**
     * Device effects: gameVibrate and cancelVibrate control vibration, showCoolLight takes an int
     * status, and queryVibrateStatus answers through its callback.
     */
    void gameVibrate(int type);

    void cancelVibrate();

    void showCoolLight(int status);

    void queryVibrateStatus(VibrateStatusCallback callback);

    void getChannelInfo(ChannelInfoCallback callback);

    void doCall(SdkCall sdkCall);

    void jumpGameCenter(Activity activity);

    /**
     * JumpType has two constants, FORUM and SECRETARY.
     */
    void jumpTo(VivoConstants.JumpType type);

    /**
     * The registered handler receives message counts and enable changes.
     */
    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void exit(Activity activity, VivoExitCallback callback);

    /**
     * Real-name lookup answers through VivoRealNameInfoCallback, either success with a flag and
     * age or a failure.
     */
    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);
}
