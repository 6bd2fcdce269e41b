/*
 * Runnable whose run calls doTask and logs any Throwable instead of letting it reach the thread.
 */
package com.vivo.unionsdk.utils;

public abstract class SafetyTask implements Runnable {

    public abstract void doTask();

    @Override
    public void run() {
        try {
            doTask();
        } catch (Throwable t) {
            LOG.e(getClass().getName(), String.valueOf(t), t);
        }
    }
}
