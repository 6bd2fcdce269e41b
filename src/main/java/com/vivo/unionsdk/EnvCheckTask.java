/*
 * Tracks run state with plain flags: start marks the task running only if prepare was called
 * earlier, and stop clears it.
 */
package com.vivo.unionsdk;

import android.content.Context;

public class EnvCheckTask {

    private final int appType;
    private boolean prepared;
    private boolean running;
    private boolean ready;

    public EnvCheckTask(Context context, int appType) {
        this.appType = appType;
    }

    public void prepare() {
        prepared = true;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        // Calling start before prepare leaves the task not running.
        running = prepared;
    }

    public void stop() {
        running = false;
    }

    public void onReady() {
        ready = true;
    }

    public void onNotReady() {
        ready = false;
    }
}
