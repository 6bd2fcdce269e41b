/*
 * A plain View base that listens for its own clicks and keeps the last release point of a touch,
 * in screen and local coordinates, for subclasses to report through the ad click listener they
 * hold.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;

public abstract class BaseClickableView extends View implements View.OnClickListener {
    /**
     * Raw values are screen coordinates, while clickX and clickY are relative to this view; the
     * casts drop fractions, e.g. 120.7 becomes 120.
     */
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected ADWidgetClickListener clickListener;

    public BaseClickableView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        this.clickListener = listener;
    }

    // Where the touch was released goes with the click
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }
}
