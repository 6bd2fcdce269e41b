package analytics.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.SolteFen.O.analytics.AnalyticsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.analytics.bridge.umeng.UmengAnalyticsPlugin;
import app.analytics.upload.ErrorCallback;
import app.asset.PrefsStore2;
import app.database.LogUploader;
import app.net.ConfigStore;
import app.sdk.core.EventBridge;
import app.sdk.core.EventManager;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PrefsStore2.prefs = null;
        PrefsStore2.init(context);
    }

    @Test
    public void eventsReachTheLoadedPluginAndTheEventCoresCallback() throws Exception {
        // the plug-in as loadPlugins loads it by name (the asset's element names are hidden)
        Method load = AnalyticsManager.class.getDeclaredMethod("loadPlugin", String.class, Context.class);
        load.setAccessible(true);
        load.invoke(AnalyticsManager.getInstance(), UmengAnalyticsPlugin.class.getName(), context);
        final List<String> passedOn = new ArrayList<>();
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
        AnalyticsManager.getInstance().event(context, "level_up", params);
        AnalyticsManager.getInstance().event(context, "", params);

        String sent = ShadowLog.getLogsForTag("MobclickAgent").get(0).msg;
        assertTrue(sent, sent.startsWith("event level_up {") && sent.contains("level=3"));
        assertEquals(Collections.singletonList(""), passedOn);
    }

    @Test
    public void eventsBeforeTheStartAreKeptAndFlushedAndTheCacheKeepsItsRecords() {
        int uploaded = LogUploader.getInstance().uploaded;
        EventFilter.getInstance().pendingList.add("level_up");
        Analytics.getInstance().trackEvent("level_up", new HashMap<String, Object>());
        assertEquals(1, ConfigStore.getInstance().eventCache.size());
        ConfigStore.getInstance().flushCachedEvents();
        assertEquals(uploaded + 1, LogUploader.getInstance().uploaded);

        // all keys are the hidden one: the record's id stands under it
        HashMap<String, Object> record = new HashMap<>();
        record.put("", "r-1");
        EventCache.saveRecord(record);
        EventCache.cachedRecords = null;
        EventCache.getInstance().loadFromPrefs();
        assertEquals(1, EventCache.cachedRecords.length());
    }
}
