/*
 * Receives a loaded bitmap together with its url.
 */
package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

public interface LoadCallback {
    void onResult(String url, Bitmap bitmap);
}
