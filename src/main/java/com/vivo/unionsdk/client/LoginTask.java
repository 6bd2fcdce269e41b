/*
 * Runs as a SafetyTask: doTask asks AccountCookieManager to sync cookies and passes a
 * LoginTaskHandler, which posts a LoginPromptTask to the UI thread on completion. The handler
 * reaches this task through its owner field.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.account.AccountCookieManager;
import com.vivo.unionsdk.utils.SafetyTask;

public class LoginTask extends SafetyTask {

    public final UnionSdkImpl client;
    public final Activity activity;

    public LoginTask(UnionSdkImpl client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void doTask() {
        AccountCookieManager.getInstance(activity).syncCookies(new LoginTaskHandler(this));
    }
}
