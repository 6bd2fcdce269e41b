package app.asset;

import static org.junit.Assert.assertEquals;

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
    public void aScopedKeyIsTheScopeFollowedByTheKey() {
        PrefsStore2.setInt("ad", "width", 320);

        assertEquals(320, PrefsStore2.getInt("adw", "idth", 0));
        assertEquals(-1, PrefsStore2.getInt("other", "width", -1));
    }
}
