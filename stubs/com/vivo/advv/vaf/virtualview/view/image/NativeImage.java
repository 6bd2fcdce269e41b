// Stand-in for the layout-template engine's image part; attribute "src", the image's address.
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeImage extends NativeViewBase {
    private final int srcId;
    private String src;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new NativeImageImp(context.forViewConstruction());
        srcId = context.getStringLoader().getStringId("src", false);
    }

    public String getSrc() {
        return src;
    }

    public void setImageDrawable(Drawable drawable, boolean replaceSrc) {
        ((NativeImageImp) __mNative).setImageDrawable(drawable);
    }

    public void setBitmap(Bitmap bitmap) {
        ((NativeImageImp) __mNative).setImageBitmap(bitmap);
    }

    @Override
    public boolean setAttribute(int key, String value) {
        if (key != srcId) {
            return false;
        }
        src = value;
        return true;
    }
}
