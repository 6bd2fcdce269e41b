/*
 * An abstract BaseClickableView that adds nothing beyond forwarding the context.
 */
package com.vivo.ad.view;

import android.content.Context;

public abstract class BaseActionView extends BaseClickableView {

    public BaseActionView(Context context) {
        super(context);
    }
}
