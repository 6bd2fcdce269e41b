package com.xd.hdrqjh.xxx.vivo;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.config.remote.SplashConfig;
import app.init.SdkManager;
import app.modules.startup.ModuleLoader;
import app.registry.ServiceRegistry;
import app.sdk.pay.order.PayManager;

/**
 * The start command (README "Start"): runs the app under Robolectric, the Android host, and
 * prints what its start-up did.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        System.setProperty("robolectric.logging", "stdout");
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        ShadowLooper.idleMainLooper();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("pay extensions: " + PayManager.getManager().extensions);
        System.out.println("services: " + ServiceRegistry.responseCache + ", " + ServiceRegistry.sessionManager + ", " + ServiceRegistry.pluginRegistry);
        System.out.println("modules loaded: " + ModuleLoader.shared().initialized);
        System.out.println("splash config read: " + SplashConfig.getInstance().initialized);
        System.out.println("sdk ready: " + SdkManager.instance().isReady());
    }
}
