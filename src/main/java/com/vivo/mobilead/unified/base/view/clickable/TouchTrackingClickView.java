/*
 * An interstitial base view that records where each touch is released and uses those coordinates
 * in its own click report. The constructor registers the view as its own click listener.
 * onTouchEvent stores the release position, and the framework's click then reaches onClick, which
 * attaches the NativeManager area and jump result. The event goes to the listener given through
 * setOnADWidgetClickListener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.BaseInterstitialView;

public class TouchTrackingClickView extends BaseInterstitialView implements View.OnClickListener, S1View {
    /**
     * Receives the click event; it stays null until setOnADWidgetClickListener is called, and
     * until then taps are dropped after the event is built.
     */
    private ADWidgetClickListener adClickListener;
    /**
     * Last release position relative to this view; it starts at 0, so a click fired with no
     * earlier ACTION_UP, for example through performClick, reports 0,0.
     */
    private int upX = 0;
    private int upY = 0;
    /**
     * Last release position on screen, with the same 0 default as the view-local pair.
     */
    private int rawUpX = 0;
    private int rawUpY = 0;
    private String primaryLabel = StringDecoder.decode(new byte[]{-101}, 170);
    private String secondaryLabel = StringDecoder.decode(new byte[]{-91}, 151);
    private String tertiaryLabel = StringDecoder.decode(new byte[]{-47}, 229);

    @Override
    public void onClick(View view) {
        AdClickEvent adClickEvent;
        try {
            // The area is looked up before the jump result here. If getArea throws, handlerJump is
            // not called and the listener receives an empty event.
            adClickEvent = AdClickEvent.create(rawUpX, rawUpY, upX, upY, false, ClickSource.CLICK)
                    .setArea(NativeManager.getInstance().getArea(view))
                    .setJumpResult(NativeManager.getInstance().handlerJump(view));
        } catch (Exception e) {
            adClickEvent = new AdClickEvent();
        }
        if (this.adClickListener != null) {
            this.adClickListener.onClick(view, adClickEvent);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Remember where the touch was released for the click report
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The casts drop the fractional pixel part, for example a raw X of 120.7 is stored as
            // 120.
            this.rawUpX = (int) event.getRawX();
            this.rawUpY = (int) event.getRawY();
            this.upX = (int) event.getX();
            this.upY = (int) event.getY();
        }
        // The coordinates are stored before the framework's own handling, so the click that this
        // release triggers reports this tap and not the previous one.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        // Replaces any earlier listener; passing null stops events from being delivered.
        this.adClickListener = listener;
    }

    public TouchTrackingClickView(Context context) {
        super(context);
        // Registers this view as its own click listener so that framework taps reach onClick
        // above.
        setOnClickListener(this);
    }
}
