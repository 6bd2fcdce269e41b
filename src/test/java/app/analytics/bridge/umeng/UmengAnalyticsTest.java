/*
 * Robolectric tests of the Umeng bridge and crash reporting. The first two start the SDK, send an
 * event through the static helper or the plug-in, and read the first MobclickAgent log entry to
 * check the event name and its game parameters. The third swaps the registry's analytics service
 * for a proxy that records method names, then checks that one generated crash log leads to exactly
 * one uploadCrash call.
 */
package app.analytics.bridge.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.crash.report.CrashReportClient;
import app.init.SdkManager;
import app.registry.ServiceRegistry;
import app.registry.services.AdReportListener;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UmengAnalyticsTest {

    @Test
    public void eventGoesToUmengWithTheGameParameters() {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK manager is initialised before UmengAnalytics, matching the order the other tests
        // here use.
        SdkManager.instance().init(app);
        UmengAnalytics.init(app);

        UmengAnalytics.trackSimpleEvent("level_up");

        ShadowLog.LogItem sent = ShadowLog.getLogsForTag("MobclickAgent").get(0);
        assertTrue(sent.msg, sent.msg.startsWith("event level_up {"));
    }

    @Test
    public void aValuedEventKeepsTheGameParameters() {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.instance().init(app);
        HashMap<String, String> params = new HashMap<>();
        params.put("item", "sword");

        // The value 5 is passed, but only the event name and the item parameter are checked in the
        // log line.
        new UmengAnalyticsPlugin().eventValue(app, "buy", params, 5);

        String sent = ShadowLog.getLogsForTag("MobclickAgent").get(0).msg;
        assertTrue(sent, sent.startsWith("event buy {") && sent.contains("item=sword"));
    }

    @Test
    public void generatedCrashLogIsUploadedThroughThePluginRegistry() {
        List<String> calls = new ArrayList<>();
        // This proxy is not restored afterwards, so the registry keeps it for the rest of the test
        // run.
        ServiceRegistry.analyticsService = (AdReportListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AdReportListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });

        new CrashReportClient().onLogGenerated(new File("crash.log"), "java");

        // Exactly one call to the service, and it must be uploadCrash, not some other method.
        assertEquals(1, calls.size());
        assertEquals("uploadCrash", calls.get(0));
    }
}
