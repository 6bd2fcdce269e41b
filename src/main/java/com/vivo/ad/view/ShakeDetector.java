/*
 * Called by ShakeManager when a shake is recognised: it stops the animation, then, if there is an
 * action listener, builds an AdInfo from the ad's tracking info with the shake's x and y readings
 * and reports an area click with the auto-download flag.
 */
package com.vivo.ad.view;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.template.AdActionListener;

// A shake of the phone on a shake animation is a click on its part, once: the animation stops
public class ShakeDetector {
    private final LottieAnimView animView;
    private final AdModel adModel;
    private final ViewBase view;
    private final AdActionListener listener;
    private final boolean autoDownload;

    public ShakeDetector(Context context, ShakeManager shakeManager, LottieAnimView animView, AdModel adModel,
                         ViewBase view, AdActionListener listener, boolean autoDownload) {
        this.animView = animView;
        this.adModel = adModel;
        this.view = view;
        this.listener = listener;
        this.autoDownload = autoDownload;
    }

    public void onShake(double x, double y) {
        // stop pauses the animation, which also stops the ShakeManager the view holds, so sensing
        // ends before the click is reported.
        animView.stop();
        if (listener != null) {
            AdInfo adInfo = new AdInfo(adModel == null ? null : adModel.getTrackingInfo());
            adInfo.setExtraX(x);
            adInfo.setExtraY(y);
            listener.onAreaClick(view, adInfo, autoDownload);
        }
    }
}
