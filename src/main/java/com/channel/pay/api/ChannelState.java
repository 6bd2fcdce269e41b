package com.channel.pay.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.asset.AssetLoader;
import app.sdk.pay.order.PayManager;
import app.sdk.pay.order.PayParams;

// A pay channel that the pay manager loads by name
public abstract class ChannelState {

    public interface BasePayFinishListener {
        void onBasePayFinish(PayParams params);
    }

    public boolean mIsInited = false;
    public boolean initFinished = false;
    public String feeInfo = "";
    public BasePayFinishListener basePayFinishListener;

    public abstract boolean init(Context context);

    public abstract void pay(Activity activity, PayParams info);

    public abstract int getPayType();

    public int getPayAttribute() {
        return 0;
    }

    public boolean isInited() {
        return mIsInited;
    }

    public boolean isInitFinished() {
        return initFinished;
    }

    public void onInitFinish() {
        initFinished = true;
    }

    public String getFeeInfoString() {
        return feeInfo;
    }

    public String getFeeInfoFileName() {
        return "";
    }

    // The channel's fee info, read from its asset
    public boolean initFeeInfo(Context context) {
        String text = AssetLoader.readText(context, getFeeInfoFileName());
        if (text == null) {
            return false;
        }
        feeInfo = text;
        return true;
    }

    public void setOnBasePayFinish(BasePayFinishListener listener) {
        basePayFinishListener = listener;
    }

    // A finished payment goes to the channel that handed it on, then to the pay manager as a result
    public void onPayFinish(PayParams params) {
        if (basePayFinishListener != null) {
            basePayFinishListener.onBasePayFinish(params);
        }
        if (params.getMode() == 0) {
            params.setMode(1);
        }
        PayManager.getManager().handlePayResult(params);
    }

    public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String areaId, String areaName, String rank, int gold, int vipLevel, String professionType) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }
}
