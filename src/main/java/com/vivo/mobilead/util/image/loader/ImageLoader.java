package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;

import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.image.loader.callback.BitmapLoadCallback;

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
                        callback.onFailed(new VivoAdError(40214, error));
                    }
                });
    }
}
