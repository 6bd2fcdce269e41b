/*
 * A thread whose constructors only pass through to Thread. Its run method first adjusts the OS
 * thread priority according to a process-wide flag.
 */
package com.vivo.ic.dm.thread;

import app.cipher.StringDecryptor;

import android.os.Process;

import com.vivo.ic.VLog;

public class PriorityThread extends Thread {
    private static final String TAG = StringDecryptor.decrypt(new byte[]{}, 72);
    /**
     * Each thread reads this as it starts running, and NamedHandlerThread reads it at
     * construction, so changing it affects only threads started or built afterwards.
     */
    public static boolean highPriority;

    public PriorityThread() {
        super();
    }

    public PriorityThread(Runnable runnable) {
        super(runnable);
    }

    public PriorityThread(ThreadGroup threadGroup, Runnable runnable) {
        super(threadGroup, runnable);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup threadGroup, String name) {
        super(threadGroup, name);
    }

    public PriorityThread(Runnable runnable, String name) {
        super(runnable, name);
    }

    public PriorityThread(ThreadGroup threadGroup, Runnable runnable, String name) {
        super(threadGroup, runnable, name);
    }

    public PriorityThread(ThreadGroup threadGroup, Runnable runnable, String name, long stackSize) {
        super(threadGroup, runnable, name, stackSize);
    }

    @Override
    public void run() {
        // With the flag set, the running thread lowers itself to THREAD_PRIORITY_BACKGROUND. A
        // failure is only logged, and the task still runs.
        if (highPriority) {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                VLog.i(StringDecryptor.decrypt(new byte[]{}, 239),
                        StringDecryptor.decrypt(new byte[]{}, 35) + e.getMessage());
            }
        }
        super.run();
    }
}
