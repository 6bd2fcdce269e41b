/*
 * Runs a task on the shared four-thread background pool without waiting.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadUtils;

public class TaskExecutor {

    public static void execute(Runnable runnable) {
        ThreadUtils.executeInBackground(runnable);
    }
}
