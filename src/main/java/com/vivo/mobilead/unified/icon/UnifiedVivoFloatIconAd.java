/*
 * Loads an icon ad through the base unified ad and places its icon on an activity's content frame
 * at given pixel margins. Ready, failure, show and click go to the listener. Each showAd first
 * removes the icon it added before, so one instance shows at most one icon, and destroy removes
 * it.
 */
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseUnifiedAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.widget.AdIconView;

public class UnifiedVivoFloatIconAd extends BaseUnifiedAd {
    private final UnifiedVivoFloatIconAdListener listener;
    private AdIconView iconView;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        super(activity, adParams);
        this.listener = listener;
    }

    // The loaded ad's icon floats over the activity's content at x, y
    public void showAd(Activity activity, int x, int y) {
        // Before a load succeeds there is no model, and showAd does nothing and tells the listener
        // nothing.
        if (adModel == null) {
            return;
        }
        destroy();
        iconView = new AdIconView(activity, 0);
        iconView.bindData(adModel);
        iconView.setOnADWidgetItemClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickEvent event) {
                listener.onAdClick();
            }
        });
        // -2 is WRAP_CONTENT. x and y become left and top margins inside the content frame, in
        // pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.leftMargin = x;
        params.topMargin = y;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(iconView, params);
        // onAdShow fires as soon as the view is added, not when it is drawn.
        listener.onAdShow();
    }

    public void destroy() {
        // The parent check lets destroy run again, or before any show, without failing.
        if (iconView != null && iconView.getParent() != null) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
        iconView = null;
    }

    @Override
    protected void onAdReady() {
        listener.onAdReady();
    }

    @Override
    protected void onAdFailed(VivoAdError error) {
        listener.onAdFailed(error);
    }
}
