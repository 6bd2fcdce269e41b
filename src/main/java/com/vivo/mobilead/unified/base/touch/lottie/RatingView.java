/*
 * Wraps the ad library's star-rating widget as a virtual-view node. The constructor builds the
 * widget in the construction context, and setRating passes the value straight to it.
 */
package com.vivo.mobilead.unified.base.touch.lottie;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

// A template's star rating
public class RatingView extends NativeViewBase {

    public RatingView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new com.vivo.ad.view.RatingView(context.forViewConstruction());
    }

    public void setRating(float rating) {
        ((com.vivo.ad.view.RatingView) __mNative).setRating(rating);
    }
}
