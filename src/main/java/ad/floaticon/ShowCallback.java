/*
 * Reports the outcome of a bidding ad's price back to the AdInfo and the vivo response.
 */
package ad.floaticon;

import app.ads.manager.AdInfo;
import app.ad.util.AdConfigLoader;

import com.vivo.ad.nativead.NativeResponse;

public class ShowCallback implements AdInfo.AdExpiryListener {

    public final NativeAdLoadListener loadListener;
    public final NativeResponse response;
    public final int price;

    public ShowCallback(NativeAdLoadListener nativeAdLoadListener, NativeResponse nativeResponse, int price) {
        loadListener = nativeAdLoadListener;
        response = nativeResponse;
        this.price = price;
    }

    /**
     * Acceptance releases the exposure that NativeAdLoadListener held back for bidding ads.
     */
    public void onAccepted() {
        this.loadListener.info.notifyExposed();
    }

    public void onRejected() {
        // Rejection drops the cached bean, then sends a loss notification with 1 and the price
        // AdConfigLoader.randomSizeRange derives from the bid.
        this.loadListener.reporter.mNativeBeans.remove(this.loadListener.info.getId());
        int winPrice = AdConfigLoader.randomSizeRange(this.price);
        this.response.sendLossNotification(1, winPrice);
    }
}
