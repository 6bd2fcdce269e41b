/*
 * Drives a LifecycleRegistry from activity callbacks made explicitly by the host, and passes
 * create, pause, resume, activity results and new intents on to the SDK initializer. Each event
 * moves the registry straight to that event's target state, so calls should follow Android's
 * lifecycle order. On resume and on each new intent, an intent aimed at the splash activity has
 * its extras and URI query parameters collected into a string map, which is sent to SdkManager as
 * deeplink parameters.
 */
package app.core;

import app.ads.manager.OpenAdManager;
import app.asset.Logger;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.config.remote.SplashConfig;
import app.init.EventReporter;
import app.init.SdkInitializer;
import app.init.SdkManager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;

public class LifecycleTracker {

    /**
     * The field is public, and getLifecycle returns this same object rather than a wrapper.
     */
    public LifecycleRegistry registry;

    /**
     * The owner is only handed to the registry; the tracker keeps no other reference to it.
     */
    public LifecycleTracker(LifecycleOwner owner) {
        this.registry = new LifecycleRegistry(owner);
    }

    /**
     * stop and destroy only move the registry; the SDK initializer is not told about them.
     */
    public void stop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkInitializer.handleActivityResult(activity, requestCode, resultCode, data);
    }

    public void pause(Activity activity) {
        this.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        SdkInitializer.pauseActivity(activity);
    }

    public void destroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * The registry reaches CREATED before the SDK sees the activity; after that, stage 4 is
     * reported and the splash window flags are applied.
     */
    public void create(Bundle bundle, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        SdkInitializer.onCreateActivity(activity);
        EventReporter.reportStage(4);
        SplashConfig.getInstance().applyWindowFlags(activity);
    }

    public Lifecycle getLifecycle() {
        return this.registry;
    }

    /**
     * Collects the extras and query parameters of an intent aimed at the configured
     * activity and hands them over as deeplink parameters.
     */
    public final void handleDeeplink(Intent intent) {
        if (intent == null) return;
        ComponentName componentName = intent.getComponent();
        // This is a substring test on the class name, so any component whose fully qualified name
        // contains the configured splash name qualifies, and intents with no explicit component
        // are ignored.
        if (componentName == null || !componentName.getClassName().contains(SplashConfig.getInstance().getSplashActivityName())) {
            return;
        }
        Bundle bundle = intent.getExtras();
        // Returning here skips the URI as well, so query parameters of an intent that carries no
        // extras are never collected.
        if (bundle == null) return;
        HashMap<String, String> params = new HashMap<>();
        for (String key : bundle.keySet()) {
            String info = StringDecryptor.decrypt2(new byte[]{}, 144);
            String info2 = StringDecoder.decode(new byte[]{}, 59) + key + StringDecryptor.decrypt2(new byte[]{}, 212) + bundle.get(key);
            // Each extra is logged with its key and raw value before the null check, so
            // null-valued keys still appear in the log.
            Logger.logEntry(info, info2);
            Object value = bundle.get(key);
            // Null-valued extras are skipped and never reach the map.
            if (value != null) {
                // Strings, longs, ints and booleans go through their typed getters, and anything
                // else falls back to String.valueOf, e.g. a Double 1.5 becomes "1.5".
                if (value instanceof String) {
                    params.put(key, bundle.getString(key));
                } else if (value instanceof Long) {
                    params.put(key, String.valueOf(bundle.getLong(key)));
                } else if (value instanceof Integer) {
                    params.put(key, String.valueOf(bundle.getInt(key)));
                } else if (value instanceof Boolean) {
                    params.put(key, String.valueOf(bundle.getBoolean(key)));
                } else {
                    params.put(key, String.valueOf(bundle.get(key)));
                }
            }
        }
        // Query parameters are added after extras, so a name present in both keeps the query
        // value: extra src=5 (Integer) followed by ?src=ad leaves src=ad. For a name repeated in
        // the query, getQueryParameter gives only its first value.
        Uri data = intent.getData();
        if (data != null) {
            for (String name : data.getQueryParameterNames()) {
                String value = data.getQueryParameter(name);
                params.put(name, value);
                String info = StringDecryptor.decrypt2(new byte[]{}, 184);
                String info2 = StringDecryptor.decrypt2(new byte[]{}, 222) + name + StringDecoder.decode(new byte[]{}, 143) + value;
                Logger.logEntry(info, info2);
            }
        }
        // SdkManager is called only when at least one parameter was collected.
        if (params.size() > 0) {
            SdkManager.getInstance().setDeeplinkParams(params);
        }
    }

    /**
     * Checks for a pending open-ad request only when hiding is requested and the current flag
     * isn't 1: hide=true with flag 0 checks, while flag 1 or hide=false does nothing.
     */
    public void updateHideAd(boolean hide) {
        int hideAdFlag = SdkManager.getInstance().getHideAdFlag();
        if (hide && hideAdFlag != 1) {
            OpenAdManager.obtainInstance().checkPendingRequest();
        }
    }

    /**
     * The activity's current intent is read again on every resume, so the same launch parameters
     * are collected and sent again each time the activity returns to the front, unless setIntent
     * has replaced that intent.
     */
    public void resume(Activity activity) {
        this.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        SdkInitializer.resumeActivity(activity);
        Logger.logEntry(
                StringDecryptor.decrypt2(new byte[]{}, 172),
                StringDecryptor.decrypt2(new byte[]{}, 216)
        );
        handleDeeplink(activity.getIntent());
    }

    /**
     * The SDK sees the intent first, and then it is logged and parsed. This method does not change
     * the activity's own intent, so the next resume parses the older one unless the caller uses
     * setIntent.
     */
    public void newIntent(Activity activity, Intent intent) {
        SdkInitializer.handleNewIntent(activity, intent);
        String info = StringDecryptor.decrypt2(new byte[]{}, 33);
        String info2 = StringDecoder.decode(new byte[]{}, 249) + intent;
        Logger.logEntry(info, info2);
        handleDeeplink(intent);
    }

    public void cleanup() {
    }

    public void start() {
        this.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger.logEntry(StringDecryptor.decrypt2(new byte[]{}, 182), StringDecryptor.decrypt2(new byte[]{}, 3));
    }
}
