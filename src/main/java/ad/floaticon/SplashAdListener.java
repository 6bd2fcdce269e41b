/*
 * Receives the vivo SDK's splash-ad callbacks and routes each one to the manager and to the AdInfo
 * this listener was created with. Every callback first checks whether the AdInfo is missing (null,
 * or id -1). If it is, the event is only logged through AdInfo.logAd with a "missing" type;
 * otherwise the AdInfo's own state is updated. A ready ad is shown at once, or, when bidding, held
 * until SplashBidListener learns whether its price was accepted. Failure, time-over and skip all
 * end in manager.closeAd.
 */
package ad.floaticon;

import app.ads.manager.ActivityAdHost;
import app.ads.manager.AdInfo;
import app.asset.Logger;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class SplashAdListener implements UnifiedVivoSplashAdListener {
    public final SplashAdManager manager;

    public final AdInfo adInfo;

    public final String adId;

    public final ActivityAdHost host;

    public SplashAdListener(SplashAdManager manager, AdInfo adInfo, String adId, ActivityAdHost host) {
        this.manager = manager;
        this.adInfo = adInfo;
        this.adId = adId;
        this.host = host;
    }

    @Override
    public void onAdReady(View adView) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 7), StringDecryptor.decrypt2(new byte[]{}, 1));
        // With no usable AdInfo, the view goes into mAdView instead of the id-keyed array and is
        // opened with a null host, so openAd adds it to the container itself.
        if ((adInfo == null || adInfo.getId() == -1)) {
            manager.mAdView = adView;
            AdInfo.logAd(StringDecryptor.decrypt2(new byte[]{}, 61), AdInfo.AdTypeConstants.TYPE_READY_MISSING, adId);
            manager.openAd(adView, adInfo, null);
            return;
        }
        // Stored under the AdInfo id so openSplash can show it later and closeAd or a rejected bid
        // can drop it.
        manager.mAdViewArray.put(adInfo.getId(), adView);
        adInfo.markReady();
        if (adInfo.isBidding()) {
            // Without an ad object or a non-zero price no bid can be placed, so the AdInfo is
            // marked as errored and nothing is shown.
            if (manager.vivoSplashAd == null || manager.vivoSplashAd.getPrice() == 0) {
                adInfo.markError(StringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 226));
                return;
            }
            // Bidding: show only after the price has been accepted
            int price = manager.vivoSplashAd.getPrice();
            // The expiry listener is attached before startExpiry so the accept or reject outcome
            // reaches SplashBidListener, which then either opens this view or removes it.
            adInfo.setExpiryListener(new SplashBidListener(this, adView, price));
            adInfo.startExpiry(price);
        } else {
            // Non-bidding ads skip the price step and are prepared and shown through the host
            // straight away.
            adInfo.prepareShow();
            manager.openAd(adView, adInfo, host);
        }
    }

    @Override
    public void onAdClick() {
        Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 147), StringDecryptor.decrypt2(new byte[]{}, 145));
        if ((adInfo == null || adInfo.getId() == -1)) {
            AdInfo.logAd(StringDecryptor.decrypt2(new byte[]{}, 70), AdInfo.AdTypeConstants.TYPE_CLICK_MISSING, adId);
        } else {
            adInfo.handleClick();
        }
    }

    @Override
    public void onAdShow() {
        Logger.debug(StringDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 151));
        if ((adInfo == null || adInfo.getId() == -1)) {
            AdInfo.logAd(StringDecoder.decode(new byte[]{}, 30), AdInfo.AdTypeConstants.TYPE_SHOW_MISSING, adId);
        } else {
            adInfo.onShow();
        }
    }

    @Override
    public void onAdFailed(VivoAdError errorCode) {
        Logger.debug(StringDecryptor.decrypt2(new byte[]{}, 53), StringDecryptor.decrypt2(new byte[]{}, 124) + errorCode.getCode() + StringDecoder.decode(new byte[]{}, 207) + errorCode.getMsg());
        if ((adInfo == null || adInfo.getId() == -1)) {
            AdInfo.logAd(StringDecryptor.decrypt2(new byte[]{}, 9), AdInfo.AdTypeConstants.TYPE_FAIL_MISSING, adId);
        } else {
            // The numeric error code is turned into a string by concatenating it with "".
            adInfo.reportFailure(StringDecryptor.decrypt2(new byte[]{}, 253), "", errorCode.getCode() + "", errorCode.getMsg());
        }
        // Runs whether or not the AdInfo is missing, so every failure clears the container and
        // resets the manager's view.
        manager.closeAd(adId, adInfo);
    }

    @Override
    public void onAdTimeOver() {
        Logger.debug(StringDecoder.decode(new byte[]{}, 130), StringDecryptor.decrypt2(new byte[]{}, 73));
        if ((adInfo == null || adInfo.getId() == -1)) {
            // A missing ad logs two events, the missing ad and its close, because no AdInfo exists
            // to record the finish.
            AdInfo.logAd(StringDecryptor.decrypt2(new byte[]{}, 115), AdInfo.AdTypeConstants.TYPE_MISSING_AD, adId);
            AdInfo.logAd(StringDecryptor.decrypt2(new byte[]{}, 168), AdInfo.AdTypeConstants.TYPE_CLOSE_AD, adId);
        } else {
            adInfo.onFinish();
        }
        manager.closeAd(adId, adInfo);
    }

    @Override
    public void onAdSkip() {
        Logger.debug(StringDecoder.decode(new byte[]{}, 155), StringDecryptor.decrypt2(new byte[]{}, 25));
        if ((adInfo == null || adInfo.getId() == -1)) {
            AdInfo.logAd(StringDecryptor.decrypt2(new byte[]{}, 250), AdInfo.AdTypeConstants.TYPE_MISSING_AD, adId);
            AdInfo.logAd(StringDecryptor.decrypt2(new byte[]{}, 30), AdInfo.AdTypeConstants.TYPE_CLOSE_AD, adId);
        } else {
            adInfo.onFinish();
        }
        manager.closeAd(adId, adInfo);
    }
}
