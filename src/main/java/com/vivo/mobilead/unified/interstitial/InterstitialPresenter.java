/*
 * Builds the image dialog with this object as both its dialog callback and its widget click
 * listener. The dialog's show, dismissal and clicks therefore all come back here, and each is
 * passed to the interstitial listener.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.largeimage.DialogCallback;
import com.vivo.ad.largeimage.ImageAdDialog;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;

// Shows an image ad in its dialog and tells the listener of its show, clicks and close; an image ad has no player
public class InterstitialPresenter implements DialogCallback, ADWidgetClickListener {
    private final UnifiedVivoInterstitialAdListener listener;
    private final ImageAdDialog dialog;

    public InterstitialPresenter(Activity activity, AdModel adModel, String source, UnifiedVivoInterstitialAdListener listener) {
        this.listener = listener;
        // The ad's app info goes to the dialog along with the model, so adModel must not be null
        // here.
        dialog = new ImageAdDialog(activity, adModel, adModel.getAppInfo(), this, source, this, null,
                android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onShow() {
        listener.onAdShow();
    }

    @Override
    public void dismiss() {
        // The dialog's dismiss callback becomes the ad's close.
        listener.onAdClose();
    }

    @Override
    public void onClick(View view, AdClickEvent event) {
        // Every click reaches the listener in the same way; the view and the event are not passed
        // on.
        listener.onAdClick();
    }
}
