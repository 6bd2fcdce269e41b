/*
 * Tracks each gesture from its down to its up event in screen coordinates, converts the
 * straight-line distance to dp, keeps it for getDistance, and calls the ad click listener with the
 * release point once it reaches the threshold.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;
import com.vivo.mobilead.util.DisplayUtils;

// An image that takes a slide of at least the threshold (in dp) as a click
public class DistanceImageView extends ImageView {
    /**
     * 10 dp until a caller sets its own.
     */
    private float distanceThreshold = 10.0F;
    private double distance;
    private float downX;
    private float downY;
    private ADWidgetClickListener clickListener;

    public DistanceImageView(Context context) {
        super(context);
    }

    public void setDistanceThreshold(float distanceThreshold) {
        this.distanceThreshold = distanceThreshold;
    }

    public double getDistance() {
        return distance;
    }

    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // e.g. down at (100, 200) and up at (130, 240) gives a hypotenuse of 50 px, which
            // px2dp turns into dp before the comparison; it is stored even when no listener is
            // set.
            distance = DisplayUtils.px2dp(getContext(), (float) Math.hypot(event.getRawX() - downX, event.getRawY() - downY));
            if (distance >= distanceThreshold && clickListener != null) {
                clickListener.onClick(this, AdClickEvent.create((int) event.getRawX(), (int) event.getRawY(),
                        (int) event.getX(), (int) event.getY(), false, ClickSource.CLICK));
            }
        }
        // Consumes every event without calling super, so no ordinary click or long-press handling
        // runs for this view.
        return true;
    }
}
