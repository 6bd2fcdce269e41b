/*
 * Receives either the decoded bitmap with its url or an error, from ImageLoader.loadBitmap.
 */
package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

public interface BitmapLoadCallback {
    void onLoaded(String url, Bitmap bitmap);

    void onFailed(VivoAdError error);
}
