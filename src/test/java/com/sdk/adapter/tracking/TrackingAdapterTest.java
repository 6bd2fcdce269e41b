package com.sdk.adapter.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.config.remote.SplashConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The attribution plug-in as the analytics manager runs it. Its SDK is a stand-in that logs what it is given (in
 * debug mode, which the plug-in sets) and answers that no attribution was found.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingAdapterTest {

    private static List<String> sdkCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracking")) {
            calls.add(item.msg.split(" ")[0]);
        }
        return calls;
    }

    // The first event starts the SDK (its answer, no attribution, goes to the analytics); each event goes to the SDK; the
    // splash activity's end ends the SDK, a missing activity is passed over
    @Test
    public void eventsStartTheSdkOnceAndTheSplashEndEndsIt() {
        TrackingAdapter adapter = new TrackingAdapter();
        assertTrue(adapter.init(RuntimeEnvironment.getApplication()));
        adapter.logEvent("level", Collections.singletonMap("n", "1"));
        adapter.logEvent("level", null);

        adapter.onDestroy(null);
        Activity splash = Robolectric.buildActivity(Activity.class).get();
        SplashConfig.getInstance().setSplashActivityName(splash.getLocalClassName());
        adapter.onDestroy(splash);
        assertEquals("[init, event, event, exit]", sdkCalls().toString());
    }
}
