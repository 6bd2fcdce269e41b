/*
 * Replaces the registry's analytics service with a proxy that captures report calls, sets both
 * adapter rates to 40, and checks the single report map, restoring the service afterwards.
 */
package app.ad.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.registry.ServiceRegistry;
import app.registry.services.AdReportListener;

import com.adsdk.adapter.vivo.VivoAdAdapter;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdReporterTest {

    @Test
    public void ratesReachTheRegisteredPlugins() throws Exception {
        // Capacity one: a second report call would make add throw, so exactly one report is
        // expected.
        BlockingQueue<HashMap<?, ?>> reports = new ArrayBlockingQueue<>(1);
        // Kept so the finally block can put the real service back for later tests.
        AdReportListener previous = ServiceRegistry.analyticsService;
        ServiceRegistry.analyticsService = (AdReportListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AdReportListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("report")) {
                        // The third argument of report is the map of rates being reported.
                        reports.add((HashMap<?, ?>) args[2]);
                    }
                    // The proxy answers every method with null, which suits void methods.
                    return null;
                });
        VivoAdAdapter.x5_rate = 40;
        VivoAdAdapter.x6_rate = 40;
        try {
            AdReporter.reportRates(true, false);
            // Polling with a timeout allows for a report made on another thread, and fails with
            // null rather than hanging.
            HashMap<?, ?> report = reports.poll(5, TimeUnit.SECONDS);
            // every key is hidden and the same, so the last value written stands: the x6 rate
            assertEquals(1, report.size());
            assertTrue(report.containsValue("40"));
        } finally {
            ServiceRegistry.analyticsService = previous;
        }
    }
}
