/*
 * Registers a loaded ad's view with the SecurityReporter and, for bidding ads, first sends the
 * vivo win notification.
 */
package ad.floaticon;

import app.ads.core.nativead.AdData;
import app.ads.core.nativead.NativeAdBean;
import app.ads.core.nativead.NativeAdHolder;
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

    /**
     * When bidding, the response is read from the bean cached under the info id rather than from
     * the bean field, so that bean must still be cached; ShowCallback.onRejected and CloseCallback
     * remove it.
     */
    public void registerAd(NativeAdHolder holder, List<View> sensitiveViews, FrameLayout.LayoutParams params) {
        if (loadListener.info.isBidding()) {
            NativeResponse response = (NativeResponse) loadListener.reporter.mNativeBeans.get(loadListener.info.getId()).getResponse();
            // The win price is the value AdConfigLoader.randomSizeRange returns for the bid price.
            int winPrice = AdConfigLoader.randomSizeRange(response.getPrice());
            response.sendWinNotification(winPrice);
        }

        // The holder's view must be a ViewGroup for this cast.
        loadListener.reporter.registerView((ViewGroup) holder.getView(), sensitiveViews, loadListener.info, params, bean);
    }
}
