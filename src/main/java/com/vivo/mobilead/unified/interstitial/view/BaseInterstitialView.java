/*
 * Abstract base for interstitial views; it only passes the context to BaseClickView.
 */
package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;

import com.vivo.ad.view.BaseClickView;

public abstract class BaseInterstitialView extends BaseClickView {

    public BaseInterstitialView(Context context) {
        super(context);
    }
}
