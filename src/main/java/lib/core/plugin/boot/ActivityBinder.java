package lib.core.plugin.boot;

import android.app.Activity;

import app.log.LogHelper;

public class ActivityBinder {

    // The first foreground activity that the SDK works in
    public static void bind(Activity activity) {
        LogHelper.info("ActivityBinder", "SDK bound to " + activity.getLocalClassName());
    }
}
