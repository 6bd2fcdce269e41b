/*
 * An abstract BaseAdView subclass that only passes the context to its parent.
 */
package com.vivo.ad.view;

import android.content.Context;

import com.vivo.mobilead.unified.base.view.BaseAdView;

public abstract class AdSlotView extends BaseAdView {

    public AdSlotView(Context context) {
        super(context);
    }
}
