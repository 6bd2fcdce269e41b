/*
 * Three ways to fetch an image. loadBitmap goes through the app's image loader and returns a
 * decoded Bitmap. The two load methods run LoadTask on the background pool to fill the resource
 * cache, then read the cached bytes and file. The ImageLoadCallback form adapts its callback to
 * the listener form.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.LoadTask;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.image.loader.callback.BitmapLoadCallback;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    // Fetches through the app's image loader; the callback runs on the main thread
    public void loadBitmap(String url, final BitmapLoadCallback callback) {
        app.imageloader.cache.ImageLoader.getDefault().loadImage(SdkManager.getInstance().getContext(), url,
                new app.imageloader.cache.ImageLoader.LoadListener() {
                    @Override
                    public void onBitmapLoaded(String id, Bitmap bitmap) {
                        callback.onLoaded(id, bitmap);
                    }

                    @Override
                    public void onError(String id, String error) {
                        // Uses the same code, 40214, as the cache path below, with the loader's
                        // message as the text.
                        callback.onFailed(new VivoAdError(40214, error));
                    }
                });
    }

    // Fetches the image into the resource cache unless it is there; the listener gets its bytes and file, off the main thread
    public void load(final String url, final ImageLoadListener listener) {
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Run inline rather than queued, since this is already on a pool thread; with no
                // callback it only downloads into the cache and skips decoding.
                new LoadTask(url, 0, null).run();
                byte[] data = ResourceCache.getInstance().readBytes(url);
                // LoadTask logs its errors instead of reporting them, so success is judged only by
                // whether the cache now yields bytes; null goes to onFailure with the url as
                // message.
                if (data == null) {
                    listener.onFailure(new VivoAdError(40214, url));
                } else {
                    // This runs on the pool thread, so a listener that touches views must move to
                    // the main thread itself.
                    listener.onSuccess(url, data, ResourceCache.getInstance().getFile(url));
                }
            }
        });
    }

    public void load(String url, final ImageLoadCallback callback) {
        load(url, new ImageLoadListener() {
            @Override
            public void onSuccess(String url, byte[] data, File file) {
                callback.onLoaded(url, data, file);
            }

            @Override
            public void onFailure(VivoAdError error) {
            }
        });
    }
}
