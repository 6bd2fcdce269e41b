/*
 * Checks how PrefsStore forms a stored key from a scope and a key, and that a read under another
 * scope falls back to the default.
 */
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
        PrefsStore.prefs = null;
        PrefsStore.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aScopedKeyIsTheScopeFollowedByTheKey() {
        PrefsStore.setInt("ad", "width", 320);

        // "ad" + "width" and "adw" + "idth" both give "adwidth", so the 320 stored under the first
        // pair is read back under the second.
        assertEquals(320, PrefsStore.getInt("adw", "idth", 0));
        assertEquals(-1, PrefsStore.getInt("other", "width", -1));
    }
}
