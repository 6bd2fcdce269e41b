/*
 * Contract for an analytics plug-in that the app drives through startup and activity lifecycle
 * steps, and that accepts events and crash reports.
 */
package app.registry.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

public interface AdReportListener {

    void warmUp();

    void init(Context context);

    void trackEvent(Context context, String eventId, HashMap<String, String> params);

    void uploadCrash(String message, HashMap<String, Object> extras);

    void onApplicationCreated(Application application);

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onAttachBaseContext(Application base, Context context);

    // A report is an event of the plug-ins
    default void report(Context context, String eventId, HashMap<String, String> params) {
        // report adds nothing of its own, so an override of trackEvent also changes what report
        // does.
        trackEvent(context, eventId, params);
    }
}
