/*
 * Drives HttpDnsManager end to end against an HttpServer on loopback that counts each hit and
 * answers every path with the plain text 10.0.0.1. setUp starts the server, initialises the
 * manager, waits for it to reach INITIALIZED, then edits the live config the manager reads. The
 * tests then run sync, async and facade lookups and check the server hit count, the returned
 * addresses, the cached record, the collector events and the failure codes. Expected addresses are
 * always localIp, the system resolver's answer for HOST.
 */
package com.vivo.httpdns.resolver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.util.NetUtil;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Lookups through the manager's chain. The HTTP-DNS answers come from a server on loopback
 * that the test starts; its address reaches the request through the config or the caller's IPs.
 * With the hidden IP pattern every HTTP-DNS answer fails the IP check, so a lookup ends at local DNS.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsManagerTest {
    private static final String HOST = "localhost";

    /**
     * Counts requests that reach the loopback server; tests compare it to see how many HTTP-DNS
     * attempts a lookup made.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private HttpServer server;
    private HttpDnsManager manager;
    private Config config;
    private String localIp;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which serverAddress reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] body = "10.0.0.1".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The address the system resolver gives for localhost; every successful lookup below must
        // return exactly this.
        localIp = InetAddress.getByName(HOST).getHostAddress();

        manager = new HttpDnsManager();
        manager.init(context(), new ConfigOptions.Builder().setAppId("test.app").build());
        // init completes in the background, so its state is polled every 10 ms for up to 10 s; if
        // INITIALIZED never comes the loop just ends and the test goes on.
        long deadline = System.currentTimeMillis() + 10000;
        while (manager.getState() != HttpDnsManager.State.INITIALIZED && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // provider 3 answers in plain text over http while the config asks for no https
        config = manager.getConfigManager().getConfig();
        // This is the manager's own config object, so these setters change later lookups without
        // another init; the whitelist is a JSON array string holding HOST.
        config.setProvider(3).setWhiteList("[\"" + HOST + "\"]");
    }

    @After
    public void tearDown() {
        // stop(0) closes the server without waiting for exchanges still in progress.
        server.stop(0);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private String serverAddress() {
        // Gives the host:port form the manager takes for server IPs.
        return server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    @Test
    public void lookupAsksTheHttpDnsServerThenLocalDnsAndReportsIt() {
        List<String> events = new ArrayList<>();
        // The collector keeps each event's extras, so the list size is the number of reports one
        // lookup sent.
        manager.setCollector(new BaseCollector() {
            @Override
            public void init(Context context) {
            }

            @Override
            public void onEvent(String extras) {
                events.add(extras);
            }
        });

        // The loopback server is passed as the caller's IP list, so the HTTP-DNS request goes
        // there.
        DnsResult result = manager.resolveDnsWithIps(HOST, new String[]{serverAddress()});

        // Exactly one request reached the server, yet the result holds the system resolver's
        // address with code 0.
        assertEquals(1, hits.get());
        assertArrayEquals(new String[]{localIp}, result.getIps());
        assertEquals(0, result.getCode());
        // One lookup sends exactly one report, though it reached both the server and local DNS.
        assertEquals(1, events.size());
    }

    @Test
    public void httpOnlyLookupMovesToTheNextServerThenRetriesTwice() throws Exception {
        // Binding and then closing a socket gives a loopback port that refuses connections, used
        // as the first server in the list.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        String deadServer = closed.getInetAddress().getHostAddress() + ":" + closed.getLocalPort();
        closed.close();
        // With HTTP-only allowed, the dead server comes first and the live one second.
        config.setAllowHttpOnly(true).setHttpServerIps(new String[]{deadServer, serverAddress()});

        assertEquals(0, manager.resolveHostIps(HOST, 4).length);
        // Three hits on the live server: one after the dead server fails, then two retries, as the
        // test name states; the lookup itself still returns no addresses.
        assertEquals(3, hits.get());

        config.setAllowHttpOnly(false);
        assertEquals(0, manager.resolveHostIps(HOST, 4).length);
        // With HTTP-only off the count stays at 3, so this lookup sent no HTTP-DNS request at all.
        assertEquals(3, hits.get());
    }

    @Test
    public void freshCachedRecordCarriesItsRetryCountAndExpiresWithTheCacheTime() {
        config.setCacheTime(60);
        // With a 60 s cache time the first lookup stores its record under the key built from HOST
        // and RecordType.PRIMARY, which is read back next.
        assertArrayEquals(new String[]{localIp}, manager.resolveHost(HOST));
        DnsRecord cached = manager.getRecordStore().get(NetUtil.buildQueryKey(HOST, RecordType.PRIMARY));
        assertArrayEquals(new String[]{localIp}, cached.getIps());

        // The cached object is changed in place; with a retry count of 2 the still-fresh record
        // makes the next lookup return nothing.
        cached.setRetryTimes(2);
        assertEquals(0, manager.resolveHost(HOST).length);

        // A cache time of 0 makes the same record count as expired, so the lookup runs again and
        // gives localIp.
        config.setCacheTime(0);
        assertArrayEquals(new String[]{localIp}, manager.resolveHost(HOST));
    }

    @Test
    public void asyncLookupAnswersOnThePoolAndRejectsBadRequestsAtOnce() throws Exception {
        // The latch lets the test wait for the callback on the pool; failed also counts down, so a
        // failure ends the wait and answer.get() is then null.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<DnsResult> answer = new AtomicReference<>();
        manager.resolveAsyncResult(HOST, new DnsCallback<DnsResult>() {
            @Override
            public void succeed(DnsResult result) {
                answer.set(result);
                done.countDown();
            }

            @Override
            public void failed(int code, String msg) {
                done.countDown();
            }
        });
        assertEquals(true, done.await(10, TimeUnit.SECONDS));
        assertArrayEquals(new String[]{localIp}, answer.get().getIps());

        List<Integer> codes = new ArrayList<>();
        // Each outcome is appended to codes: a failure adds its code and a success adds -100,
        // which the final list check rules out.
        Callback callback = new Callback() {
            @Override
            public void succeed(String[] ips) {
                codes.add(-100);
            }

            @Override
            public void failed(int code, String msg) {
                codes.add(code);
            }
        };
        // codes is checked right after these four calls with no wait, so each must fail on the
        // calling thread: an uninitialised manager gives 0, bad_host gives 3, example.com with
        // type 4 gives 7, and HOST once the degradation filter accepts every host gives 4.
        new HttpDnsManager().resolveAsync(HOST, callback);
        manager.resolveAsync("bad_host", callback);
        manager.resolveAsync("example.com", 4, callback);
        manager.setDegradationFilter(host -> true);
        manager.resolveAsync(HOST, callback);
        assertEquals(List.of(0, 3, 7, 4), codes);
    }

    @Test
    public void facadeAnswersTheAppItWasStartedFor() throws Exception {
        // The facade is started for sdk.app; its init runs in the background, so the lookup is
        // retried every 10 ms for up to 10 s until it gives addresses.
        HttpDnsSDKService.init(context(), new ConfigOptions.Builder().setAppId("sdk.app").build());
        String[] ips = new String[0];
        long deadline = System.currentTimeMillis() + 10000;
        while (ips.length == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            ips = HttpDnsSDKService.getIpsByHostSync("sdk.app", HOST);
        }
        assertArrayEquals(new String[]{localIp}, ips);
        // An app id the facade was never started for gets an empty array.
        assertEquals(0, HttpDnsSDKService.getIpsByHostSync("other.app", HOST).length);
    }
}
