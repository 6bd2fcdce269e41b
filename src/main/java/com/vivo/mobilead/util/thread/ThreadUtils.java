/*
 * Central place for the SDK's threading: a two-thread pool for light work such as reports, a
 * four-thread pool for background tasks, a cached pool for submitted callables, a main-thread
 * handler and one worker thread with its own looper. Each sits in its own holder class, so the JVM
 * builds it once, on first use, even under concurrent calls. The public methods only choose which
 * of these runs a task.
 */
package com.vivo.mobilead.util.thread;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    public static class SmallPoolHolder {
        /**
         * Two core and two maximum threads on an unbounded queue, so extra tasks wait instead of
         * adding threads; the 15-second keep-alive does not reach core threads unless core timeout
         * is turned on.
         */
        private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 15,
                TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new NamedThreadFactory(StringDecoder.decode(new byte[]{}, 192)));

        public static ThreadPoolExecutor getExecutor() {
            return executor;
        }
    }

    public static class LargePoolHolder {
        /**
         * Same shape with four threads: the unbounded queue keeps the pool at four, and queued
         * tasks run in arrival order.
         */
        private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 15,
                TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new NamedThreadFactory(StringDecryptor.decrypt2(new byte[]{}, 96)));

        public static ThreadPoolExecutor getExecutor() {
            return executor;
        }
    }

    public static class MainHandlerHolder {
        private static final Handler handler;

        static {
            handler = new Handler(Looper.getMainLooper());
        }

        public static Handler getHandler() {
            return handler;
        }

    }

    public static class WorkerHandlerHolder {
        private static final HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 125));
        private static Handler handler;

        static {
            // Started before getLooper, which blocks until the thread's looper exists.
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public static Handler getHandler() {
            return handler;
        }

    }

    public static class CachedPoolHolder {
        private static ExecutorService executor;

        static {
            // Adds a thread whenever none is idle and ends idle ones after the default timeout,
            // which suits bursts of short callables.
            executor = Executors.newCachedThreadPool(new NamedThreadFactory(StringDecryptor.decrypt2(new byte[]{}, 237)));
        }

        public static ExecutorService getExecutor() {
            return executor;
        }

    }

    public static void executeLightweight(final Runnable runnable) {
        SmallPoolHolder.getExecutor().execute(runnable);
    }

    /**
     * Off the main thread the task runs directly on the caller's thread.
     */
    public static void executeAsync(final Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            LargePoolHolder.getExecutor().execute(runnable);
        } else {
            runnable.run();
        }
    }

    public static void executeInBackground(Runnable runnable) {
        LargePoolHolder.getExecutor().execute(runnable);
    }

    public static void runOnUiThread(final Runnable runnable) {
        // On the main thread the task runs before this returns; from any other thread it is queued
        // behind what is already posted.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            MainHandlerHolder.getHandler().post(runnable);
        }
    }

    public static <T> Future<T> submit2(Callable<T> task) {
        // An exception thrown by the task surfaces from Future.get instead of being logged.
        return CachedPoolHolder.getExecutor().submit(task);
    }

    public static void postDelayedOnMain(Runnable runnable, long delay) {
        MainHandlerHolder.getHandler().postDelayed(runnable, delay);
    }

    /**
     * Drops everything still pending on the worker thread before posting.
     */
    public static void postDelayedOnWorker(Runnable runnable, long delay) {
        // Passing null removes every pending callback and message on that handler, so only the
        // latest task can stay pending; two calls 100 ms apart with 500 ms delays leave only the
        // second.
        WorkerHandlerHolder.getHandler().removeCallbacksAndMessages(null);
        WorkerHandlerHolder.getHandler().postDelayed(runnable, delay);
    }

    public static void removeMainCallback(Runnable runnable) {
        // Removes only pending posts of this exact runnable; one already running is not stopped.
        MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }

    public static void cancelMainCallback(Runnable runnable) {
        // Does the same as removeMainCallback.
        MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }
}
