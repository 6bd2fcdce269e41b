/*
 * A runnable that makes sure an image URL is saved in the shared resource cache, downloading it
 * only if absent, and, when a callback is given, decodes the cached image and hands back the
 * bitmap.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.unified.base.callback.LoadCallback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LoadTask implements Runnable {
    private final String url;
    private final int size;
    private final LoadCallback callback;

    public LoadTask(String url, int size, LoadCallback callback) {
        this.url = url;
        this.size = size;
        this.callback = callback;
    }

    // Fetches the image into the resource cache unless it is there, then decodes it for the callback, scaled down to size
    @Override
    public void run() {
        ResourceCache cache = ResourceCache.getInstance();
        Bitmap bitmap = null;
        try {
            if (!cache.hasImageEntry(url)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    // Try-with-resources closes the stream and finally disconnects, even when
                    // saving fails.
                    cache.saveImage(url, in);
                } finally {
                    connection.disconnect();
                }
            }
            // Without a callback the task only fills the cache, so decoding is skipped.
            if (callback == null) {
                return;
            }
            // A size of 0 or less decodes at full scale (sample size 1); otherwise the cache picks
            // a sample size for a size-by-size target.
            bitmap = cache.decodeBitmap(url, size > 0 ? cache.calculateSampleSize(url, size, size) : 1);
        } catch (Exception e) {
            Logger.w(LoadTask.class.getSimpleName(), String.valueOf(e));
        }
        // Reached after success and after any caught failure, so a callback hears once, with a
        // null bitmap when fetch or decode failed.
        if (callback != null) {
            callback.onResult(url, bitmap);
        }
    }
}
