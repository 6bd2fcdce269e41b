package ad.floaticon;

import app.ads.core.nativead.AdData;
import app.ads.manager.ActivityAdHost;
import app.ads.manager.AdInfo;
import app.ads.manager.AdManager;
import app.init.SdkManager;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;

// The splash drawn from a native ad: loaded like any native ad, shown as the app's splash view
public class SplashAdController {

    private final SecurityReporter loader = new SecurityReporter();

    // An ad that the game waits for shows as soon as it has loaded
    public void loadMsg(final AdInfo info) {
        new VivoNativeAd(SdkManager.instance().getTopActivity(), new NativeAdParams.Builder(info.getPosId()).build(),
                new NativeAdLoadListener(loader, info) {
                    @Override
                    public void onADLoaded(List<NativeResponse> list) {
                        super.onADLoaded(list);
                        if (info.opening) {
                            openSplash(info, null);
                        }
                    }
                }).loadAd();
    }

    public void openSplash(AdInfo info, ActivityAdHost host) {
        AdData data = AdManager.getAdManager().getAdListener(info);
        if (data == null) {
            info.reportShowFailure("", "no native splash");
            return;
        }
        AdManager.getAdManager().nativeAdManager.showNatSplash(data);
    }

    public void clearTimeOutAd(AdInfo info) {
        loader.clearTimeOutAd(info);
    }

    public void onPause() {
        loader.onPause();
    }

    public void onResume() {
        loader.onResume();
    }
}
