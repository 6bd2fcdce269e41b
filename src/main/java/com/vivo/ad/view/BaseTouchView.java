/*
 * Abstract BaseClickableView subclass whose one constructor just hands its Context to the parent.
 */
package com.vivo.ad.view;

import android.content.Context;

public abstract class BaseTouchView extends BaseClickableView {

    public BaseTouchView(Context context) {
        super(context);
    }
}
