/*
 * A single shared manager that follows the application's activities through lifecycle callbacks
 * and holds the SDK's ready flag, configs and deep link data. init registers the callbacks, and
 * the activity callbacks then keep currentActivity pointing at the newest created or resumed
 * activity. Page create and stop are passed to Analytics. notifyReady sets ready, parses the
 * remote config and releases waiting listeners; a listener added after that is answered at once,
 * so callers need not care which happened first. The two listener lists are touched only inside
 * synchronized methods.
 */
package app.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import analytics.cache.Analytics;

import app.asset.AppTimer;
import app.config.remote.RemoteConfig;
import app.config.remote.XmlProperties;
import app.sdk.core.EventBridge;
import com.miririx.devnok;
import lib.core.common.runtime.config.SdkConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SdkManager implements Application.ActivityLifecycleCallbacks {

    public interface ResultListener {
        void onResult(int resultCode);
    }

    public interface EventListener {
        void onEvent(SdkType type, SdkStatus status);
    }

    private static final SdkManager instance = new SdkManager();

    private Application application;
    private Activity currentActivity;
    public RemoteConfig configData;
    public XmlProperties adConfig;
    public SdkConfig config;
    // Set once the SDK is initialised
    public boolean ready;
    public HashMap<String, String> deeplinkParams;
    public int hideAdFlag;
    private final List<ResultListener> resultListeners = new ArrayList<>();
    private final List<EventListener> eventListeners = new ArrayList<>();

    public static SdkManager instance() {
        return instance;
    }

    public static SdkManager getInstance() {
        return instance;
    }

    // Keeps the application and follows its activities
    public void init(Application application) {
        // Calling again with the same Application does nothing, so the callbacks are not
        // registered twice. A different Application resets the current activity, the config and
        // the ready flag.
        if (this.application != application) {
            this.application = application;
            currentActivity = null;
            config = null;
            ready = false;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public boolean isInitialized() {
        // True as soon as init has run, even before notifyReady; readiness is checked with
        // isReady.
        return application != null;
    }

    public Application getApplication() {
        return application;
    }

    // The context that ad reports are sent with
    public Context requestInfo() {
        // Returns the Application, not an activity, so it outlives every screen; it is null before
        // init.
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Reads the same field as getCurrentActivity: the newest created or resumed activity, or null
     * once that one is destroyed.
     */
    public Activity getTopActivity() {
        return currentActivity;
    }

    public Context getContext() {
        return application;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public boolean isReady() {
        return ready;
    }

    // The SDK is ready: its remote config is read from the native config reader, then the waiting listeners are told (0) once
    public synchronized void notifyReady() {
        ready = true;
        configData = RemoteConfig.parse(devnok.getConfig());
        for (ResultListener listener : resultListeners) {
            listener.onResult(0);
        }
        // Clearing makes result listeners one-shot, so a later notifyReady does not call them
        // again. Event listeners are kept and are told on every call.
        resultListeners.clear();
        for (EventListener listener : eventListeners) {
            listener.onEvent(SdkType.VIVO, SdkStatus.INIT);
        }
    }

    public synchronized void addResultListener(ResultListener listener) {
        // When already ready, the listener is answered with 0 on the caller's thread while the
        // lock is held, and it is never stored.
        if (ready) {
            listener.onResult(0);
        } else {
            resultListeners.add(listener);
        }
    }

    // Told of the SDK's start, at once when it has started
    public synchronized void addActivityListener(EventListener listener) {
        // The listener is kept even when it is told at once, so every later notifyReady reaches it
        // again.
        eventListeners.add(listener);
        if (ready) {
            listener.onEvent(SdkType.VIVO, SdkStatus.INIT);
        }
    }

    // The install's attribution (its two ids; type 0 found, 1 none) goes to the event core
    public void reportAccount(String sourceId, String campaignId, int type) {
        // For example, reportAccount("s1", "c9", 0) sends the event "attribution" with
        // sourceId=s1, campaignId=c9 and type="0".
        HashMap<String, String> params = new HashMap<>();
        params.put("sourceId", sourceId);
        params.put("campaignId", campaignId);
        params.put("type", String.valueOf(type));
        keyBehaviorEvent("attribution", params);
    }

    // The first launch is the one whose session began when the app was installed
    public boolean isFirstLaunch() {
        // The two AppTimer values must match exactly; any difference at all counts as a later
        // launch.
        return AppTimer.current().sessionStart == AppTimer.current().installTime;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams = params;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    // Key behaviours are counted by the event core
    public void keyBehaviorEvent(String event, HashMap<String, String> params) {
        EventBridge.getInstance().trackEvent(event, params);
    }

    // Asks the top activity for the manifest's runtime permissions
    public void checkPermission() {
        Activity activity = getTopActivity();
        // With no current activity there is nothing to ask from, so the request is dropped without
        // notice.
        if (activity == null) {
            return;
        }
        try {
            // requestedPermissions holds every permission the manifest declares and is null when
            // it declares none, hence the check. Request code 0 is the code the activity's
            // permission result will carry.
            String[] permissions = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (permissions != null) {
                activity.requestPermissions(permissions, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    public Context currentContext() {
        // Prefers the current activity and falls back to the Application, so the result is null
        // only before init, when no activity has been seen.
        return currentActivity != null ? currentActivity : application;
    }

    public RemoteConfig getConfigData() {
        return configData;
    }

    public XmlProperties getAdConfig() {
        return adConfig;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Both created and resumed make the activity current, so a new activity becomes current
        // before it even resumes.
        currentActivity = activity;
        Analytics.getInstance().onPageCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Analytics hears about pages only on create and on stop; start, pause and save-state are
        // ignored here.
        Analytics.getInstance().onPageStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The field is cleared only when the destroyed activity is the current one, so destroying
        // a background activity leaves the foreground one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
