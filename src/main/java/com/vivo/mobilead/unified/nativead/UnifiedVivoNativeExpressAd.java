/*
 * Turns a finished load into the caller's callbacks. A ready ad is handed to a new ExpressAd,
 * together with the caller's listener and the current time. A failure goes straight to the
 * listener's onAdFailed.
 */
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseUnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.express.ExpressAd;

// A native express ad: the server chooses it, and a partner network's ad is loaded from that network
public class UnifiedVivoNativeExpressAd extends BaseUnifiedAd {
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    @Override
    protected void onAdReady() {
        // A fresh ExpressAd is built on each ready call and held only in this local, so none is
        // kept between loads.
        ExpressAd expressAd = new ExpressAd(activity, adParams);
        expressAd.setListener(listener);
        expressAd.onAdResult(adModel, System.currentTimeMillis());
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
