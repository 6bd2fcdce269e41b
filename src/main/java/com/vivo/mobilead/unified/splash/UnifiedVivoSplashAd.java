/*
 * Reports one outcome per load to the listener: whichever of readiness or failure comes first,
 * tracked by answered, wins, and later ones are dropped. loadAd may also arm a timer that reports
 * TIMEOUT as a failure. On readiness it builds a MaterialAdView wired to the listener's click,
 * skip and show callbacks. After the show, a further timer reports the time-over.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseUnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.MaterialAdView;
import com.vivo.mobilead.util.ReportSender;
import com.vivo.mobilead.util.thread.ThreadUtils;
import com.xd.hdrqjh.xxx.vivo.R;

// A splash ad: its view shows the ad for five seconds with a skip button; a load without an answer within the
// fetch timeout fails
public class UnifiedVivoSplashAd extends BaseUnifiedAd {
    /**
     * Error code passed with the load-timeout failure.
     */
    public static final int TIMEOUT = 40213;
    private static final int SHOW_MILLIS = 5000;
    private final UnifiedVivoSplashAdListener listener;
    private boolean answered;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        super(activity, adParams);
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        super.loadAd();
        // A fetch timeout of 0 or less arms no timer. The timer is not removed on success, but by
        // then answered makes its failure do nothing.
        if (adParams.getFetchTimeout() > 0) {
            ThreadUtils.postDelayedOnMain(new Runnable() {
                @Override
                public void run() {
                    onAdFailed(new VivoAdError(TIMEOUT, ""));
                }
            }, adParams.getFetchTimeout());
        }
    }

    // The bid's price, 0 when the ad was not bid for
    public int getPrice() {
        return adModel == null || adModel.getBiddingInfo() == null ? 0 : adModel.getBiddingInfo().getPrice();
    }

    public void sendWinNotification(int price) {
        ReportSender.send("bidWin", String.valueOf(adModel), price);
    }

    public void sendLossNotification(int reason, int price) {
        ReportSender.send("bidLoss", String.valueOf(adModel), reason, price);
    }

    @Override
    protected void onAdReady() {
        if (answered) {
            return;
        }
        answered = true;
        final Runnable timeOver = new Runnable() {
            @Override
            public void run() {
                listener.onAdTimeOver();
            }
        };
        // The runnable that reports onAdShow also posts timeOver, so the 5000 ms count starts at
        // the show, not at readiness.
        listener.onAdReady(new MaterialAdView(activity, adModel, R.string.ad_skip, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the pending time-over means a skip within the 5000 ms is not followed
                // by onAdTimeOver.
                ThreadUtils.removeMainCallback(timeOver);
                listener.onAdSkip();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                ThreadUtils.postDelayedOnMain(timeOver, SHOW_MILLIS);
            }
        }));
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        if (!answered) {
            answered = true;
            listener.onAdFailed(error);
        }
    }
}
