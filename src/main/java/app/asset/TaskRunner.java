package app.asset;

import com.vivo.mobilead.util.thread.ThreadUtils2;

public class TaskRunner {

    public static void execute(Runnable runnable) {
        ThreadUtils2.executeInBackground(runnable);
    }

    public static void post(Runnable runnable) {
        MainThreads.post(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        ThreadUtils2.runOnUiThread(runnable);
    }
}
