/*
 * Exercises the ResourceCache singleton after SdkManager has been started: loading an image from a
 * loopback server into the cache, answering an empty URL, unpacking a saved zip, and reading saved
 * entries back. LoadCallback results go into a blocking queue so each test can wait for them with
 * a timeout. Each test starts SdkManager before touching the cache.
 */
package com.vivo.mobilead.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import app.imageloader.cache.ImageLoaderTest;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.callback.LoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ResourceCacheTest {
    /**
     * Filled from the callback and drained by the test; a null bitmap is stored as the string none
     * because the queue rejects nulls.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    private final LoadCallback callback = new LoadCallback() {
        @Override
        public void onResult(String url, Bitmap bitmap) {
            results.add(bitmap == null ? "none" : bitmap);
        }
    };

    @Test
    public void loadFetchesAnImageIntoTheCacheThenDecodesIt() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "test.app");
        // ImageLoaderTest.png builds an 8x8 PNG, and the server sends those bytes for every path.
        final byte[] image = ImageLoaderTest.png(8, 8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
            ResourceCache.getInstance().load(url, 0, callback);
            // poll waits up to 10 s for the callback, and what arrives must be a decoded Bitmap.
            assertTrue(results.poll(10, TimeUnit.SECONDS) instanceof Bitmap);
            // After the callback the entry is in the cache and decodes again without asking the
            // server.
            assertTrue(ResourceCache.getInstance().hasImageEntry(url));
            assertNotNull(ResourceCache.getInstance().getBitmap(url));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anEmptyUrlIsAnsweredOnce() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "test.app");
        ResourceCache.getInstance().loadAsync("", 0, callback);
        // The empty URL is answered before loadAsync returns, so poll with no wait finds it; a
        // second result within a second would mean the callback ran twice.
        assertEquals("none", results.poll());
        assertEquals(null, results.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void aSavedZipIsUnpackedAndFoundByItsKey() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "test.app");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // A one-entry archive built in memory to pass to saveFile.
            zip.putNextEntry(new ZipEntry("data.json"));
            zip.write("{}".getBytes());
        }
        String key = "https://ads.test/anim.zip";
        // Before saving, the key has no file path or an empty one.
        assertFalse(ResourceCache.getInstance().getFilePath(key).length() > 0);
        assertTrue(ResourceCache.getInstance().saveFile(key, new ByteArrayInputStream(bytes.toByteArray())));
        // After saveFile the key's path is a directory holding the unpacked entry.
        assertTrue(new File(ResourceCache.getInstance().getFilePath(key), "data.json").isFile());
    }

    @Test
    public void aSmallSavedEntryIsReadBackWhole() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "test.app");
        String key = "https://ads.test/small.png";
        assertTrue(ResourceCache.getInstance().saveImage(key, new ByteArrayInputStream("small".getBytes())));
        // read on a daemon thread: with a wrong recorded length the read never ends
        FutureTask<byte[]> read = new FutureTask<>(() -> ResourceCache.getInstance().readBytes(key));
        Thread reader = new Thread(read);
        reader.setDaemon(true);
        reader.start();
        // get with a timeout turns a read that never ends into a TimeoutException instead of a
        // hung test; all five bytes must come back.
        assertEquals("small", new String(read.get(10, TimeUnit.SECONDS)));
    }

    @Test
    public void anEmptySavedEntryIsReadBackEmpty() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "test.app");
        String key = "https://ads.test/empty.png";
        // A zero-length entry must still save and read back as an empty array within the same 10 s
        // limit.
        assertTrue(ResourceCache.getInstance().saveImage(key, new ByteArrayInputStream(new byte[0])));
        FutureTask<byte[]> read = new FutureTask<>(() -> ResourceCache.getInstance().readBytes(key));
        Thread reader = new Thread(read);
        reader.setDaemon(true);
        reader.start();
        assertEquals(0, read.get(10, TimeUnit.SECONDS).length);
    }
}
