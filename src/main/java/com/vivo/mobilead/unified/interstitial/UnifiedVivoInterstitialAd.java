/*
 * Loads an interstitial through the base unified ad and forwards load success and failure to the
 * listener. When shown, the video path starts the video activity, and a nested adapter relays that
 * screen's events to the same listener. Any other loaded model opens the image dialog presenter.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseUnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.RewardVideoActivity;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class UnifiedVivoInterstitialAd extends BaseUnifiedAd {
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    // The loaded ad: a video ad on its own screen, an image ad as a dialog over the activity
    public void showAd() {
        // Without a loaded model, neither branch runs and nothing is reported.
        if (adModel != null && adModel.getVideo() != null) {
            // The video screen gets sourceAppend as its source, while the image path gets the
            // position id.
            RewardVideoActivity.start(activity, InterstitialVideoActivity.class, adModel, adParams.getSourceAppend(),
                    new VideoListener(), null);
        } else if (adModel != null) {
            new InterstitialPresenter(activity, adModel, adParams.getPositionId(), listener).show();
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

    // The video screen's events for the interstitial's listener; an interstitial has no reward
    private class VideoListener implements UnifiedVivoRewardVideoAdListener {
        @Override
        public void onAdReady() {
            listener.onAdReady();
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            listener.onAdFailed(error);
        }

        @Override
        public void onAdShow() {
            listener.onAdShow();
        }

        @Override
        public void onAdClick() {
            listener.onAdClick();
        }

        @Override
        public void onAdClose() {
            listener.onAdClose();
        }

        /**
         * Reward verification is dropped, because the interstitial listener has no such callback.
         */
        @Override
        public void onRewardVerify() {
        }
    }
}
