/*
 * Runs SafetyTasks either on the main looper through one shared Handler or on a cached thread pool
 * built from the default thread factory.
 */
package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ThreadUtils {

    public static final ThreadFactory sThreadFactory = Executors.defaultThreadFactory();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final ExecutorService WORKER = Executors.newCachedThreadPool(sThreadFactory);

    public static void runOnUiThread(SafetyTask task) {
        // On the main thread the task runs at once, synchronously; from any other thread it is
        // queued on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnUiThread(long delayMs, SafetyTask task) {
        MAIN.postDelayed(task, delayMs);
    }

    /**
     * Removes only pending posts of this same task instance.
     */
    public static void removeFromUiThread(SafetyTask task) {
        MAIN.removeCallbacks(task);
    }

    public static void runOnWorkerThread(SafetyTask task) {
        WORKER.execute(task);
    }
}
