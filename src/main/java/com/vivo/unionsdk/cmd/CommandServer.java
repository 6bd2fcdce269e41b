/*
 * Singleton whose getInstance ignores the Context passed in and whose getAppType returns -1 for
 * every package name.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

public class CommandServer {

    private static final CommandServer INSTANCE = new CommandServer();

    public static CommandServer getInstance(Context context) {
        return INSTANCE;
    }

    public int getAppType(String packageName) {
        return -1;
    }
}
