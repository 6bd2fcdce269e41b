package app.asset;

import com.vivo.mobilead.util.thread.ThreadUtils;

public class TaskRunner {

    // The engine calls from its own thread: the work runs on the main thread
    public static void execute(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void post(Runnable runnable) {
        MainThreads.post(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        ThreadUtils.runOnUiThread(runnable);
    }
}
