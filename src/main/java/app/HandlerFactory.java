/*
 * Hands out the Handler that ThreadUtils.MainHandlerHolder holds.
 */
package app;

import android.os.Handler;

import com.vivo.mobilead.util.thread.ThreadUtils;

public class HandlerFactory {

    public static Handler createHandler() {
        return ThreadUtils.MainHandlerHolder.getHandler();
    }
}
