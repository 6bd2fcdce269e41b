/*
 * Loads a reward video ad and reports readiness or failure to its listener. showAd then opens
 * RewardVideoActivity with the loaded model, the source string from the params and both listeners.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseUnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd extends BaseUnifiedAd {
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    /**
     * Read only when showAd runs, so it must be set before showing if it is to reach the screen.
     */
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    // The loaded ad plays on its own screen
    public void showAd(Activity activity) {
        // Without a loaded model, showAd does nothing and sends no callback.
        if (adModel != null) {
            RewardVideoActivity.start(activity, RewardVideoActivity.class, adModel, adParams.getSourceAppend(), listener,
                    mediaListener);
        }
    }

    @Override
    protected void onAdReady() {
        listener.onAdReady();
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
