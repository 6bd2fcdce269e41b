/*
 * The constructor parses the params into ad entries, looks up the position named by each entry and
 * that position's loaded ad data, and wraps each ad it finds in an AdBannerView. Entries whose
 * position or data is missing are skipped. The render, error and close-listener calls then go to
 * every view, so this one object stands for all of them.
 */
package ad.splash.dual;

import android.content.Context;

import ad.view.overlay.AdCloseListener;
import ad.view.overlay.NativeAdListener2;
import app.ads.core.nativead.AdData;
import app.ads.core.nativead.NativeAdBean;
import app.ads.manager.ActivityAdHost;
import app.ads.manager.AdInfo;
import app.ads.manager.AdManager;

import java.util.ArrayList;
import java.util.List;

// The loaded native ads of the positions that the params list, shown together, each in its banner view
public class DualAdView implements NativeAdListener2 {

    private final List<NativeAdListener2> views = new ArrayList<>();

    public DualAdView(Context context, String params) {
        for (AdInfo info : AdManager.getAdManager().parseAdList(params)) {
            AdInfo position = AdManager.getAdManager().getAdParam(info.getAdName());
            // A missing position gives null data, so the entry is skipped rather than failing.
            AdData data = position == null ? null : AdManager.getAdManager().getAdListener(position);
            if (data != null) {
                // The cast requires the loaded data to be a NativeAdBean; any other AdData type
                // throws ClassCastException.
                views.add(new AdBannerView(context, (NativeAdBean) data));
            }
        }
    }

    @Override
    public void onAdRendered(ActivityAdHost host) {
        for (NativeAdListener2 view : views) {
            view.onAdRendered(host);
        }
    }

    // The game's click goes to the first ad
    @Override
    public void onClick() {
        // With no ads loaded, the click does nothing.
        if (!views.isEmpty()) {
            views.get(0).onClick();
        }
    }

    @Override
    public void onAdError() {
        for (NativeAdListener2 view : views) {
            view.onAdError();
        }
    }

    @Override
    public void setCloseListener(AdCloseListener listener) {
        for (NativeAdListener2 view : views) {
            view.setCloseListener(listener);
        }
    }
}
