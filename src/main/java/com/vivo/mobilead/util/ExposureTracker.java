package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// An ad's show report that waits for its show delay, by the show's start time; a click sends it at once
public class ExposureTracker {
    private static final ExposureTracker instance = new ExposureTracker();
    private final Map<Long, Runnable> pending = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ExposureTracker getInstance() {
        return instance;
    }

    public void schedule(final long key, final Runnable report, long delay, AdModel adModel) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (pending.remove(key) != null) {
                    report.run();
                }
            }
        };
        pending.put(key, run);
        handler.postDelayed(run, delay);
    }

    public void cancel(long key) {
        Runnable run = pending.remove(key);
        if (run != null) {
            handler.removeCallbacks(run);
        }
    }

    public void markClicked(long key) {
        Runnable run = pending.get(key);
        if (run != null) {
            handler.removeCallbacks(run);
            run.run();
        }
    }
}
