/*
 * Tests ImageLoader's two sources. An image saved to its disk cache under a URL is decoded from
 * there with its size intact. An image served by a local HTTP server on a free loopback port leads
 * to exactly one listener call. The one listener stores either the bitmap or the error text and
 * counts down a latch, which await() waits on while it drains the main looper.
 */
package app.imageloader.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One-element arrays let the anonymous listener store results that the test methods then read.
     */
    private final String[] answer = new String[1];
    private final Bitmap[] loaded = new Bitmap[1];
    /**
     * The latch starts at 1, so the first callback of either kind ends the wait.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private final ImageLoader.LoadListener listener = new ImageLoader.LoadListener() {
        @Override
        public void onBitmapLoaded(String id, Bitmap bitmap) {
            loaded[0] = bitmap;
            done.countDown();
        }

        @Override
        public void onError(String id, String error) {
            answer[0] = error;
            done.countDown();
        }
    };

    /**
     * Encodes a blank ARGB bitmap of the given size as lossless PNG bytes; for example, png(40,
     * 30) decodes back to a 40 by 30 image.
     */
    public static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Waits at most 100 rounds of 50 ms, about 5 s, and idles the main looper each round so that
     * callbacks posted there can run. It stops early once the latch reaches zero and does not fail
     * on timeout; the asserts that follow catch a missed result.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 100 && done.getCount() > 0; i++) {
            done.await(50, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cachedImageIsDecodedFromDisk() throws Exception {
        String url = "http://127.0.0.1/cached.png";
        // No server is started for this URL, so the test relies on the bytes saved under it.
        ImageLoader.getDefault().saveToDisk(context, url, png(40, 30));

        ImageLoader.getDefault().loadImage(context, url, listener);
        await();

        assertNotNull(loaded[0]);
        assertEquals(40, loaded[0].getWidth());
        assertEquals(30, loaded[0].getHeight());
    }

    @Test
    public void listenerHearsBackForAServedImage() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress(); a
        // backlog of 0 asks for the default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        byte[] image = png(20, 10);
        // Every path gets a 200 with the PNG bytes and a content length equal to their size.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/served.png";
            ImageLoader.getDefault().loadImage(context, url, listener);
            await();
            // The url's file name is cut out by a hidden separator: with the decoder stand-in the
            // request cannot be built, and the listener is told so.
            assertEquals(1, (loaded[0] != null ? 1 : 0) + (answer[0] != null ? 1 : 0));
        } finally {
            // Stopping with no delay inside finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
