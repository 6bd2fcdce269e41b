/*
 * Supplies the working client by passing nearly every operation to the UnionManager singleton, on
 * top of BaseSdkClient's start-up. initSdk runs the base initialisation first and only then starts
 * UnionManager with the shared configInfo, so a secondary process never reaches UnionManager init.
 * Payment, recharge, vibration, community, real-name and order calls pass their arguments straight
 * through. getUserInfo instead asks PluginManager for the plugin registered under a package name.
 */
package com.vivo.unionsdk.client;

import app.cipher.StringDecryptor;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.core.CallParams;
import com.vivo.sdkplugin.core.PluginManager;
import com.vivo.unionsdk.account.UnionManager;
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
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

/**
 * Concrete client; apart from initSdk it holds no state of its own beyond what BaseSdkClient
 * keeps.
 */
public class DefaultSdkClient extends BaseSdkClient {

    @Override
    public void initSdk(Context context, final String vivoAppId, Map<String, String> map, final SdkInitCallback sdkCallback, InitCallback initCallback) {
        // The base call must come first, since it sets notMainProcess and fills configInfo, both
        // used just below.
        super.initSdk(context, vivoAppId, map, sdkCallback, initCallback);

        // 非主进程直接退出
        if (notMainProcess) {
            LOG.d(StringDecryptor.decrypt2(new byte[]{}, 0), StringDecryptor.decrypt2(new byte[]{}, 38));
            return;
        }

        // Receives the configInfo that the base filled from the caller's map and whose app type
        // checkProcess may have defaulted to 1.
        UnionManager.getInstance().init(context, vivoAppId, false, configInfo);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        UnionManager.getInstance().registerSecretaryHandler(context, handler);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback accountCallback) {
        UnionManager.getInstance().addLoginCallback(activity, accountCallback);
    }

    @Override
    public void login(Activity activity) {
        // Calls the one-argument UnionManager.exit overload, not the callback form that exit uses
        // further down.
        UnionManager.getInstance().exit(activity);
    }

    @Override
    public void registerLoginInfo(Activity activity, String appId, String uuid, String openId, String tokenId) {
        // Replaces the base version, so the StateDispatcher moves to 3 and 4 do not run here; only
        // UnionManager gets the login.
        UnionManager.getInstance().registerLogin(activity, appId, uuid, openId, tokenId);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        UnionManager.getInstance().reportRoleInfo(roleInfo);
    }

    @Override
    public void queryOrderResult(String orderNumber) {
        // The single order number is handed to the missing-order query.
        UnionManager.getInstance().queryMissOrders(orderNumber);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // In a secondary process the handler is dropped without being registered.
        if(notMainProcess) {
            return;
        }
        UnionManager.getInstance().registerMissOrderHandler(context, handler);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        UnionManager.getInstance().payOrder(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int payNetWorkType) {
        // The network type is passed on unchanged with the pay request.
        UnionManager.getInstance().payDirectWithType(activity, vivoPayInfo, vivoPayCallback, payNetWorkType);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        UnionManager.getInstance().jumpTo(type);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {
        UnionManager.getInstance().pay(activity, payInfo, payCallback);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback payCallback) {
        UnionManager.getInstance().recharge(activity, rechargeInfo, payCallback);
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback payCallback) {
        // Withholding payments go to a separate UnionManager entry point from payV2 and
        // payForGame.
        UnionManager.getInstance().payWithHold(activity, payInfo, payCallback);
    }

    @Override
    public void gameVibrate(int type) {
        UnionManager.getInstance().gameVibrate(type);
    }

    @Override
    public void cancelVibrate() {
        UnionManager.getInstance().cancelVibrate();
    }

    @Override
    public void showCoolLight(int status) {
        UnionManager.getInstance().showCoolLight(status);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback exitCallback) {
        // The exit callback is handed on, so UnionManager decides when it fires.
        UnionManager.getInstance().exit(activity, exitCallback);
    }

    @Override
    public void getRealNameInfo(Activity activity,VivoRealNameInfoCallback realNmeInfo) {
        UnionManager.getInstance().getRealNameInfo(activity, realNmeInfo);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback realNmeInfo) {
        UnionManager.getInstance().requestCommunity(realNmeInfo);
    }

    @Override
    public void sendCommand(Context context, String functionCode, String extraParams, VivoCallback callback) {
        UnionManager.getInstance().invokeUnionCommand(context, functionCode, extraParams, callback);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        UnionManager.getInstance().queryVibrate(callback);
    }

    @Override
    public void reset() {
        // Resetting releases UnionManager, the shared state behind every other forwarded call.
        UnionManager.getInstance().release();
    }

    @Override
    public void paySign(Activity activity, SignPayInfo info, SignPayResultCallback callback) {
        UnionManager.getInstance().signPay(activity, info, callback);
    }

    @Override
    public CallParams getUserInfo(String packageName) {
        // Looks up by package name and returns whatever PluginManager holds for it.
        return PluginManager.getInstance().getPluginByPackage(packageName);
    }

    @Override
    public void reportOrderComplete(List<String> orderNumbers, boolean confirm) {
        // Only the list of order numbers is passed on to reportOrders.
        UnionManager.getInstance().reportOrders(orderNumbers);
    }

    /**
     * Deprecated and left empty, so the callback is never invoked.
     */
    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
        // 不支持此功能，留空
    }
}
