/*
 * Runs tasks on one shared, process-wide handler thread that a static initializer starts once and
 * never quits. A post can replace an earlier message with the same what code. A post made from
 * that thread itself runs the task inline instead of queueing it.
 */
package com.vivo.ic.dm.thread;

import app.cipher.StringDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

public class BackgroundHandler {
    private static HandlerThread thread;
    private static Handler handler;

    static {
        thread = new NamedHandlerThread(StringDecoder.decode(new byte[]{}, 142));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Removes any still-pending message with the same what before sending, so only the latest task
     * for each code stays queued.
     */
    public static void postWithWhat(int what, Runnable run) {
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, run);
        msg.what = what;
        msg.sendToTarget();
    }

    public static void post(Runnable run) {
        postDelayedWithPriority(run, 0, Thread.NORM_PRIORITY);
    }

    public static void postWithPriority(Runnable run, int priority) {
        postDelayedWithPriority(run, 0, priority);
    }

    /**
     * Sets the Java priority of the shared thread on every call. When the caller is already that
     * thread, the task runs at once and delayMillis is ignored.
     */
    public static void postDelayedWithPriority(Runnable run, long delayMillis, int priority) {
        boolean currentThread = false;
        thread.setPriority(priority);
        if (thread.getThreadId()== Process.myTid()) {
             currentThread = true;
        }
        if (!currentThread) {
            handler.postDelayed(run, delayMillis);
        } else {
            run.run();
        }
    }

    public static void cancel(Runnable run) {
        handler.removeCallbacks(run);
    }

    public interface ResultCallback {
        void accept(Object result);
    }
}
