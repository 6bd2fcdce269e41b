/*
 * Abstract subclass of BaseClickableView; its only member passes a Context up to the parent.
 */
package com.vivo.ad.view;

import android.content.Context;

public abstract class BaseClickLayout extends BaseClickableView {

    public BaseClickLayout(Context context) {
        super(context);
    }
}
