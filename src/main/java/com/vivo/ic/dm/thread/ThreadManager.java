/*
 * A singleton that runs tasks either on a shared pool or on named handler threads created on
 * demand. Each named thread pairs a NamedHandlerThread with an IdleQuitHandler cached by name.
 * After ten idle seconds the handler calls back into quitHandler, which drops the cache entry and
 * quits the looper, so the next post under that name builds a fresh thread. Every method that
 * touches the cache is synchronized on the instance, so lookup and sending cannot interleave with
 * removal.
 */
package com.vivo.ic.dm.thread;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks on a shared thread pool or on named handler threads that quit when idle.
 */
public class ThreadManager {
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_LOW = 2;
    private static final String TAG = StringDecoder.decode(new byte[]{}, 234);
    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;
    private static ThreadManager instance;
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        // Numbers pool threads from 1 upward and appends that number to each thread's name.
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable sr) {
            return new PriorityThread(sr, StringDecryptor.decrypt(new byte[]{}, 250) + threadNumber.getAndIncrement());
        }
    };
    private final ExecutorService executor;
    private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<>();

    private ThreadManager() {
        // A SynchronousQueue holds no tasks, so with an unbounded maximum, each task that finds no
        // idle worker gets a new thread instead of waiting.
        BlockingQueue<Runnable> workQueue = new SynchronousQueue<>();

        ThreadPoolExecutor tpe = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                workQueue,
                THREAD_FACTORY);
        // Lets even the four core threads end after ten idle seconds, so an unused pool keeps no
        // threads.
        tpe.allowCoreThreadTimeOut(true);
        executor = tpe;
    }

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    /**
     * Message sent to this handler will delay the auto quit.
     */
    private synchronized Handler getHandler(String name) {
        IdleQuitHandler handler = handlers.get(name);
        // The thread and its handler are created here under the lock, so two callers cannot build
        // duplicate threads for the same name.
        if (handler == null) {
            VLog.d(StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 207) + name);
            HandlerThread t = new NamedHandlerThread(name);
            t.start();
            handler = new IdleQuitHandler(name, t.getLooper());
            handlers.put(name, handler);
        }
        return handler;
    }

    public ExecutorService getExecutor()
    {
        return executor;
    }

    public synchronized void quitHandler(String name) {
        VLog.d(StringDecryptor.decrypt(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 230) + name);
        // Removing the entry first means later posts under this name create a new thread.
        // quitSafely still runs the messages already due before the looper ends.
        Handler handler = handlers.remove(name);
        if (handler != null) {
            if (handler.getLooper() != null) {
                handler.getLooper().quitSafely();
            }
        }
    }

    /**
     * Posts the task to the named handler thread, creating the thread if needed.
     *
     * @param runnable the task to run
     * @param name     specify the executing thread
     */
    public synchronized void post(Runnable runnable, String name) {
        getHandler(name).post(runnable);
    }

    public synchronized void postDelayed(Runnable runnable, String name, long delayMillis) {
        getHandler(name).postDelayed(runnable, delayMillis);
    }

    public synchronized void postWithWhat(Runnable runnable, String name, int what) {
        Handler handler = getHandler(name);
        // Dropping pending messages with the same what leaves only this task queued for that code
        // on that thread.
        handler.removeMessages(what);
        Message message = Message.obtain(handler, runnable);
        message.what = what;
        message.sendToTarget();
    }

    public synchronized void postWithWhatDelayed(Runnable runnable, String name, int what, long delayMillis) {
        Handler handler = getHandler(name);
        handler.removeMessages(what);
        Message message = Message.obtain(handler, runnable);
        message.what = what;
        handler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Skips the named threads; the task goes straight to an idle or newly created pool thread.
     */
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
