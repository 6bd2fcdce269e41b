/*
 * Records the lifecycle state of each activity in the process, keyed by the activity's hash code,
 * by registering one set of lifecycle callbacks on the Application. Each callback passes a state
 * number to onActivityStateChanged. That method inserts, updates or removes an ActivityInfo entry,
 * so the map holds only activities not yet destroyed.
 */
package com.vivo.unionsdk.activity;

import app.cipher.StringDecryptor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

/**
 * 同一进程中启动的Activity
 */
public class ActivityTracker {

    /**
     * Live map from activity hash code to its last recorded state; getActivities returns this same
     * instance, so callers see later updates.
     */
    public SparseArray<ActivityInfo> activities = new SparseArray<>();

    // states: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            onActivityStateChanged(activity, 1);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            onActivityStateChanged(activity, 2);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            onActivityStateChanged(activity, 3);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            onActivityStateChanged(activity, 4);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            onActivityStateChanged(activity, 5);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            onActivityStateChanged(activity, 6);
        }
    };

    /**
     * unregister must receive the same callback object, which is why it is kept in a field; the
     * cast requires the application context to be an Application.
     */
    public void register(Context ctx) {
        Application application = (Application) ctx.getApplicationContext();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregister(Context ctx) {
        Application application = (Application) ctx.getApplicationContext();
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * The callbacks dispatch through this overridable method, so a subclass override sees every
     * event.
     */
    public void onActivityStateChanged(Activity activity, int state) {
        int hashCode = activity.hashCode();
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 235), StringDecryptor.decrypt2(new byte[]{}, 152)+hashCode+StringDecryptor.decrypt2(new byte[]{}, 108)+state);

        // Destroyed (6) drops the entry; any other state updates an existing entry in place or
        // creates one, e.g. created (1) inserts, then resumed (3) sets mState to 3.
        if (state == 6){
            activities.remove(hashCode);
        } else {
            if(this.activities.get(hashCode) != null) {
                this.activities.get(hashCode).mState = state;
            } else {
                this.activities.put(hashCode, new ActivityInfo(activity, state));
            }
        }
    }

    public SparseArray<ActivityInfo> getActivities(){
        return activities;
    }
}
