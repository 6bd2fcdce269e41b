/*
 * Builds the cached thread pool used for DNS work, with threads supplied by a named thread
 * factory.
 */
package com.vivo.httpdns.resolver;

import app.cipher.StringDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorFactory {

    /**
     * 线程池工厂
     */
    public static synchronized ExecutorService newCachedThreadPool() {
        // Zero core threads and a SynchronousQueue with no capacity mean each task goes to an idle
        // thread or a new one; threads idle for 60 seconds exit.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                ExecutorFactory.newThreadFactory(StringDecoder.decode(new byte[]{}, 41), false));
    }

    public static ThreadFactory newThreadFactory(final String name, final boolean daemon) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                // Every thread from one factory gets the same name.
                final Thread result = new Thread(runnable, name);
                // The pool passes false, so its threads are non-daemon.
                result.setDaemon(daemon);
                return result;
            }
        };
    }

}
