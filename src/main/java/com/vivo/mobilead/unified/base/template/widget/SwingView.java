/*
 * Wraps an ImageView for the template engine. setAttribute stores the startImage and endImage
 * values, and callers read them back through the getters. Callers supply the bitmaps with
 * setImages. The two state methods then show index 0 or index 1 of that array.
 */
package com.vivo.mobilead.unified.base.template.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

// A template's sound switch: the start image while the sound is on, the end image while muted;
// attributes "startImage" and "endImage" name them
public class SwingView extends NativeViewBase {
    private final int startImageId;
    private final int endImageId;
    private String startImage;
    private String endImage;
    private Bitmap[] images;

    public SwingView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new ImageView(context.forViewConstruction());
        // The ids are looked up once here, so setAttribute can compare keys as integers.
        startImageId = context.getStringLoader().getStringId("startImage", false);
        endImageId = context.getStringLoader().getStringId("endImage", false);
    }

    public String getStartImage() {
        return startImage;
    }

    public String getEndImage() {
        return endImage;
    }

    /**
     * Index 0 is the start (unmuted) image and index 1 the end (muted) image, so the array needs
     * at least two entries.
     */
    public void setImages(Bitmap[] images) {
        this.images = images;
    }

    public void showMutedState() {
        // Before setImages, or after a null array is set, the shown image stays as it was.
        if (images != null) {
            ((ImageView) __mNative).setImageBitmap(images[1]);
        }
    }

    public void showUnmutedState() {
        if (images != null) {
            ((ImageView) __mNative).setImageBitmap(images[0]);
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        if (key == startImageId) {
            startImage = value;
        } else if (key == endImageId) {
            endImage = value;
        } else {
            // Any other key returns false and is left unhandled here.
            return false;
        }
        return true;
    }
}
