/*
 * Defines the contract an analytics backend fills in: setup and debug mode, in-game economy calls
 * (pay, buy, use, bonus), level progress, player level, custom events with optional label,
 * parameter map or numeric value, account sign-in, and Activity and Application lifecycle hooks.
 * Abstract methods must be implemented, while the crash, real-time, common-parameter, account and
 * page hooks have empty bodies so a backend overrides only the ones it supports.
 */
package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsApi {


    /**
     * Unlike the other hooks, setup hands a boolean back to the caller.
     */
    public abstract boolean init(Context context);

    /**
     * Empty default: calling it on a backend that does not override it has no effect.
     */
    public void setFirstLaunchEvent(Context context, List<String> list) {
    }

    public void trackCustomParameter(String key) {
    }

    public void crashUpload(String event, HashMap<String, Object> dict) {
    }

    public void realTimeUpload(String event, HashMap<String, Object> dict) {
    }

    public void trackCommonParameter(Map<String, Object> map) {
    }

    public abstract void setDebugMode(boolean enable);

    public void setAccountId(String accountId) {
    }

    /**
     * The two pay overloads differ by payload: one records cash against coin, the other cash
     * against a named item with count and unit price.
     */
    public abstract void pay(double cash, double coin, int sourceType);

    public abstract void pay(double cash, String item, int number, double price, int sourceType);

    public abstract void buy(String item, int number, double price);

    public abstract void use(String item, int number, double price);

    public abstract void bonus(double coin, int sourceType);

    public abstract void bonus(String item, int number, double price, int sourceType);

    public abstract void startLevel(String levelId);

    public abstract void finishLevel(String levelId, String reason);

    public abstract void failLevel(String levelId, String reason);

    public abstract void setPlayerLevel(int level);

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String label);

    public abstract void event(Context context, String eventId, HashMap<String, String> params);

    public abstract void eventValue(Context context, String eventId, HashMap<String, String> params, int value);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    /**
     * Page start and end are no-ops unless a backend overrides both.
     */
    public void onPageStart(String pageName) {

    }

    public void onPageEnd(String pageName) {

    }

    public abstract void profileSignIn(String accountId);

    public abstract void profileSignIn(String provider, String accountId);

    public abstract void profileSignOff();

    /**
     * Backends receive the GL10 handle directly, so this must be called from code that holds the
     * rendering context.
     */
    public abstract void setOpenGLContext(GL10 gl10);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

}
