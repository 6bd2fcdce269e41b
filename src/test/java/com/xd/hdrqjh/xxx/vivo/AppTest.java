/*
 * Checks that the application's start-up under Robolectric registers its services and loads its
 * modules. After the main looper runs, one test checks the application class, SdkManager's
 * application, the ServiceRegistry fields, the ServiceCreator lookups and the module and splash
 * flags.
 */
package com.xd.hdrqjh.xxx.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.account.service.AccountServiceImpl;
import app.analytics.bridge.AnalyticsServiceImpl;
import app.config.remote.SplashConfig;
import app.init.SdkManager;
import app.modules.startup.ModuleInitializer;
import app.modules.startup.ModuleLoader;
import app.registry.ServiceCreator;
import app.registry.ServiceRegistry;
import app.registry.services.AdReportListener;
import app.registry.services.ThreadPool;

import com.miririx.devnok;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startRegistersTheServicesAndLoadsTheModules() {
        // Robolectric creates the application before the test runs; idling runs the work its
        // start-up posted.
        ShadowLooper.idleMainLooper();

        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // SdkManager keeps the same application instance.
        assertEquals(RuntimeEnvironment.getApplication(), SdkManager.instance().getApplication());
        assertTrue(ServiceRegistry.responseCache instanceof AccountServiceImpl);
        assertTrue(ServiceRegistry.moduleService instanceof ModuleInitializer);
        assertTrue(ServiceCreator.instance.get(AdReportListener.class) instanceof AnalyticsServiceImpl);
        // No service is registered for ThreadPool, so the lookup gives null.
        assertNull(ServiceCreator.instance.get(ThreadPool.class));
        assertTrue(ModuleLoader.shared().initialized);
        assertTrue(SplashConfig.getInstance().initialized);
        // With the key "key", this call returns an empty string.
        assertEquals("", devnok.fiivRUspCr("key"));
    }
}
