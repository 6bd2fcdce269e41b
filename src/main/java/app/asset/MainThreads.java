/*
 * Sends runnables, either at once or after a delay, to one shared Handler from HandlerFactory;
 * post4 and postDelayed2 only forward to post and postDelayed.
 */
package app.asset;

import android.os.Handler;

import app.HandlerFactory;

public class MainThreads {

    public static Handler getHandler() {
        return MainHandlerHolder.getHandler();
    }

    public static void post(Runnable runnable) {
        MainHandlerHolder.getHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MainHandlerHolder.getHandler().postDelayed(runnable, delayMillis);
    }

    public static void post4(Runnable runnable) {
        post(runnable);
    }

    public static void postDelayed2(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    /**
     * The handler is built when this holder class is first initialised, and every later call
     * reuses it.
     */
    public static class MainHandlerHolder {
        public final static Handler handler = HandlerFactory.createHandler();

        public static Handler getHandler() {
            return handler;
        }
    }
}
