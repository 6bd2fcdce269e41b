/*
 * Adapts the AnalyticsApi plug-in calls to Umeng. Init, the debug switch and the four event forms
 * go to UmengAnalytics or UMConfigure. The payment, item, level, player, profile, GL and lifecycle
 * calls have empty bodies and drop their arguments. The event forms differ only in how they build
 * the extras map before handing it on, and none of them uses the Context.
 */
package app.analytics.bridge.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import app.analytics.bridge.AnalyticsApi;

// The analytics plug-in that hands the game's events to Umeng; the other calls are not Umeng's
public class UmengAnalyticsPlugin extends AnalyticsApi {

    @Override
    public boolean init(Context context) {
        // Returns true whatever UmengAnalytics.init does, so the result says nothing about whether
        // Umeng started.
        UmengAnalytics.init(context);
        return true;
    }

    @Override
    public void setDebugMode(boolean enable) {
        // The flag only switches Umeng's own log output.
        UMConfigure.setLogEnabled(enable);
    }

    @Override
    public void event(Context context, String eventId) {
        UmengAnalytics.trackSimpleEvent(eventId);
    }

    @Override
    public void event(Context context, String eventId, String label) {
        HashMap<String, Object> params = new HashMap<>();
        // The label is stored under the event id itself, so event(ctx, "win", "boss1") sends the
        // extras {win=boss1} for the event win.
        params.put(eventId, label);
        UmengAnalytics.trackEventWithExtras(eventId, params);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> params) {
        // The caller's map is copied into a new Object-valued map to fit trackEventWithExtras, so
        // the caller's map itself is not passed on.
        UmengAnalytics.trackEventWithExtras(eventId, new HashMap<String, Object>(params));
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> params, int value) {
        HashMap<String, Object> eventDict = UmengAnalytics.buildEventParams(eventId, value);
        // putAll runs after buildEventParams, so a caller key equal to a built key replaces the
        // built value.
        eventDict.putAll(params);
        UmengAnalytics.sendEvent(eventId, eventDict);
    }

    @Override
    public void pay(double cash, double coin, int sourceType) {
    }

    @Override
    public void pay(double cash, String item, int number, double price, int sourceType) {
    }

    @Override
    public void buy(String item, int number, double price) {
    }

    @Override
    public void use(String item, int number, double price) {
    }

    @Override
    public void bonus(double coin, int sourceType) {
    }

    @Override
    public void bonus(String item, int number, double price, int sourceType) {
    }

    @Override
    public void startLevel(String levelId) {
    }

    @Override
    public void finishLevel(String levelId, String reason) {
    }

    @Override
    public void failLevel(String levelId, String reason) {
    }

    @Override
    public void setPlayerLevel(int level) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void profileSignIn(String accountId) {
    }

    @Override
    public void profileSignIn(String provider, String accountId) {
    }

    @Override
    public void profileSignOff() {
    }

    @Override
    public void setOpenGLContext(GL10 gl10) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
    }

    @Override
    public void applicationOnCreate(Application application) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
