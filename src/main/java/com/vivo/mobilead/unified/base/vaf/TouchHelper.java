/*
 * Records the raw screen positions of one touch sequence and, on release, turns the upward travel
 * into a ratio of the configured slide offset. A ratio of at least one goes to the action
 * listener, together with the stored download flag, action parameter, interaction type and the
 * release coordinates. A press clears the list, so each gesture is measured from its own first
 * point. The setters must run before the release for their values to reach the listener.
 */
package com.vivo.mobilead.unified.base.vaf;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.template.AdActionListener;

import java.util.ArrayList;
import java.util.List;

// A slide over a template part's parent: the touch's points; its ratio is how far it went up in slide
// offsets, and one or more is a slide, which reaches the listener as a gesture
public class TouchHelper implements View.OnTouchListener {
    private final ViewBase view;
    private final List<Pair<Float, Float>> points = new ArrayList<>();
    private boolean autoDL;
    private String actionParam;
    private int interactType;
    private float slideOffset;
    private AdActionListener actionListener;

    public TouchHelper(ViewBase view, View parentView, AdModel adModel) {
        this.view = view;
    }

    public void reset() {
        points.clear();
    }

    public void addPoint(Pair<Float, Float> point) {
        points.add(point);
    }

    /**
     * Example: first y is 900, last y is 600, offset is 200, so (900 - 600) / 200 = 1.5. A
     * downward slide gives a negative ratio. Fewer than two points, or an offset of zero or less,
     * gives 0, so there is no division by zero.
     */
    public double getClickRatio() {
        if (points.size() < 2 || slideOffset <= 0) {
            return 0;
        }
        return (points.get(0).second - points.get(points.size() - 1).second) / slideOffset;
    }

    public boolean isValidClick(double ratio) {
        return ratio >= 1;
    }

    public void setAutoDL(boolean autoDL) {
        this.autoDL = autoDL;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    public void setSlideOffset(float slideOffset) {
        this.slideOffset = slideOffset;
    }

    public void setActionListener(AdActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            reset();
        }
        // Every event adds a point, including the press and the release, so the release position
        // is the last point the ratio uses.
        addPoint(new Pair<>(event.getRawX(), event.getRawY()));
        if (event.getAction() == MotionEvent.ACTION_UP) {
            double ratio = getClickRatio();
            if (isValidClick(ratio) && actionListener != null) {
                // Both the screen and the view-relative release coordinates go out, truncated to
                // int.
                actionListener.onGestureClick(view, autoDL, actionParam, interactType, ratio, (int) event.getRawX(),
                        (int) event.getRawY(), (int) event.getX(), (int) event.getY());
            }
        }
        // Consuming every event, the press included, keeps the move and release events coming to
        // this listener.
        return true;
    }
}
