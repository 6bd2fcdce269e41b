/*
 * Loads vivo unified splash ads and puts their views on screen. loadSplash delays only its first
 * call, and only when the SDK was initialised less than three seconds earlier. fetchSplashAD then
 * builds the request and passes a new SplashAdListener to receive the callbacks. Ready views are
 * kept in mAdViewArray under their AdInfo id. openAd shows a view through the host or in a
 * container, and closeAd removes the view and releases the AdInfo. vivoSplashAd holds only the
 * latest request, so price reads and win or loss notices refer to the last load.
 */
package ad.floaticon;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import app.ads.banner.AdInitializer;
import app.ads.manager.ActivityAdHost;
import app.ads.manager.AdInfo;
import app.ads.manager.AdManager;
import app.asset.Logger;
import app.asset.MainThreads;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.config.remote.SplashConfig;
import app.init.SdkManager;
import app.util.DpUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

public class SplashAdManager {
    private static final String TAG = null;
    /**
     * Replaced on every fetch; the listener reads its price, and openAd and SplashBidListener send
     * win or loss notices through it.
     */
    UnifiedVivoSplashAd vivoSplashAd;
    /**
     * Holds a view that has no AdInfo to key it by; closeAd resets it to null.
     */
    View mAdView;
    private boolean isFirstTime = true;
    SparseArray<View> mAdViewArray = new SparseArray<>();

    public void loadSplash(String adId, AdInfo adInfo, ActivityAdHost host) {
        if (isFirstTime) {
            Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 112));
            // Cleared before the timing check, so later calls never wait, even if the first call
            // was not delayed.
            isFirstTime = false;
            long initTime = AdInitializer.getInstance().getInitTime();
            long delay = System.currentTimeMillis() - initTime;
            // Called right after SDK init: postpone the first load
            if (delay < 3000 && delay > 0) {
                MainThreads.postDelayed2(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 214));
                        // The top activity is looked up when the posted task runs, not when it was
                        // scheduled, so the ad attaches to whatever activity is on top after the
                        // wait.
                        fetchSplashAD(SdkManager.instance().getTopActivity(), adId, adInfo, host);
                    }
                }, (3000 - delay));
                return;
            }
        }
        fetchSplashAD(SdkManager.instance().getTopActivity(), adId, adInfo, host);
    }

    public void clearTimeOutAd(AdInfo adInfo) {}

    public void onResume() {}

    public void onPause() {}

    private void fetchSplashAD(final Activity activity, final String adId, AdInfo adInfo, final ActivityAdHost host) {
        // Without a usable AdInfo, a full-screen splash view built from SplashConfig is added to
        // an AdManager container before the request is sent.
        if ((adInfo == null || adInfo.getId() == -1)) {
            SplashConfig config = SplashConfig.getInstance();
            View view = config.createSplashView(activity, config.getViewStyle());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            AdManager.getAdManager().getContainer(StringDecryptor.decrypt2(new byte[]{}, 51)).addView(view, layoutParams);
        }
        Logger.debug(StringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 106) + (adInfo != null ? adInfo.getId() : -1));
        AdParams.Builder builder = new AdParams.Builder(adId);
        // The fetch timeout is given in milliseconds, here three seconds.
        builder.setFetchTimeout(3 * 1000);
        if (!(DpUtils.ViewUtils.isLandscape(activity))) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }
        // Each request gets its own listener, carrying this load's adInfo, adId and host, so its
        // callbacks act on the right entry.
        vivoSplashAd = new UnifiedVivoSplashAd(activity, new SplashAdListener(this, adInfo, adId, host), builder.build());
        vivoSplashAd.loadAd();
    }

    /**
     * Shows an already-loaded view later on. If no view is stored under the id (never ready,
     * rejected in bidding, or already closed), an error is reported on the AdInfo instead.
     */
    public void openSplash(AdInfo adInfo, ActivityAdHost host) {
        View adView = mAdViewArray.get(adInfo.getId());
        if (adView != null) {
            openAd(adView, adInfo, host);
        } else {
            adInfo.reportError(StringDecryptor.decrypt2(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 249), "", "");
        }
    }

    final void openAd(View view, AdInfo adInfo, ActivityAdHost host) {
        Logger.warn(StringDecryptor.decrypt2(new byte[]{}, 241), StringDecryptor.decrypt2(new byte[]{}, 206) + (adInfo != null ? adInfo.getId() : -1));
        // The container is emptied first, which also removes any placeholder view added by
        // fetchSplashAD.
        AdManager.getAdManager().getContainer(StringDecoder.decode(new byte[]{}, 180)).removeAllViews();
        // A bidding ad that is being shown reports a win at the current ad's price.
        if (adInfo != null && adInfo.isBidding() && vivoSplashAd != null) {
            vivoSplashAd.sendWinNotification(vivoSplashAd.getPrice());
        }
        // The host is used only when both adInfo and host are present; otherwise a non-null view
        // is added full-screen to a container, and a null view is only logged.
        if ((adInfo != null && host != null)) {
            host.addADView(view, StringDecryptor.decrypt2(new byte[]{}, 81));
        } else if (view != null) {
            try {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                AdManager.getAdManager().getContainer(StringDecoder.decode(new byte[]{}, 214)).addView(view, layoutParams);
            } catch(Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.warn(StringDecryptor.decrypt2(new byte[]{}, 191), StringDecryptor.decrypt2(new byte[]{}, 189));
        }
    }

    /**
     * Runs on failure, time-over and skip. It drops the id's stored view, releases the AdInfo,
     * empties the container and ends with mAdView set to null.
     */
    final void closeAd(String adId, AdInfo adInfo) {
        Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 102), StringDecryptor.decrypt2(new byte[]{}, 253));
        if ((adInfo == null || adInfo.getId() == -1)) {
            AdInfo.logAd(StringDecoder.decode(new byte[]{}, 7), AdInfo.AdTypeConstants.TYPE_CLOSE_MISSING, adId);
        } else {
            mAdView = mAdViewArray.get(adInfo.getId());
            mAdViewArray.remove(adInfo.getId());
            adInfo.release();
        }
        AdManager.getAdManager().getContainer(StringDecoder.decode(new byte[]{}, 210)).removeAllViews();
        mAdView = null;
    }

}
