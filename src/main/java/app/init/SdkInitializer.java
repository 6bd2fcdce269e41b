/*
 * Static entry points that the game activity calls to forward each lifecycle step to three parties
 * in a fixed order: the pay manager first, then the analytics service if one is registered, then
 * the social manager. On create, ProtocolController.show runs before any of them sees the
 * activity. Analytics receives only create, resume and pause. New intents and activity results go
 * only to pay and social.
 */
package app.init;

import android.app.Activity;
import android.content.Intent;

import app.protocol.ProtocolController;
import app.registry.ServiceRegistry;
import app.sdk.pay.order.PayManager;

import com.torletor.core.manager.SocialManager;

// Hands the game activity's lifecycle to the pay channels, the registered analytics and the social agents;
// the consent screen comes over the game until it is accepted
public class SdkInitializer {

    public static void onCreateActivity(Activity activity) {
        ProtocolController.from(activity).show(activity);
        PayManager.getManager().activityOnCreate(activity);
        // ServiceRegistry.analyticsService may be unset, so each forward checks it first; without
        // the check, calling it would throw NullPointerException.
        if (ServiceRegistry.analyticsService != null) {
            ServiceRegistry.analyticsService.onActivityCreated(activity);
        }
        SocialManager.getInstance().activityOnCreate(activity);
    }

    public static void resumeActivity(Activity activity) {
        PayManager.getManager().activityOnResume(activity);
        if (ServiceRegistry.analyticsService != null) {
            ServiceRegistry.analyticsService.onActivityResumed(activity);
        }
        SocialManager.getInstance().activityOnResume(activity);
    }

    public static void pauseActivity(Activity activity) {
        PayManager.getManager().activityOnPause(activity);
        if (ServiceRegistry.analyticsService != null) {
            ServiceRegistry.analyticsService.onActivityPaused(activity);
        }
        SocialManager.getInstance().activityOnPause(activity);
    }

    public static void handleNewIntent(Activity activity, Intent intent) {
        PayManager.getManager().activityOnNewIntent(intent);
        SocialManager.getInstance().activityOnNewIntent(activity, intent);
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager.getManager().activityOnActivityResult(activity, requestCode, resultCode, data);
        SocialManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
