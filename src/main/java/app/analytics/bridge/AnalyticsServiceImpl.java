/*
 * Plugs analytics into the SDK's AdReportListener callbacks, marked with @ServiceImpl, by
 * forwarding each call unchanged to the AnalyticsManager singleton. The class holds no state of
 * its own; each method is a one-line delegation whose target name differs from the callback name.
 */
package app.analytics.bridge;

import app.sdk.core.common.registry.listener.AdReportListener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.SolteFen.O.analytics.AnalyticsManager;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

@ServiceImpl
public class AnalyticsServiceImpl implements AdReportListener {
    @Override
    public void warmUp() {
        // The returned instance is discarded; the call only forces the singleton to be created
        // before the first real callback.
        AnalyticsManager.getInstance();
    }

    @Override
    public void init(Context context) {
        AnalyticsManager.getInstance().init(context);
    }

    @Override
    public void trackEvent(final Context context, final String eventId, final HashMap<String, String> params) {
        // trackEvent maps onto AnalyticsManager.event with the same arguments.
        AnalyticsManager.getInstance().event(context, eventId, params);
    }

    @Override
    public void uploadCrash(String message, HashMap<String, Object> extras) {
        // uploadCrash maps onto crashUpload, keeping message and extras as given.
        AnalyticsManager.getInstance().crashUpload(message, extras);
    }

    @Override
    public void onApplicationCreated(final Application application) {
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreated(final Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onAttachBaseContext(Application base, Context context) {
        // Both the Application and the context passed by the caller are forwarded, not just one of
        // them.
        AnalyticsManager.getInstance().applicationAttachBaseContext(base, context);
    }
}
