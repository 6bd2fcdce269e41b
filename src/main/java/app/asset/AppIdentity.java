/*
 * Compares the current process name with the package name. On API 28 and up the name comes from
 * Application; below that it comes from the running-process entry whose pid matches.
 */
package app.asset;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public class AppIdentity {

    // The main process carries the package's name
    public static boolean isMainProcess(Context context) {
        String name = null;
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        } else {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == Process.myPid()) {
                        name = process.processName;
                    }
                }
            }
        }
        // A name that stays null, from an empty list or no pid match, counts as the main process.
        return name == null || name.equals(context.getPackageName());
    }
}
