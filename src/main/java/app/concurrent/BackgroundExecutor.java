/*
 * Returns the ThreadManager singleton's executor, so background work shares its threads.
 */
package app.concurrent;

import com.vivo.ic.dm.thread.ThreadManager;

import java.util.concurrent.ExecutorService;

public class BackgroundExecutor {

    public static ExecutorService getInstance() {
        return ThreadManager.getInstance().getExecutor();
    }
}
