package app.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Before
    public void setUp() {
        PrefsStore2.prefs = null;
        PrefsStore2.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesComeBackUnderTheirScopeAndKey() {
        PrefsStore2.setInt("ad", "width", 320);
        PrefsStore.putString("token", "abc");
        PrefsStore.getMMKV().putString("order", "42");

        assertEquals(320, PrefsStore2.getInt("ad", "width", 0));
        assertEquals(320, PrefsStore.getInt("adwidth", 0));
        assertEquals("abc", PrefsStore.getString("token", ""));
        assertEquals("42", PrefsStore.getMMKV().getString("order", ""));
        assertEquals(-1, PrefsStore2.getInt("other", "width", -1));
    }

    @Test
    public void appTimerCountsTheSessionFromItsStart() {
        AppTimer timer = AppTimer.current();
        timer.init();

        assertTrue(timer.getSessionSeconds() < 5);
        assertTrue(timer.getAgeMillis() < 5000);
    }
}
