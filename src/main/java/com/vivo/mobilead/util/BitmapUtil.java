/*
 * Decodes images from the app's assets and returns null instead of throwing. The load and drawable
 * methods are plain aliases of the get ones.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class BitmapUtil {

    // The SDK's own images by name, from the assets; null for a name that has none
    public static Bitmap getBitmap(Context context, String name) {
        // The try closes the stream even when decoding fails; any exception, such as a missing
        // asset, yields null.
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap loadBitmap(Context context, String name) {
        return getBitmap(context, name);
    }

    public static Drawable getDrawable(Context context, String name) {
        Bitmap bitmap = getBitmap(context, name);
        // No bitmap gives no drawable.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable loadDrawable(Context context, String name) {
        return getDrawable(context, name);
    }
}
