/*
 * Abstract base for interstitial widgets; it only passes the context to BaseClickView.
 */
package com.vivo.mobilead.unified.interstitial.widget;

import android.content.Context;

import com.vivo.ad.view.BaseClickView;

public abstract class InterstitialBaseView extends BaseClickView {

    public InterstitialBaseView(Context context) {
        super(context);
    }
}
