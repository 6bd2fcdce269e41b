/*
 * Static shortcut to the shared main-thread Handler that MainThreads provides.
 */
package app.sdk.core.util;

import android.os.Handler;

import app.asset.MainThreads;

public class MainThreadProvider {

    public static Handler getMainThreads() {
        return MainThreads.getHandler();
    }
}
