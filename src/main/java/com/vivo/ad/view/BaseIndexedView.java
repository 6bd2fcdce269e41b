/*
 * An abstract BaseRoundView that passes one radius for all four corners.
 */
package com.vivo.ad.view;

import android.content.Context;

public abstract class BaseIndexedView extends BaseRoundView {

    public BaseIndexedView(Context context, int radius) {
        super(context, radius);
    }
}
