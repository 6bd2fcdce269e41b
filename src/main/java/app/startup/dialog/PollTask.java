/*
 * Runs on the background thread that StartupDialog.startPolling starts, reading a stored flag and
 * two feature checks in a loop. Once the flag is set it stops. If both features are off at that
 * point, it first posts a ToastTask, which shows its toast with the activity kept here.
 */
package app.startup.dialog;

import app.cipher.StringDecryptor;
import app.sdk.core.util.MainThreadProvider;
import app.sdk.core.util.asset.Logger;
import app.asset.PrefsStore;
import app.util.AppUtils;

import android.app.Activity;

// Checks once a second until the flag is set; shows the toast if both features are off at that point.
public class PollTask implements Runnable {
    public final Activity activity;

    public PollTask(StartupDialog dialog, Activity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        boolean shouldStop = false;
        // While the flag stays false, the loop sleeps one second and repeats with no upper limit.
        while (true) {
            boolean flagOn = PrefsStore.getBoolean(StartupDialog.prefKey, false);
            boolean configOff = !AppUtils.isFeatureEnabled() && !AppUtils.isSwitchOn();
            Logger.warning(StringDecryptor.decrypt2(new byte[]{}, 221), StringDecryptor.decrypt2(new byte[]{}, 192) + flagOn + StringDecryptor.decrypt2(new byte[]{}, 220) + configOff);
            if (flagOn && configOff) {
                // Toasts must be shown from the main thread, so the work is posted there rather
                // than done on this thread.
                MainThreadProvider.getMainThreads().post(new ToastTask(this));
                shouldStop = true;
            } else if (flagOn && !configOff) {
                shouldStop = true;
            }
            if (shouldStop) {
                return;
            }
            AppUtils.sleep(1000);
        }
    }
}
