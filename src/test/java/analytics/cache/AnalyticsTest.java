/*
 * Robolectric tests of the analytics path from the game's calls to their outlets. The first loads
 * the Umeng plug-in by reflection, then checks that an event reaches the MobclickAgent log and
 * that the event core passes on only names in its list. The second parses the stored filter lists,
 * then shows that a black-listed event is dropped, a pending one is cached, and a saved record
 * survives a reload. The third points the uploader at a local server that always fails and checks
 * that the failed record stays cached.
 */
package analytics.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.SolteFen.O.analytics.AnalyticsManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.analytics.bridge.umeng.UmengAnalyticsPlugin;
import app.analytics.upload.ErrorCallback;
import app.asset.PrefsStore;
import app.database.LogUploader;
import app.net.ConfigStore;
import app.sdk.core.EventBridge;
import app.sdk.core.EventManager;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The static field outlives each test, so it is cleared before init rather than left
        // pointing at the previous test's preferences.
        PrefsStore.prefs = null;
        PrefsStore.init(context);
    }

    @Test
    public void eventsReachTheLoadedPluginAndTheEventCoresCallback() throws Exception {
        // the plug-in as loadPlugins loads it by name (the asset's element names are hidden)
        Method load = AnalyticsManager.class.getDeclaredMethod("loadPlugin", String.class, Context.class);
        // getDeclaredMethod can return a non-public method, and without setAccessible the invoke
        // below would throw IllegalAccessException.
        load.setAccessible(true);
        load.invoke(AnalyticsManager.getInstance(), UmengAnalyticsPlugin.class.getName(), context);
        final List<String> passedOn = new ArrayList<>();
        // Collects every event name the event core hands on, so the test can check which of the
        // two events it let through.
        EventManager.getManager().setEventList(new ErrorCallback() {
            @Override
            public void onError(String eventName) {
                passedOn.add(eventName);
            }
        });
        // the event core passes on the events of its list whose name is its hidden one
        EventBridge.getInstance().setEventList(new ArrayList<>(Collections.singletonList("")));

        HashMap<String, String> params = new HashMap<>();
        params.put("level", "3");
        // An event name outside the event core's list: it should reach only the plug-in and be
        // logged as "event level_up {...}".
        AnalyticsManager.getInstance().event(context, "level_up", params);
        // This name matches the single entry set on the event core just above, so it is the one
        // expected in passedOn.
        AnalyticsManager.getInstance().event(context, "", params);

        String sent = ShadowLog.getLogsForTag("MobclickAgent").get(0).msg;
        // The logged message is passed as the failure text, so a mismatch shows what was actually
        // sent.
        assertTrue(sent, sent.startsWith("event level_up {") && sent.contains("level=3"));
        // Only the listed name is passed on: level_up, though sent to the plug-in, must not appear
        // here.
        assertEquals(Collections.singletonList(""), passedOn);
    }

    @Test
    public void aBlackListedEventIsDroppedAPendingOneKeptForTheStartAndTheCacheKeepsItsRecords() {
        // all keys are the hidden one: the stored lists hold either the events named or the black list's types
        PrefsStore.putString("", "{\"\": [\"level_up\", \"level_start\"]}");
        // The first parse reads the list of event names; the second, after the value is replaced,
        // reads the black list's types.
        EventFilter.getInstance().parseJson();
        PrefsStore.putString("", "{\"\": {\"level_up\": 1}}");
        EventFilter.getInstance().parseJson();
        // Clearing the stored values after parsing shows that the filtering below works from what
        // parseJson kept, not from the preferences.
        PrefsStore.prefs.edit().clear().commit();
        // level_up is black-listed with type 1, so it is dropped, while level_start is pending and
        // kept, leaving one cache entry.
        Analytics.getInstance().trackEvent("level_up", new HashMap<String, Object>());
        Analytics.getInstance().trackEvent("level_start", new HashMap<String, Object>());
        assertEquals(1, ConfigStore.getInstance().eventCache.size());
        // The cache key begins with the event's name, so the single entry must be level_start's.
        assertTrue(ConfigStore.getInstance().eventCache.keySet().iterator().next().startsWith("level_start"));

        // all keys are the hidden one: the record's id stands under it
        HashMap<String, Object> record = new HashMap<>();
        record.put("", "r-1");
        EventCache.saveRecord(record);
        // Dropping the in-memory copy forces loadFromPrefs to rebuild the records from what
        // saveRecord stored.
        EventCache.cachedRecords = null;
        EventCache.getInstance().loadFromPrefs();
        assertEquals(1, EventCache.cachedRecords.length());
    }

    @Test
    public void aFailedUploadKeepsItsRecordForTheNextTry() throws Exception {
        BlockingQueue<String> posted = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port; the handler records each body and answers 500
        // with no body, so every upload fails.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            posted.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            // the server's address is a preference (its key hidden); initialize stops before the uploader's init
            PrefsStore.putString("", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            LogUploader.getInstance().init(context);
            HashMap<String, Object> headers = new HashMap<>();
            headers.put("level", 3);
            // The headers map is sent as a one-element JSON array, which the assertion below
            // expects verbatim.
            Analytics.getInstance().sendJsonEvent("level_up", headers);
            assertEquals("[{\"level\":3}]", posted.poll(10, TimeUnit.SECONDS));
            // The failed upload is cached on another thread, so this polls up to 1000 × 10 ms,
            // about 10 s, before asserting.
            for (int i = 0; i < 1000 && LogUploader.getInstance().getCachedCount() == 0; i++) {
                Thread.sleep(10);
            }
            assertEquals(1, LogUploader.getInstance().getCachedCount());
        } finally {
            // A delay of 0 stops the server at once, even when an assertion above has failed.
            server.stop(0);
        }
    }
}
