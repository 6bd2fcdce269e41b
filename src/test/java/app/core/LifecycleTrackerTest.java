/*
 * Runs LifecycleTracker through create, start and resume for an activity launched by a view intent
 * that carries a deeplink and an int extra. It then checks the side effects: the pay manager
 * started its init, EventReporter reached stage 4, the tracker's lifecycle is RESUMED, and
 * SdkManager holds the extra and the query parameter as strings.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.asset.PrefsStore;
import app.init.EventReporter;
import app.init.SdkManager;
import app.sdk.pay.order.PayManager;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTrackerTest {

    private LifecycleTracker tracker;
    /**
     * The owner reads the tracker field only when getLifecycle is called, so it can be handed to
     * the tracker's constructor before that field is assigned.
     */
    private final LifecycleOwner owner = new LifecycleOwner() {
        @Override
        public Lifecycle getLifecycle() {
            return tracker.getLifecycle();
        }
    };

    @Test
    public void gameActivityStartsThePayManagerAndHandsOnItsDeeplink() {
        PrefsStore.prefs = null;
        PrefsStore.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?from=push"));
        intent.putExtra("level", 3);
        Activity activity = Robolectric.buildActivity(Activity.class, intent).get();
        tracker = new LifecycleTracker(owner);

        // The calls follow an activity's own order: create, then start, then resume.
        tracker.create(null, activity);
        tracker.start();
        tracker.resume(activity);

        assertTrue(PayManager.getManager().initStarted);
        assertEquals(4, EventReporter.stage);
        assertEquals(Lifecycle.State.RESUMED, tracker.getLifecycle().getCurrentState());
        // The int extra 3 comes back as the string "3", and the query parameter from=push comes
        // back as "push".
        assertEquals("3", SdkManager.instance().deeplinkParams.get("level"));
        assertEquals("push", SdkManager.instance().deeplinkParams.get("from"));
    }
}
