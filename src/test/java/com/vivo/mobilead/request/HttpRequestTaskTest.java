/*
 * Drives ad requests by two routes. AdListLoader reports its failure to a ListListener.
 * HttpRequestTask.execute throws a RequestException that carries the code. A loopback HttpServer
 * answers every path and counts hits, which lets a test tell a parse failure, where the request
 * went out, from a failure before any connection. setUp initialises SdkManager and starts the
 * server before each test, and tearDown stops it.
 */
package com.vivo.mobilead.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.parse.SingleAdParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The ad server is not part of the project: its addresses are empty, so a load ends in the loader's
 * failure callback. The parser's own errors are checked against a server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {
    private final AtomicInteger hits = new AtomicInteger();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "test.app");
        // Port 0 lets the system pick a free port, which adRequest reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            // Every path gets the same two-byte "{}" body with status 200, so the reply itself
            // never varies between tests.
            byte[] body = "{}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Stops with no grace delay, so the port is released before the next test starts its own
        // server.
        server.stop(0);
    }

    /**
     * Returns the RequestException's code, or 0 when execute completes without throwing one.
     */
    private static int errorCode(HttpRequestTask task) {
        try {
            task.execute();
        } catch (RequestException e) {
            return e.getErrorCode();
        }
        return 0;
    }

    @Test
    public void anAdListLoadEndsInTheFailureCallback() throws Exception {
        final AtomicInteger failure = new AtomicInteger();
        // The listener keeps only the failure code; onSuccess is left empty because a load with no
        // server address never reaches it.
        AdListLoader loader = new AdListLoader("ad", "req", 2, 0, 1, 0, 1, "pos", null, new HashMap<String, String>(),
                new ListListener() {
                    @Override
                    public void onSuccess(List<AdModel> ads) {
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        failure.set(code);
                    }
                }, 0, -1, "trace", "", 0, 720);
        // call() returns null on this failed load, after the listener has already received 40216.
        assertNull(loader.call());
        assertEquals(40216, failure.get());
    }

    // A request of no method type is sent as a plain GET; its reply fails to decode under the hidden charset
    private HttpRequestTask adRequest() {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad";
        // The SingleAdParser given here is what turns the loopback reply into the 402121 expected
        // below.
        return new HttpRequestTask(new EncryptedPostRequest(0, url, null, null, new SingleAdParser()));
    }

    @Test
    public void theParsersErrorReachesTheCaller() {
        assertEquals(402121, errorCode(adRequest()));
        // One hit shows the request reached the server, so 402121 comes from handling the reply
        // rather than from connecting.
        assertEquals(1, hits.get());
    }

    @Test
    public void airplaneModeFailsBeforeConnecting() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        // With airplane mode on, the task fails with the same 40216 the loader gets, and the zero
        // hit count shows it never opened a connection.
        assertEquals(40216, errorCode(adRequest()));
        assertEquals(0, hits.get());
    }
}
