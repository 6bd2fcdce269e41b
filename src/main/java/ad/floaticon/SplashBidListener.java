/*
 * Receives the bid outcome for a ready bidding splash ad and holds its listener, view and price.
 * Acceptance prepares and opens the view the same way the non-bidding path does. Rejection drops
 * the stored view and sends a loss notice to the vivo ad, with a value taken from
 * AdConfigLoader.randomSizeRange(price).
 */
package ad.floaticon;

import android.view.View;

import app.ad.util.AdConfigLoader;
import app.ads.manager.AdInfo;

public class SplashBidListener implements AdInfo.AdExpiryListener {

        public final SplashAdListener adListener; 

        public final View view; 

        public final int price; 

        public SplashBidListener(SplashAdListener adListener, View view, int price) {
            this.adListener = adListener;
            this.view = view;
            this.price = price;
        }

        @Override
        public void onAccepted() {
            adListener.adInfo.prepareShow();
            adListener.manager.openAd(view, adListener.adInfo, adListener.host);
        }

        @Override
        public void onRejected() {
            adListener.manager.mAdViewArray.remove(adListener.adInfo.getId());
            adListener.manager.vivoSplashAd.sendLossNotification(1, AdConfigLoader.randomSizeRange(price));
        }
    }
