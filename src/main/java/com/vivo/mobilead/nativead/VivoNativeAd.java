/*
 * Adapts the shared load flow of BaseUnifiedAd to a native-ad listener. The constructor turns the
 * native params into AdParams. The base class's main-thread results then become onADLoaded, with a
 * one-element list wrapping the loaded model, or onNoAD, with the error's code and message.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseUnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.Collections;

// A native ad: the app draws the loaded ad itself and registers its view with the ad's response
public class VivoNativeAd extends BaseUnifiedAd {
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        // Only the position id is carried over, so the other AdParams fields keep the builder
        // defaults: width -1, empty source append, orientation 1, timeout 0.
        super(activity, new AdParams.Builder(params.getPositionId()).build());
        this.listener = listener;
    }

    @Override
    protected void onAdReady() {
        // The base class keeps one model per load, so the list always holds exactly one response;
        // the response is given the same listener.
        listener.onADLoaded(Collections.singletonList(new NativeResponse(adModel, listener)));
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        // The code and message come from the unified error's short getters; the last two AdError
        // arguments are always null here.
        listener.onNoAD(new AdError(error.getCode(), error.getMsg(), null, null));
    }
}
