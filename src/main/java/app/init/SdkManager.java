package app.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.config.remote.RemoteConfig;
import app.config.remote.XmlProperties;

public class SdkManager implements Application.ActivityLifecycleCallbacks {

    private static final SdkManager instance = new SdkManager();

    private Application application;
    private Activity currentActivity;
    public RemoteConfig configData;
    public XmlProperties adConfig;

    public static SdkManager instance() {
        return instance;
    }

    // Keeps the application and follows its activities
    public void init(Application application) {
        if (this.application == null) {
            this.application = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public boolean isInitialized() {
        return application != null;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Context currentContext() {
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
        currentActivity = activity;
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
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
