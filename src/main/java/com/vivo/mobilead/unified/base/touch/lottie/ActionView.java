/*
 * Wraps a TextView for the template engine and fills it with the button text that AdDataUtils
 * derives from an ad model. Each setAdModel call replaces the text.
 */
package com.vivo.mobilead.unified.base.touch.lottie;

import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.util.AdDataUtils;

// A template's action button: the ad's button text
public class ActionView extends NativeViewBase {

    public ActionView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new TextView(context.forViewConstruction());
    }

    public void setAdModel(AdModel adModel) {
        ((TextView) __mNative).setText(AdDataUtils.getButtonText(mContext.forViewConstruction(), adModel));
    }
}
