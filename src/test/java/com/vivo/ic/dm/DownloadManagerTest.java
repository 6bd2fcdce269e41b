/*
 * Runs the DownloadManager singleton against a loopback HttpServer whose /game.apk reply code the
 * test can switch, and checks start, resume and cancel, a cancel made while the request waits, and
 * how NetworkChecker repeats a failed probe. The server is built in the constructor, so JUnit
 * makes a fresh one for each test method, and it is stopped after each test. Waits are capped
 * polls that never fail on their own, so a missed condition shows at the assertion that follows.
 */
package com.vivo.ic.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ic.dm.config.NetworkChecker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * The status the /game.apk handler sends; volatile because the test thread changes it while
     * server threads read it, and it starts at 500 so the first attempt fails.
     */
    private volatile int answer = 500;

    public DownloadManagerTest() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            requests.incrementAndGet();
            byte[] body = "apk".getBytes();
            exchange.sendResponseHeaders(answer, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls every 10 ms and gives up after 1000 tries, about 10 s, without failing.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void aDownloadFailingWithoutNetworkWaitsForItAndResumes() throws Exception {
        DownloadManager manager = DownloadManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        assertTrue(manager.isInit());
        // The file name hint is a full path in the app's cache dir, which later checks read and
        // then expect deleted.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "game.apk");
        ContentValues values = new ContentValues();
        String uri = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
        values.put(Downloads.Impl.COLUMN_URI, uri);
        values.put(Downloads.Impl.COLUMN_FILE_NAME_HINT, file.getPath());

        // the download runs on the pool; it fails while the probe finds no network (its url is hidden)
        long id = manager.start(values);
        // findId maps the URI back to the id that start returned.
        assertEquals(id, manager.findId(uri));
        // Wait for the first request, which gets the 500, then give the manager time to record the
        // failure before the reply is switched.
        waitFor(() -> requests.get() == 1);
        Thread.sleep(200);

        // From here the server answers 200, so the resumed download gets the three body bytes.
        answer = 200;
        manager.resume(id);
        // The body is three bytes, so a length of 3 means the whole file is written.
        waitFor(() -> file.length() == 3);
        assertEquals("apk", new String(Files.readAllBytes(file.toPath())));
        // Exactly two requests: the failed attempt and the resumed one, with no extra request
        // while waiting for the network.
        assertEquals(2, requests.get());

        manager.cancel(id);
        // Cancel deletes the file and forgets the URI, so findId then gives -1.
        assertFalse(file.exists());
        assertEquals(-1L, manager.findId(uri));
    }

    // A download cancelled while it still connects leaves no file behind once its answer comes
    @Test
    public void aDownloadCancelledWhileItConnectsLeavesNoFile() throws Exception {
        CountDownLatch cancelled = new CountDownLatch(1);
        // A second context on the shared server whose handler holds its reply until the latch
        // opens, restoring the interrupt flag if the wait is interrupted.
        server.createContext("/slow.apk", exchange -> {
            requests.incrementAndGet();
            try {
                cancelled.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("apk".getBytes());
            exchange.close();
        });
        DownloadManager manager = DownloadManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slow.apk");
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, "http://127.0.0.1:" + server.getAddress().getPort() + "/slow.apk");
        values.put(Downloads.Impl.COLUMN_FILE_NAME_HINT, file.getPath());

        long id = manager.start(values);
        // Cancel only once the request has reached the server, then release the reply; the 300 ms
        // sleep gives the download thread time to handle it before the file check.
        waitFor(() -> requests.get() == 1);
        manager.cancel(id);
        cancelled.countDown();
        Thread.sleep(300);
        assertFalse(file.exists());
    }

    // a probe that failed is made again on the next check of the same network, which may have come up since
    @Test
    public void aFailedProbeIsMadeAgainOnTheSameNetwork() throws Exception {
        AtomicInteger probes = new AtomicInteger();
        // A bare socket server that accepts and closes each connection without replying, so every
        // probe fails; a backlog of 0 takes the default.
        ServerSocket probeServer = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        // The accept loop counts each connection and returns when accept throws after the socket
        // is closed.
        Thread acceptor = new Thread(() -> {
            while (true) {
                try (Socket socket = probeServer.accept()) {
                    probes.incrementAndGet();
                } catch (Exception e) {
                    return;
                }
            }
        });
        // Daemon, so a loop still blocked in accept cannot keep the JVM running.
        acceptor.setDaemon(true);
        acceptor.start();
        DownloadManager.getInstance().init(RuntimeEnvironment.getApplication());
        NetworkChecker checker = NetworkChecker.getSecondInstance();
        // probeUrl is set straight on the second checker instance, pointing its probe at the local
        // socket.
        checker.probeUrl = "http://127.0.0.1:" + probeServer.getLocalPort() + "/probe";

        assertFalse(checker.isAvailable(RuntimeEnvironment.getApplication()));
        int firstProbe = probes.get();
        // One check may open more than one connection, so the first count is taken as the unit for
        // the second check.
        assertTrue(firstProbe > 0);
        assertFalse(checker.isAvailable(RuntimeEnvironment.getApplication()));
        probeServer.close();
        // The second check on the same network made as many probes as the first, so the earlier
        // failure was not reused.
        assertEquals(2 * firstProbe, probes.get());
    }
}
