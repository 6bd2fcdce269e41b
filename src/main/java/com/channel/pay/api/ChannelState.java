package com.channel.pay.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.sdk.pay.order.PayParams;

// A pay channel that the pay manager loads by name
public abstract class ChannelState {

    public boolean mIsInited = false;
    public boolean initFinished = false;
    public String feeInfo = "";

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
