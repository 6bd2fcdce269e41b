/*
 * Wraps an ad's cached image, sized to the given screen width, in a relative layout, and treats
 * each finished touch on it as a widget click. On release it measures the straight line from press
 * to release in screen pixels and stores its length, direction and average speed for the getters.
 * It then reports the release position to the listener. release detaches the layout and drops it,
 * after which getLayout returns null.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.FloatLayerConfig;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.render.AdRenderer;

// One float layer: its image across the screen's width. A touch on it is a click; the swipe's angle (degrees),
// distance (px) and speed (px/ms) are kept for the report
public class FloatLayer {
    private RelativeLayout layout;
    private double angle;
    private double distance;
    private double speed;

    public FloatLayer(Context context, AdModel adModel, int screenWidth, final ADWidgetClickListener listener,
                      FloatLayerConfig config, AdRenderer renderer) {
        layout = new RelativeLayout(context);
        ImageView image = new ImageView(context);
        // The bitmap is read from the resource cache under the config's image URL, not downloaded
        // here.
        image.setImageBitmap(ResourceCache.getInstance().getBitmap(config.getImageUrl()));
        layout.addView(image, new RelativeLayout.LayoutParams(screenWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));
        layout.setOnTouchListener(new View.OnTouchListener() {
            // Press state lives in this listener, and each press overwrites it.
            private float downX;
            private float downY;
            private long downTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    downTime = event.getEventTime();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    double dx = event.getRawX() - downX;
                    double dy = event.getRawY() - downY;
                    // Example: dx 30, dy 40 gives a distance of 50.
                    distance = Math.hypot(dx, dy);
                    // dy is negated because screen y grows downward, so 0 degrees points right and
                    // 90 points up. Example: dx 0, dy -100 gives atan2(100, 0), which is 90.
                    angle = Math.toDegrees(Math.atan2(-dy, dx));
                    // The duration is at least 1 ms, so a press and release in the same
                    // millisecond cannot divide by zero. Example: 300 px in 150 ms gives 2 px/ms.
                    speed = distance / Math.max(1, event.getEventTime() - downTime);
                    // With no listener, the swipe values are still stored.
                    if (listener != null) {
                        listener.onClick(v, AdClickEvent.create((int) event.getRawX(), (int) event.getRawY(),
                                (int) event.getX(), (int) event.getY(), false, ClickSource.WIDGET));
                    }
                }
                // Consuming the press keeps the move and release events coming.
                return true;
            }
        });
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    public void release() {
        // The parent check covers a layout that was never added or was already removed.
        if (layout != null && layout.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) layout.getParent()).removeView(layout);
        }
        layout = null;
    }

    public double getAngle() {
        return angle;
    }

    public double getDistance() {
        return distance;
    }

    public double getSpeed() {
        return speed;
    }
}
