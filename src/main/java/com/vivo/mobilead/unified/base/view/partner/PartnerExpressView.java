/*
 * Hosts a partner network's ready-made ad view inside the express-view frame: the constructor adds
 * the view that the network's ad returns as a child of this frame.
 */
package com.vivo.mobilead.unified.base.view.partner;

import android.content.Context;

import com.vivo.mobilead.unified.express.ExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import vendor.ads.api.ad.express.NativeAd;

// A partner network's express ad, drawn by the network
public class PartnerExpressView extends VivoNativeExpressView {

    public PartnerExpressView(Context context, NativeAd nativeAd, String requestId, String positionId, String mediaId,
                              ExpressAd expressAd) {
        super(context);
        addView(nativeAd.getView());
    }
}
