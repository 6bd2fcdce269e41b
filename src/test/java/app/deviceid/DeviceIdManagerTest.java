/*
 * Checks that DeviceIdManager counts an empty id as a failed try, and that a non-empty id sets its
 * uuid to the name-based UUID of that id's bytes.
 */
package app.deviceid;

import static org.junit.Assert.assertEquals;

import app.asset.PrefsStore;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    @Test
    public void uuidIsDerivedFromTheFirstValidId() {
        PrefsStore.prefs = null;
        PrefsStore.init(RuntimeEnvironment.getApplication());
        DeviceIdManager manager = new DeviceIdManager();

        // The empty id sets no uuid; it only raises the retry count to 1.
        manager.saveDeviceId("", false);
        assertEquals(1, manager.retryCount);

        manager.saveDeviceId("oaid-1", false);
        assertEquals(UUID.nameUUIDFromBytes("oaid-1".getBytes()).toString(), manager.uuid);
    }
}
