/*
 * Keeps one lazily created singleton that starts a looper thread for each of five numeric types
 * and maps type 3 to the main looper, so callers post runnables by type instead of by thread. Two
 * maps are kept in step: thread id to type, which tells the calling thread's type, and type to
 * Handler, which is used for posting. releaseAll quits the worker loopers and drops the singleton,
 * and a later getInstance builds fresh threads.
 */
package com.vivo.mobilead.antifraud.threads;

import app.cipher.StringDecoder;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class HandlerDispatcher {


    private static String namePrefix = "";

    private static int TYPE_TWO = 2;
    private static int TYPE_THREE = 3;
    private static int TYPE_ONE = 1;
    private static int TYPE_FOUR = 4;
    private static int TYPE_SEVEN = 7;
    private static int TYPE_SIX = 6;

    // 每种类型各有一个独立的工作线程
    private static int[] threadTypes = new int[]{
            TYPE_ONE,
            TYPE_TWO,
            TYPE_FOUR,
            TYPE_SIX,
            TYPE_SEVEN
    };
    private static HandlerDispatcher instance;

    private Map<Long, Integer> threadIdToType;
    private SparseArray<Handler> typeToHandler;

    private HandlerDispatcher() {
        threadIdToType = new HashMap();
        typeToHandler = new SparseArray<>();
        for (int type : threadTypes) {
            // The thread name is the decoded prefix followed by the type number, so type 6 gets
            // the prefix plus "6".
            HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 231) + type);
            thread.start();
            Handler handler = new Handler(thread.getLooper());
            // The key is the looper thread's own id, so getCurrentType can find it from inside
            // that thread.
            threadIdToType.put(thread.getLooper().getThread().getId(), type);
            typeToHandler.put(type, handler);
        }
        // 主线程对应 TYPE_THREE
        Handler mainHandler = new Handler(Looper.getMainLooper());
        threadIdToType.put(mainHandler.getLooper().getThread().getId(), TYPE_THREE);
        typeToHandler.put(TYPE_THREE, mainHandler);
    }

    private int getTypeOfThread(long thread) {
        return threadIdToType.get(thread);
    }

    public static synchronized void releaseAll() {
        if (instance != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            for (Map.Entry<Long, Integer> entry : instance.threadIdToType.entrySet()) {
                long id = entry.getKey();
                // The main looper is skipped because it cannot be quit, so only the worker threads
                // are stopped.
                if (id != handler.getLooper().getThread().getId()) {
                    // 不是主线程，进行退出
                    Handler current = instance.getHandler(entry.getValue());
                    current.removeCallbacksAndMessages(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        // quitSafely, available from API 18, stops the looper once messages
                        // already due are handled, and older releases fall back to quit.
                        current.getLooper().quitSafely();
                    } else {
                        current.getLooper().quit();
                    }
                }
            }
            instance.threadIdToType.clear();
            instance.typeToHandler.clear();
            instance = null;
        }
    }

    public static HandlerDispatcher getInstance() {
        synchronized (HandlerDispatcher.class) {
            if (instance == null) {
                instance = new HandlerDispatcher();
            }
            return instance;
        }
    }

    public final int getCurrentType() {
        long id = Thread.currentThread().getId();
        // On a thread that is neither a worker nor the main thread, the missing entry unboxes to a
        // NullPointerException.
        return threadIdToType.get(id);
    }

    public final Handler getHandler(int type) {
        return typeToHandler.get(type);
    }

    public final void postTask(Runnable runnable, int type) {
        postTaskOptions(runnable, type, false, 0L, false);
    }

    public final void postDelayedTask(Runnable runnable, int type, long delayMs, boolean cleanBefore) {
        postTaskOptions(runnable, type, false, delayMs, cleanBefore);
    }

    public final void postTaskOptions(Runnable runnable, int type, boolean atFrontOfQueue, long delayMs, boolean cleanBefore) {
        Handler handler = getHandler(type);
        if (handler == null) {
            return;
        }
        if (cleanBefore) {
            // Pending posts of this same runnable are removed first, so repeated calls leave only
            // the newest one queued.
            handler.removeCallbacks(runnable);
        }
        if (atFrontOfQueue) {
            // This path ignores delayMs, and the runnable runs next, ahead of anything already
            // queued.
            handler.postAtFrontOfQueue(runnable);
        } else {
            handler.postDelayed(runnable, delayMs);
        }
    }
}
