/*
 * Feeds fixed bodies to four answer parsers through one helper and checks the DnsRecord each one
 * builds: its addresses, its host, whether it is empty and whether it counts as expired. Each test
 * covers one parser with a well-formed answer and, for most of them, a malformed or refused one
 * that must still give a record rather than throw.
 */
package com.vivo.httpdns.i.parse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.response.DnsResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The four answer formats. Their field names are hidden strings, which the stand-in decoder
 * gives as "": the answers below carry their values under that name.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerParsersTest {
    private static final String HOST = "example.com";

    private Config config;
    private HttpRequest request;

    @Before
    public void setUp() {
        // Each test gets a fresh Config built on the Robolectric application, and a request that
        // ties HOST to it; the keyed parser picks its entry by that host.
        config = new Config(RuntimeEnvironment.getApplication(), "parsers");
        request = new HttpRequest(HOST, config, null);
    }

    /**
     * Every parse goes through here, so the response carries only the status code under test and
     * the same request and config are passed each time.
     */
    private DnsRecord parse(DnsProtocol parser, int httpCode, String body) {
        return parser.parse(new DnsResponse().httpCode(httpCode), request, config, body);
    }

    @Test
    public void flatJsonAnswerGivesItsAddresses() {
        DnsRecord record = parse(new SimpleJsonParser(), 200, "{\"\": [\"10.0.0.1\", \"10.0.0.2\"]}");
        assertArrayEquals(new String[]{"10.0.0.1", "10.0.0.2"}, record.getIps());
        // A body that is not JSON still yields a record with an empty address array, so the parser
        // neither throws nor returns null here.
        assertEquals(0, parse(new SimpleJsonParser(), 200, "not json").getIps().length);
    }

    @Test
    public void keyedJsonAnswerIsReadForTheRequestedHostOnAnHttp200() {
        String body = "{\"\": {\"" + HOST + "\": {\"\": [\"10.0.0.1\"]}}}";
        DnsRecord record = parse(new KeyedJsonParser(), 200, body);
        assertArrayEquals(new String[]{"10.0.0.1"}, record.getIps());
        assertEquals(HOST, record.getHost());
        // The value setCacheTime returns is passed to isCacheExpired, so the freshly parsed record
        // is judged against a 60 second cache time and must not yet be expired.
        assertEquals(false, record.isCacheExpired(config.setCacheTime(60)));

        // The same body under status 204 gives no addresses, so only a 200 is read; a 200 whose
        // map lacks HOST gives none either.
        assertEquals(0, parse(new KeyedJsonParser(), 204, body).getIps().length);
        assertEquals(0, parse(new KeyedJsonParser(), 200, "{\"\": {\"other.com\": {}}}").getIps().length);
    }

    @Test
    public void errorJsonAnswerWithAnErrorCodeGivesAnEmptyRecord() {
        // A numeric error code in the body still gives a record that names the requested host,
        // just with no addresses.
        DnsRecord record = parse(new ErrorJsonParser(), 200, "{\"\": 500}");
        assertEquals(HOST, record.getHost());
        assertEquals(0, record.getIps().length);
    }

    @Test
    public void plainTextAnswerGivesAddressesAndEmptyTextNone() {
        DnsRecord record = parse(new PlainTextParser(), 200, "10.0.0.1");
        assertEquals(HOST, record.getHost());
        assertEquals(false, record.isEmpty());
        // One address makes the record non-empty, while an empty body gives an empty one.
        assertEquals(true, parse(new PlainTextParser(), 200, "").isEmpty());
    }
}
