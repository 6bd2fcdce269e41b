/*
 * Builds a banner view once the base class has loaded an ad, and hands it to the app through
 * onAdReady. The view's click, close and show callbacks are forwarded to the listener. A close
 * removes the view from its parent and drops the reference, which is the same work destroy does.
 * Load failures pass to the listener unchanged.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseUnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.MaterialAdView;
import com.xd.hdrqjh.xxx.vivo.R;

// A banner ad: its view shows the ad's image with a close button
public class UnifiedVivoBannerAd extends BaseUnifiedAd {
    private final UnifiedVivoBannerAdListener listener;
    /**
     * Null before a load, after destroy and after a close; replaced by a new view on each
     * successful load.
     */
    private View bannerView;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    public void destroy() {
        // The view is detached only while it has a parent; before a load, or on a second call,
        // destroy only clears the field.
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
    }

    @Override
    protected void onAdReady() {
        // The arguments are the activity, the loaded model, the close text's resource id, then the
        // click, close and show handlers in that order.
        bannerView = new MaterialAdView(activity, adModel, R.string.ad_end_dialog_close, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // destroy runs before onAdClose, so the listener already sees the view removed and
                // the field cleared.
                destroy();
                listener.onAdClose();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        listener.onAdReady(bannerView);
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
