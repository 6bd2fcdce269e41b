package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.InteractGuide;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;

public class InteractionUtils {

    // An ad whose interaction is a slide over its image (mode 2) gets a guide's slide area there, once
    public static InteractGuide bindInteraction(Context context, View view, AdModel adModel, InteractGuide handle,
                                                ADWidgetClickListener listener) {
        if (handle != null || adModel == null || adModel.getInteractMode() != 2 || !(view instanceof ViewGroup)) {
            return handle;
        }
        InteractGuide guide = new InteractGuide(context, adModel, listener, null);
        ((ViewGroup) view).addView(guide.createView());
        return guide;
    }
}
