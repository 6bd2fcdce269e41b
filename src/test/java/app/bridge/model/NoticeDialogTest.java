/*
 * Feeds NoticeDialog the same JSON of two notices twice. The first call shows the later notice,
 * 1002. Once that one is confirmed and closed, the second call shows 1001, so a notice that was
 * already shown is passed over.
 */
package app.bridge.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


import app.asset.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {

    // Every key of a notice is hidden, so one value stands for its id, text, title, frequency and button
    private static final String NOTICES = "{\"\":{\"\":[{\"\":\"1001\"},{\"\":\"1002\"}]}}";

    @Before
    public void freshPrefs() {
        PrefsStore.prefs = null;
        PrefsStore.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void noticesShowNewestFirstAndEachOnlyAsOftenAsItsFrequency() {
        Robolectric.buildActivity(Activity.class).setup();
        NoticeDialog notices = new NoticeDialog();

        notices.processNotices(NOTICES);
        // Advances the main looper's clock by two seconds and runs what falls due, so a delayed
        // show has time to happen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(notices.dialog.isShowing());
        assertEquals("1002", notices.titleView.getText().toString());
        // Confirming closes the dialog, and the next processNotices must then choose the other
        // notice instead of showing 1002 again.
        notices.confirmButton.performClick();
        assertFalse(notices.dialog.isShowing());
        notices.processNotices(NOTICES);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("1001", notices.titleView.getText().toString());
    }
}
