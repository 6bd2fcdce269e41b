package lib.core.plugin.boot.app;

import android.app.Application;

import app.init.SdkManager;
import lib.core.common.runtime.config.SdkConfig;

// The SDK's start in the main process: its application and config, then its ready state
public class ApplicationInitializer {

    private static final ApplicationInitializer instance = new ApplicationInitializer();

    public static ApplicationInitializer getInstance() {
        return instance;
    }

    public void preInit(Application application) {
        SdkManager.instance().init(application);
        SdkManager.instance().config = new SdkConfig();
    }

    public void init(Application application) {
        SdkManager.instance().notifyReady();
    }
}
