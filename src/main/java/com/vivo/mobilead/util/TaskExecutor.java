package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadUtils2;

public class TaskExecutor {

    public static void execute(Runnable runnable) {
        ThreadUtils2.executeInBackground(runnable);
    }
}
