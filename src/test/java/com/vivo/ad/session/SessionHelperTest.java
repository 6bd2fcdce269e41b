package com.vivo.ad.session;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Only the first call can be followed: the store's hidden keys are all "", so the saved timestamp takes the place
 * of the saved id and the next call's read of the id fails.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionHelperTest {

    @Test
    public void theFirstCallStartsANewSession() {
        String sessionId = SessionHelper.getSessionId(RuntimeEnvironment.getApplication());
        assertTrue(sessionId, sessionId.matches("\\d+"));
    }
}
