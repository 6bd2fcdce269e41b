package adsdk.core.ads.nativead.view;

import android.content.Context;

import ad.splash.dual.NativeAdView;
import app.ads.core.nativead.NativeAdBean;

// The feed style of a native ad: the native template view
public class NativeFlowView extends NativeAdView {

    public NativeFlowView(Context context, NativeAdBean bean) {
        super(context, bean);
    }
}
