/*
 * Checks AppUtils' readers of the ad config held by SdkManager. A numeric value is parsed as an
 * int and 0 reads as false. A key that is missing, or whose value is not a number, gives -1.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.config.remote.XmlProperties;
import app.init.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void configValuesComeFromTheAdConfig() {
        SdkManager.instance().adConfig = XmlProperties.parse2("<ad><splash>0</splash><delay>3</delay><name>x</name></ad>");

        assertEquals(3, AppUtils.getConfigInt("delay"));
        assertFalse(AppUtils.isConfigTrue("splash"));
        assertEquals(-1, AppUtils.getConfigInt("missing"));
        assertEquals(-1, AppUtils.getConfigInt("name"));
    }
}
