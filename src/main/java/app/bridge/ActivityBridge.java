package app.bridge;

import android.app.Activity;

// Holds the game's activity and the debug dialog's opener that a debug build hands in
public class ActivityBridge {

    private static final ActivityBridge instance = new ActivityBridge();

    public Activity activity;
    public Runnable handler;

    public static ActivityBridge getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void invokeHandler() {
        if (handler != null && activity != null) {
            activity.runOnUiThread(handler);
        }
    }
}
