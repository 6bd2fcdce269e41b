/*
 * Abstract base for a social platform adapter that the app uses for login, sharing, invites and
 * user info, and to which it forwards activity lifecycle events. Subclasses must implement the
 * type, the state queries, login, logout, share, the user info updates, activity results and the
 * permission request. Every other hook defaults to doing nothing or returning null or false, so a
 * platform overrides only what it supports. Results go back through PlatformCallback.
 */
package com.share.base;

import lib.core.share.AccountInfo;
import lib.core.share.PlatformCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashMap;

import app.init.SdkManager;

public abstract class SocialPlatform {
    /**
     * Null by default, meaning no app id; subclasses that have one override this.
     */
    public String getAppid() {
        return null;
    }
    public abstract int getType();

    /**
     * The default never runs onInitFinish, so an override must call it itself if completion is to
     * be signalled.
     */
    public void init(Context context, Runnable onInitFinish) {

    }

    public void onCreate(Activity activity) {

    }

public HashMap<String, String> getBaseInfo() {
        return null;
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }


    public void onDestroy(Activity activity) {
    }

    public void onConfigurationChanged(Activity mActivity, Configuration newConfig) {

    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }


    public abstract boolean isInited();


    public abstract void logout();


    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void share(HashMap<String, String> media, PlatformCallback callback);

    public void shareWithDialog(HashMap<String, String> media, PlatformCallback callback) {
    }

    public void invite(HashMap<String, String> media) {
    }

    public void invite(HashMap<String, String> media, PlatformCallback callback) {
    }

    /**
     * Invites are reported as unavailable unless a subclass overrides this, matching the
     * do-nothing invite methods above.
     */
    public Boolean inviteEnable() {
        return false;
    }


    public void openApplication() {

    }

    public void login(int type, PlatformCallback callback) {


    }


    public void openWxCustomer(String id, String code, PlatformCallback callback) {

    }

    public void setUserInfo(HashMap<String, String> info) {

    }


    public abstract boolean isSupport();


    public abstract boolean isLogined();


    public abstract AccountInfo getLoginResult();


    public abstract AccountInfo getUserInfo();

    public abstract void updateUserInfo(PlatformCallback callback);

    public abstract void updateUserInfo(PlatformCallback callback, int flag);

    public abstract void login(PlatformCallback callback);


    public void showText(String str) {

        // Shows the toast on SdkManager's current context; Toast must be created on a thread with
        // a Looper, normally the main thread.
        Toast.makeText(SdkManager.instance().currentContext(), str, Toast.LENGTH_SHORT).show();

    }

    public void launchMiniProgram(String userName, String path) {
    }

    public abstract void askPeopleForSomething(int count, final String[] permissions, String title, String message, PlatformCallback callback);

}
