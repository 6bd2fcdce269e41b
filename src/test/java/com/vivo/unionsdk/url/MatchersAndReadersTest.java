/*
 * Runs three small checks: host matching for URLs and for TLS peers, reading a config map out of
 * an update response, and reading a channel from a package file that has none. Each test feeds
 * hand-built input, such as JSON, a proxy SSLSession or an empty temp file given as the package's
 * APK, and checks the one result.
 */
package com.vivo.unionsdk.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.vivo.unionsdk.channel.ChannelReader;
import com.vivo.unionsdk.security.HostnameMatcher;
import com.vivo.unionsdk.update.UpdateParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

@RunWith(RobolectricTestRunner.class)
public class MatchersAndReadersTest {

    @Test
    public void hostMatchersAcceptOnlyListedHostsAndVerifiedPeers() throws Exception {
        ArrayList<String> hosts = new ArrayList<>(Arrays.asList("pay.example.com"));
        // A subdomain of a listed host matches; the listed name appearing only in the path does
        // not.
        assertTrue(UrlHostMatcher.matchesHost("https://a.pay.example.com/x?y=1", hosts));
        assertFalse(UrlHostMatcher.matchesHost("https://example.org/pay.example.com", hosts));
        // An empty URL is not allowed.
        assertFalse(UrlHostMatcher.isAllowedUrl(""));

        // Every method of this session throws, so any lookup of the peer's certificates fails.
        SSLSession unverified = (SSLSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{SSLSession.class},
                (proxy, method, args) -> {
                    throw new SSLPeerUnverifiedException("no certificate");
                });
        // verify must answer false rather than let the exception through.
        assertFalse(new HostnameMatcher(false).verify("pay.example.com", unverified));
        // The non-ASCII letter makes the host not printable ASCII.
        assertFalse(HostnameMatcher.isPrintableAscii("p\u00e4y.example.com"));
    }

    @Test
    public void updateParserReadsTheConfigHeldInTheResponse() throws Exception {
        // The config is a JSON string nested under an empty key inside data, which is itself under
        // an empty key in the response; the parser must turn that string back into a map.
        JSONObject data = new JSONObject().put("", new JSONObject().put("k1", "v1").put("k2", "2").toString());
        Map<?, ?> config = (Map<?, ?>) new UpdateParser(RuntimeEnvironment.getApplication())
                .parseData(new JSONObject().put("", data)).getData();
        assertEquals("v1", config.get("k1"));
        // The value stays the string 2, not a number.
        assertEquals("2", config.get("k2"));
    }

    @Test
    public void channelReaderAnswersNoChannelForAnApkWithoutOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("app", ".apk");
        // Points the package's sourceDir at an empty temp file, so the reader finds no channel in
        // it.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.sourceDir = apk.getPath();
        final String[] channel = {null};
        // run() is called on the test thread, so the callback has fired before the assertion.
        new ChannelReader.ChannelReadTask(context, context.getPackageName(), result -> channel[0] = result).run();
        // No channel is reported as an empty string, not null.
        assertEquals("", channel[0]);
    }
}
