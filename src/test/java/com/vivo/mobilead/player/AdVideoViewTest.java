/*
 * Checks how the video view is built and how it reports an ad's duration.
 */
package com.vivo.mobilead.player;

import static org.junit.Assert.assertEquals;

import com.vivo.ad.model.AdModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdVideoViewTest {

    @Test
    public void theBaseViewBuildsTheViewsAndDurationsAreInMilliseconds() throws Exception {
        AdVideoView view = new AdVideoView(RuntimeEnvironment.getApplication());
        assertEquals(2, view.getChildCount());
        assertEquals(15000, view.getDuration());

        // The ad's video duration is given in seconds, so 6 comes back from getDuration as 6 *
        // 1000 = 6000, replacing the 15000 default.
        view.bindAdData(new AdModel(new JSONObject().put("video", new JSONObject().put("duration", 6))));
        assertEquals(6000, view.getDuration());
    }
}
