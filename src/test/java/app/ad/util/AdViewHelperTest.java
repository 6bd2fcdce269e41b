/*
 * Checks that isAllowedHost accepts only the host whose digest matches the stored allowed value,
 * and rejects it once the blocked value equals that digest.
 */
package app.ad.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.asset.DigestUtils;

import org.junit.Test;

public class AdViewHelperTest {

    @Test
    public void onlyTheAllowedHostPassesAndABlockedOneNever() {
        // The stored value is a hex digest, so the method must digest each host before comparing.
        AdViewHelper.allowedHost = DigestUtils.digestHex("ads.example.com");
        AdViewHelper.blockedHost = "";
        assertTrue(AdViewHelper.isAllowedHost("ads.example.com"));
        assertFalse(AdViewHelper.isAllowedHost("other.example.com"));
        assertFalse(AdViewHelper.isAllowedHost(""));

        // With blocked and allowed equal, the block takes precedence and the same host is refused.
        AdViewHelper.blockedHost = AdViewHelper.allowedHost;
        assertFalse(AdViewHelper.isAllowedHost("ads.example.com"));
    }
}
