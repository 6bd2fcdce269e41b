/*
 * Keeps one vivo interstitial per AdInfo id, from loadAd until a failure, a close or a timeout
 * removes it. showAd plays it only when the entry exists and AdInfo reports ready, which onReady
 * in the load callback sets. removeAd drops the entry and reports the close, and removeAdSilently
 * only drops it. No view is kept here, because the SDK object shows the ad itself.
 */
package ad.floaticon;

import android.util.SparseArray;

import app.ads.manager.ActivityAdHost;
import app.ads.manager.AdInfo;
import app.init.SdkManager;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

// Interstitial ads (image or video): loaded for a position, shown when the game opens it
public class InterstitialAdController {

    /**
     * An entry stays from loadAd until a load failure, removeAd or removeAdSilently drops it.
     */
    private final SparseArray<UnifiedVivoInterstitialAd> interstitialAds = new SparseArray<>();

    public void loadAd(final AdInfo info) {
        UnifiedVivoInterstitialAd interstitialAd = new UnifiedVivoInterstitialAd(SdkManager.instance().getTopActivity(),
                new AdParams.Builder(info.getPosId()).build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                info.onReady();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                interstitialAds.remove(info.getId());
                info.reportLoadFailure(error.getCode() + "", error.getMsg());
            }

            @Override
            public void onAdShow() {
                info.reportShow();
            }

            @Override
            public void onAdClick() {
                info.reportClick();
            }

            @Override
            public void onAdClose() {
                // A close from the SDK takes the same path as a close from the game, so the close
                // is reported either way.
                removeAd(info);
            }
        });
        // Put before loadAd, so the failure callback's remove finds the entry.
        interstitialAds.put(info.getId(), interstitialAd);
        interstitialAd.loadAd();
    }

    public void showAd(AdInfo info, ActivityAdHost host) {
        UnifiedVivoInterstitialAd interstitialAd = interstitialAds.get(info.getId());
        // Both the stored ad and the ready flag are needed; an ad that was asked for but is not
        // yet ready counts as missing.
        if (interstitialAd == null || !info.isReady()) {
            info.reportShowFailure("", "no interstitial");
            return;
        }
        interstitialAd.showAd();
    }

    public void removeAd(AdInfo info) {
        removeAdSilently(info);
        info.closeAd();
    }

    // A timed-out ad goes without a close
    public void removeAdSilently(AdInfo info) {
        interstitialAds.remove(info.getId());
    }
}
