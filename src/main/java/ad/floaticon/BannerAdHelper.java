/*
 * Keeps two maps keyed by AdInfo id: the vivo banner object, held from loadBanner until a failure,
 * close or timeout, and the view that the SDK hands over in onAdReady. openBanner can only add a
 * view that onAdReady has stored, so a load must come first and finish. closeBanner and
 * clearTimeOutAd destroy the object and forget both entries, so a later open for that id reports a
 * show failure. closeBanner, which the banner's own close also triggers, then tells AdInfo of the
 * close.
 */
package ad.floaticon;

import android.util.SparseArray;
import android.view.View;

import app.ads.manager.ActivityAdHost;
import app.ads.manager.AdInfo;
import app.init.SdkManager;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

// Banner ads: loaded for a position, shown over the activity, closed by the game or by the banner's close
public class BannerAdHelper {

    /**
     * One ad object per AdInfo id; a second load for the same id replaces the stored object
     * without destroying it.
     */
    private final SparseArray<UnifiedVivoBannerAd> bannerAds = new SparseArray<>();
    /**
     * Filled only in onAdReady, so a view exists only for a load that succeeded.
     */
    private final SparseArray<View> bannerViews = new SparseArray<>();

    public void loadBanner(final AdInfo info) {
        UnifiedVivoBannerAd bannerAd = new UnifiedVivoBannerAd(SdkManager.instance().getTopActivity(),
                new AdParams.Builder(info.getPosId()).build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View adView) {
                bannerViews.put(info.getId(), adView);
                info.onReady();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                bannerAds.remove(info.getId());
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
                closeBanner(info);
            }
        });
        // Stored before loading starts, so the failure callback's remove finds this entry.
        bannerAds.put(info.getId(), bannerAd);
        bannerAd.loadAd();
    }

    public void openBanner(AdInfo info, ActivityAdHost host) {
        View bannerView = bannerViews.get(info.getId());
        // A missing view or a null host is reported as a show failure instead of throwing.
        if (bannerView == null || host == null) {
            info.reportShowFailure("", "no banner");
            return;
        }
        host.addADView(bannerView, info.getAdType());
    }

    public void closeBanner(AdInfo info) {
        clearTimeOutAd(info);
        info.closeAd();
    }

    public void clearTimeOutAd(AdInfo info) {
        UnifiedVivoBannerAd bannerAd = bannerAds.get(info.getId());
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // Both removals run even when no ad object was found, so a view left from an earlier load
        // is dropped too.
        bannerAds.remove(info.getId());
        bannerViews.remove(info.getId());
    }
}
