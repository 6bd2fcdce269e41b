/*
 * Base for a screen hosted by an activity. It keeps the activity, its parameter map and the
 * package name as app id, and offers lifecycle hooks that do nothing by default. onCreate calls
 * lockPortrait, handleBack defers to onBackPressed, and close finishes the host activity.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

public abstract class BasePage {

    protected final Activity activity;
    protected final Map<String, String> params;
    protected final String appId;

    public BasePage(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
        this.appId = activity.getPackageName();
    }

    public void onCreate() {
        lockPortrait();
    }

    public void lockPortrait() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Returning false lets the host run its default back handling.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onInit() {
    }

    public void onShow() {
    }

    public boolean handleBack() {
        return onBackPressed();
    }

    public int getType() {
        return 0;
    }

    public void onDestroy() {
    }

    public void close() {
        activity.finish();
    }

    public Window getWindow() {
        return activity.getWindow();
    }
}
