/*
 * Callbacks the app implements for a splash ad; only onAdReady receives the ad's view.
 */
package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoSplashAdListener {
    void onAdReady(View adView);

    void onAdClick();

    void onAdShow();

    void onAdFailed(VivoAdError error);

    void onAdTimeOver();

    void onAdSkip();
}
