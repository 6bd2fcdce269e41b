/*
 * Fixes the device-default dialog theme without an action bar and holds the click listener that
 * subclasses report to. Binding the ad data of type T is left to subclasses.
 */
package com.vivo.mobilead.unified.base.view.dialog;

import android.app.Dialog;
import android.content.Context;

import com.vivo.mobilead.unified.base.view.dialog.callback.DialogClickListener;

// A dialog over an ad; its choices reach the click listener
public abstract class BaseAdDialog<T> extends Dialog {
    protected DialogClickListener clickListener;

    public BaseAdDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
    }

    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public abstract void bindAd(T ad);
}
