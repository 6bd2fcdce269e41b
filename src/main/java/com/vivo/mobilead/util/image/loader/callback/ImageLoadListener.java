/*
 * Outcome of ImageLoader.load, called off the main thread: cached bytes and file, or an error.
 */
package com.vivo.mobilead.util.image.loader.callback;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

public interface ImageLoadListener {
    void onSuccess(String url, byte[] data, File file);

    void onFailure(VivoAdError error);
}
