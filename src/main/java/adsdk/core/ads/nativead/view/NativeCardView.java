package adsdk.core.ads.nativead.view;

import android.content.Context;

import ad.splash.dual.AdBannerView;
import app.ads.core.nativead.NativeAdBean;

// The card style of a native ad: the template banner view
public class NativeCardView extends AdBannerView {

    public NativeCardView(Context context, NativeAdBean bean) {
        super(context, bean);
    }
}
