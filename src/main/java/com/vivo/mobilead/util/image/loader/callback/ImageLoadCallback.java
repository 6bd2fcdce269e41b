/*
 * Success-only callback for ImageLoader.load: url, cached bytes and file.
 */
package com.vivo.mobilead.util.image.loader.callback;

import java.io.File;

public interface ImageLoadCallback {
    void onLoaded(String url, byte[] data, File file);
}
