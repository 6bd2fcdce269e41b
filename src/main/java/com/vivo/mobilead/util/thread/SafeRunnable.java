package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.Logger;

public abstract class SafeRunnable implements Runnable {

    public abstract void safelyRun();

    // A failing task is logged and does not take its thread down
    @Override
    public void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            Logger.e(getClass().getName(), String.valueOf(t), t);
        }
    }
}
