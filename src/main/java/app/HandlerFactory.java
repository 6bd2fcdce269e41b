package app;

import android.os.Handler;

import com.vivo.mobilead.util.thread.ThreadUtils2;

public class HandlerFactory {

    public static Handler createHandler() {
        return ThreadUtils2.MainHandlerHolder.getHandler();
    }
}
