/*
 * Starts VivoAntiFraud on the Robolectric application and checks the JSON payload it builds from
 * the Android ID and a sticky broadcast, then how a server reply is accepted and where the
 * returned id is stored. setUp clears the static state the start path keeps, namely the
 * dispatcher's handlers, ContextHolder and VivoAntiFraud.option, so each test starts from scratch.
 * Work queued for the request thread is run by idling that handler's looper from the test.
 */
package com.vivo.mobilead.antifraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.vivo.mobilead.antifraud.cache.DeviceIdManager;
import com.vivo.mobilead.antifraud.cache.DeviceIdProvider;
import com.vivo.mobilead.antifraud.cache.IdCache;
import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.report.policy.PolicyRecorder;
import com.vivo.mobilead.antifraud.threads.HandlerDispatcher;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The anti-fraud start gathers the device info from the readers for the server, and the server's reply
 * gives the device id. Hidden names are "" here: the sticky broadcast and its extras are sent under "".
 */
@RunWith(RobolectricTestRunner.class)
public class AntiFraudTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Static state lives on between tests in the same JVM, so it is reset before each init.
        HandlerDispatcher.releaseAll();
        ContextHolder.context = null;
        ContextHolder.deviceId = null;
        VivoAntiFraud.option = null;
        // a policy with no interval: the device info is gathered anew each time
        PolicyRecorder.getInstance().record(0, 0);
        // The Android ID set here is what the payload's id field must carry.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        // Sent sticky so the start can still read it later; 42 is the extra the payload must
        // report.
        app.sendStickyBroadcast(new Intent("").putExtra("", 42));
    }

    /**
     * Idles the looper of handler 1 twice, so work that the first pass posts also runs.
     */
    private static void runRequestThread() {
        for (int i = 0; i < 2; i++) {
            shadowOf(HandlerDispatcher.getInstance().getHandler(1).getLooper()).idle();
        }
    }

    @Test
    public void startGathersTheDeviceInfoFromTheReaders() throws Exception {
        VivoAntiFraud.init(app);
        runRequestThread();

        // The request held by the provider is fetched and its body text read as JSON.
        String body = DeviceIdProvider.DeviceIdRequest.getResponseBody(
                DeviceIdProvider.getRequest(DeviceIdProvider.getInstance()));
        JSONObject payload = new JSONObject(body);
        assertEquals("android-1", payload.getString("id"));
        assertEquals(42, payload.getJSONObject("extras").getInt(""));
        // No sensors are reported; emulator and fields must be present whatever their values, and
        // computedId stays empty before any reply.
        assertEquals(0, payload.getJSONArray("sensors").length());
        assertTrue(payload.has("emulator"));
        assertTrue(payload.has("fields"));
        assertEquals("", payload.getString("computedId"));
    }

    @Test
    public void serverReplyStoresTheIdThatTheDeviceIdThenGives() throws Exception {
        VivoAntiFraud.init(app);
        // Before any reply the device id is hex text: each pair of digits is parsed as one byte,
        // and the decoded text is the JSON payload whose id is the Android ID.
        String hex = DeviceIdProvider.getInstance().getDeviceId();
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        assertEquals("android-1", new JSONObject(new String(bytes)).getString("id"));

        // A reply whose id value is empty is refused with false, while one carrying srv-1 is
        // accepted.
        assertFalse(DeviceIdProvider.getInstance().parseServerResponse(new JSONObject("{\"\": {\"\": \"\"}}")));
        assertTrue(DeviceIdProvider.getInstance().parseServerResponse(new JSONObject("{\"\": {\"\": \"srv-1\"}}")));

        // The accepted id then shows in three places: the manager's computed id, the provider's
        // device id in place of the hex payload, and the computedId field of cache entry 0.
        assertEquals("srv-1", DeviceIdManager.getInstance().readComputed());
        assertEquals("srv-1", DeviceIdProvider.getInstance().getDeviceId());
        assertEquals("srv-1", new JSONObject(IdCache.getInstance().getId(0))
                .getString("computedId"));
    }
}
