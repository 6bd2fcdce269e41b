/*
 * Application subclass that starts the SDK and pay manager while the base context is attached. In
 * onCreate it then loads a native library, records the start time, and sets up preferences, splash
 * config, analytics, pay and ads. The analytics and module services from the registry get the same
 * lifecycle calls only when they are registered, and the module service receives its finish
 * callback before init.
 */
package com.xd.hdrqjh.xxx.vivo;

import android.app.Application;
import android.content.Context;

import analytics.cache.Analytics;

import app.ads.manager.AdManager;
import app.asset.PrefsStore;
import app.config.remote.SplashConfig;
import app.core.base.common.service.callback.InitFinishCallback;
import app.init.EventReporter;
import app.init.SdkManager;
import app.log.LogHelper;
import app.registry.ServiceRegistry;
import app.sdk.pay.order.PayManager;

// The app's start: the pay manager with its extensions, the registered services and the configs
public class App extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // SDK and pay setup run right after the base context is attached, which is before
        // onCreate.
        SdkManager.instance().init(this);
        PayManager.getManager().applicationAttachBaseContext(this, base);
        if (ServiceRegistry.analyticsService != null) {
            ServiceRegistry.analyticsService.onAttachBaseContext(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The native config reader that com.miririx.devnok calls
        System.loadLibrary("devnok");
        // The start time is taken after the native library loads and before the rest of the setup.
        EventReporter.startTime = System.currentTimeMillis();
        PrefsStore.init(this);
        SplashConfig.getInstance().loadConfig(this);
        Analytics.getInstance().setup(this);
        PayManager.getManager().applicationOnCreate(this);
        AdManager.getAdManager().applicationOnCreate(this);
        if (ServiceRegistry.analyticsService != null) {
            ServiceRegistry.analyticsService.onApplicationCreated(this);
        }
        if (ServiceRegistry.moduleService != null) {
            ServiceRegistry.moduleService.onApplicationCreated(this);
            // The callback is registered before init is called, so it is already in place while
            // init runs.
            ServiceRegistry.moduleService.addFinishCallback(new InitFinishCallback() {
                @Override
                public void onFinish() {
                    LogHelper.info("App", "modules loaded");
                }
            });
            ServiceRegistry.moduleService.init(this);
        }
    }
}
