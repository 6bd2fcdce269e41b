/*
 * Singleton that loads startup modules by class name and signals one finish listener. init runs
 * once: it instantiates every name in the static moduleClasses list, keeps those whose init
 * returns true, then reports finish at once with code 1 when the list is empty, or after 5 seconds
 * with code 2 otherwise. The listener runs on the main thread and is cleared afterwards, so it
 * fires at most once per registration.
 */
package app.modules.startup;

import app.core.base.common.singleton.SingletonBase;
import app.core.base.common.util.Logger;
import app.asset.MainThreads;
import app.init.SdkManager;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public class ModuleLoader extends SingletonBase {

    public interface FinishListener {
        void onFinish();
    }

    public interface Marker {
    }


    /**
     * Static and shared; only names present when init runs are loaded, since init never runs
     * twice.
     */
    public static final List<String> moduleClasses = new ArrayList<>();

    public final List<ModuleBase> modules = new ArrayList<>();

    /**
     * Guards init so that a second call neither reloads modules nor schedules another finish.
     */
    public boolean initialized = false;

    static {
        StringDecryptor.decrypt(new byte[]{}, 89);
    }

    public static ModuleLoader shared() {
        return (ModuleLoader) SingletonBase.getInstance(ModuleLoader.class);
    }

    /**
     * Holds at most one listener; setFinishListener overwrites it.
     */
    public FinishListener finishListener = null;

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void scheduleRetry() {
        // Despite the name, this fires once after 5000 ms and reports code 2; it does not load
        // anything again.
        MainThreads.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportAndFinish(2);
            }
        }, 5000L);
    }

    public void reportAndFinish(int code) {
        String text = StringDecoder.decode(new byte[]{}, 249) + code;
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 126), text);
        // With no listener registered, the code is only logged and nothing is posted.
        if (finishListener != null) {
            if (code == 2) {
                Logger.logInfo(StringDecoder.decode(new byte[]{}, 81),
                        StringDecoder.decode(new byte[]{}, 9));
            }
            MainThreads.post(new Runnable() {
                @Override
                public void run() {
                    // Re-read on the main thread because the listener may have changed since
                    // posting; clearing it after onFinish means two posted runnables call it only
                    // once.
                    FinishListener listener = finishListener;
                    if (listener != null) {
                        listener.onFinish();
                        finishListener = null;
                    }
                }
            });
        }
    }

    public final void loadAll() {
        for (String className : moduleClasses) {
            loadModule(className);
        }
    }

    /**
     * Returns true for any ModuleBase subclass that was instantiated, even if its init returned
     * false; false for null, non-ModuleBase classes, or any exception such as a missing class, no
     * usable no-arg constructor, or init throwing.
     */
    public final boolean loadModule(String str) {
        if (str == null) {
            return false;
        }
        try {
            Class<?> forName = Class.forName(str);
            if (ModuleBase.class.isAssignableFrom(forName)) {
                ModuleBase moduleBase = (ModuleBase) forName.newInstance();
                if (moduleBase.init(SdkManager.instance().getApplication())) {
                    modules.add(moduleBase);
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        loadAll();
        // With two class names, both load and code 2 is reported 5 s later; with none, code 1 is
        // reported at once, though the listener call is still posted to the main thread.
        if (moduleClasses.size() <= 0) {
            reportAndFinish(1);
        } else {
            scheduleRetry();
        }
    }
}
