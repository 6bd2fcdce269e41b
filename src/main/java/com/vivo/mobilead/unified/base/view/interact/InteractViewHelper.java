/*
 * Creates a distance-tracking image view for an ad, sets its slide threshold from the ad's style
 * config when that config exists, sends its widget clicks to an interact listener, and inserts it
 * into a container at a given child index.
 */
package com.vivo.mobilead.unified.base.view.interact;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.DistanceImageView;
import com.vivo.ad.view.InteractGuide;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;

public class InteractViewHelper {

    // Adds a slide area at the index of the container, its slide a widget click; answers its id
    public static int addInteractView(final InteractListener listener, int index, AdModel adModel, Context context,
                                      ViewGroup container, InteractGuide guide) {
        DistanceImageView view = new DistanceImageView(context);
        // The generated id is returned, so the caller can find the view again.
        view.setId(View.generateViewId());
        // If the model, config or style is missing, no threshold is set here.
        if (adModel != null && adModel.getAdConfig() != null && adModel.getAdConfig().getAdStyle() != null) {
            view.setDistanceThreshold(adModel.getAdConfig().getAdStyle().getDistanceThreshold());
        }
        view.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickEvent event) {
                // The listener must not be null when a click arrives.
                listener.onWidgetClick(view, event);
            }
        });
        // The index follows ViewGroup.addView: -1 appends, and an index past the child count
        // throws.
        container.addView(view, index);
        return view.getId();
    }
}
