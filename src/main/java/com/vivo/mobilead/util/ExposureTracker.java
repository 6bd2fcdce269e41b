/*
 * Pending reports live in a map by key, beside their posted runnables. cancel removes both so
 * nothing is sent, and markClicked runs the report early.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// An ad's show report that waits for its show delay, by the show's start time; a click sends it at once
public class ExposureTracker {
    private static final ExposureTracker instance = new ExposureTracker();
    private final Map<Long, Runnable> pending = new ConcurrentHashMap<>();

    public static ExposureTracker getInstance() {
        return instance;
    }

    public void schedule(final long key, final Runnable report, long delay, AdModel adModel) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // Removing the key first makes the report run at most once, whether the timer or a
                // click gets there first.
                if (pending.remove(key) != null) {
                    report.run();
                }
            }
        };
        pending.put(key, run);
        ThreadUtils.postDelayedOnMain(run, delay);
    }

    public void cancel(long key) {
        Runnable run = pending.remove(key);
        if (run != null) {
            ThreadUtils.removeMainCallback(run);
        }
    }

    public void markClicked(long key) {
        // Uses get rather than remove, because run itself removes the key before reporting.
        Runnable run = pending.get(key);
        if (run != null) {
            ThreadUtils.removeMainCallback(run);
            run.run();
        }
    }
}
