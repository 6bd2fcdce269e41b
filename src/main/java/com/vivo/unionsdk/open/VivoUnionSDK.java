/*
 * Static entry points of the SDK. initSdk sets LOG.DEBUG and hands the app id and config to
 * SdkInitializer. Every other method fetches SdkInitializer's proxy client at call time and
 * forwards its arguments unchanged, two of them under other names: registerMissOrderEventHandler
 * maps to registerOrderResultEventHandler and queryMissOrderResult to queryOrderResult. No client
 * is cached here.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.client.loader.SdkInitializer;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;

public class VivoUnionSDK {

    /**
     * Fetched on each call rather than stored, so every call uses whatever client SdkInitializer
     * returns at that moment.
     */
    private static ISdkClient client() {
        return SdkInitializer.getInstance().getProxyClient();
    }

    public static void initSdk(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo) {
        // The debug flag is set before init runs, so any logging during init already follows it.
        LOG.DEBUG = isDebug;
        SdkInitializer.getInstance().init(context, appId, configInfo);
    }

    public static void onPrivacyAgreed(Context context) {
        client().onPrivacyAgreed(context);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        client().registerAccountCallback(activity, callback);
    }

    public static void login(Activity activity) {
        client().login(activity);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        client().exit(activity, callback);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        client().payV2(activity, payInfo, callback);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        // Public name and client name differ: the miss-order handler is registered as the
        // order-result handler.
        client().registerOrderResultEventHandler(context, handler);
    }

    public static void queryMissOrderResult(String orderNumber) {
        // Forwards to queryOrderResult; the order number is passed unchanged.
        client().queryOrderResult(orderNumber);
    }

    public static void reportOrderComplete(List<String> orderNumbers) {
        // The one-argument form passes confirm=false.
        reportOrderComplete(orderNumbers, false);
    }

    public static void reportOrderComplete(List<String> orderNumbers, boolean confirm) {
        client().reportOrderComplete(orderNumbers, confirm);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        client().getRealNameInfo(activity, callback);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        client().getChannelInfo(callback);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        client().reportRoleInfo(roleInfo);
    }
}
