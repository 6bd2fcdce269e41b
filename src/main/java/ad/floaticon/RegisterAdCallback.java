package ad.floaticon;

import app.ads.platform.bean.AdData;
import app.ads.platform.bean.NativeAdBean;
import app.ads.platform.bean.NativeAdHolder;
import app.ad.util.AdConfigLoader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.nativead.NativeResponse;

import java.util.List;

public class RegisterAdCallback implements AdData.NativeAdRegisterCallback {
    public final NativeAdLoadListener loadListener;

    public final NativeAdBean bean;

    public RegisterAdCallback(NativeAdLoadListener nativeAdLoadListener, NativeAdBean nativeAdBean) {
        loadListener = nativeAdLoadListener;
        bean = nativeAdBean;
    }

    public void registerAd(NativeAdHolder holder, List<View> sensitiveViews, FrameLayout.LayoutParams params) {
        if (loadListener.info.isBidding()) {
            NativeResponse response = (NativeResponse) loadListener.reporter.mNativeBeans.get(loadListener.info.getId()).getResponse();
            int winePrice = AdConfigLoader.randomSizeRange(response.getPrice());
            response.sendLossNotification(1, winePrice);
        }

        loadListener.reporter.registerView((ViewGroup) holder.getView(), sensitiveViews, loadListener.info, params, bean);
    }
}
