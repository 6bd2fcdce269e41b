/*
 * Builds a full-width, 56 dp high, translucent black DistanceImageView with this object as its
 * click listener. When a slide passes the threshold, the release point and distance are stored for
 * the report getters, and the event goes to the interact listener when one is given, otherwise to
 * the plain click listener.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.interact.InteractListener;
import com.vivo.mobilead.util.DisplayUtils;

// The strip that asks for a slide; the last slide's place and distance go into the interaction report
public class InteractGuide implements ADWidgetClickListener {
    private final Context context;
    private final AdModel adModel;
    private final ADWidgetClickListener clickListener;
    private final InteractListener interactListener;
    private double reportX;
    private double reportY;
    private double reportDistance;

    public InteractGuide(Context context, AdModel adModel, ADWidgetClickListener clickListener, InteractListener interactListener) {
        this.context = context;
        this.adModel = adModel;
        this.clickListener = clickListener;
        this.interactListener = interactListener;
    }

    public View createView() {
        DistanceImageView view = new DistanceImageView(context);
        // The ad style's threshold replaces the view's 10 dp default only when the model, its
        // config and its style are all present.
        if (adModel != null && adModel.getAdConfig() != null && adModel.getAdConfig().getAdStyle() != null) {
            view.setDistanceThreshold(adModel.getAdConfig().getAdStyle().getDistanceThreshold());
        }
        view.setBackgroundColor(0x66000000);
        view.setLayoutParams(new RelativeLayout.LayoutParams(-1, DisplayUtils.dp2px(context, 56)));
        view.setOnADWidgetClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view, AdClickEvent event) {
        reportX = event.x;
        reportY = event.y;
        // Assumes the clicked view is a DistanceImageView as built in createView; any other view
        // here would throw a ClassCastException.
        reportDistance = ((DistanceImageView) view).getDistance();
        // Only one listener hears the event, and the interact listener takes precedence.
        if (interactListener != null) {
            interactListener.onDialogClick(event);
        } else if (clickListener != null) {
            clickListener.onClick(view, event);
        }
    }

    public double getReportX() {
        return reportX;
    }

    public double getReportY() {
        return reportY;
    }

    public double getReportDistance() {
        return reportDistance;
    }
}
