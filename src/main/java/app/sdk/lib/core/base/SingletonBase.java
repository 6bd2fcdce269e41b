/*
 * Keeps one lazily made instance per class in a static map and offers a main-thread Handler
 * shortcut. Each SingletonBase object also gets its own PrefsStore.
 */
package app.sdk.lib.core.base;

import android.os.Handler;

import app.asset.MainThreads;
import app.asset.PrefsStore;

import java.util.concurrent.ConcurrentHashMap;

public class SingletonBase {

    private static final ConcurrentHashMap<Class<?>, Object> instances = new ConcurrentHashMap<>();

    public PrefsStore store = new PrefsStore();

    // One instance per class, made with its no-argument constructor on first use
    public static Object getInstance(Class<?> type) {
        // Double-checked lookup: the read without the lock serves the common case, and the second
        // read under the lock stops two threads from both constructing the same type.
        Object instance = instances.get(type);
        if (instance == null) {
            synchronized (instances) {
                instance = instances.get(type);
                if (instance == null) {
                    try {
                        instance = type.getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        // A missing or failing no-argument constructor turns into an
                        // IllegalStateException. Nothing is cached in that case, so the next call
                        // tries again.
                        throw new IllegalStateException(e);
                    }
                    instances.put(type, instance);
                }
            }
        }
        return instance;
    }

    public static Handler getMainHandler() {
        return MainThreads.getHandler();
    }
}
