/*
 * An interstitial view that records its own touch coordinates and handles its own clicks. When a
 * touch is released it stores the raw and view-local positions. The click that follows reports
 * them, with NativeManager's area and jump results, to the listener kept in this class's own
 * field. setOnADWidgetClickListener must be called before clicks are reported; until then they are
 * dropped.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.widget.InterstitialBaseView;

public class TrackingClickView extends InterstitialBaseView implements View.OnClickListener, S8View {

    /**
     * This class keeps its own listener reference, set only through setOnADWidgetClickListener
     * below.
     */
    private ADWidgetClickListener clickListener;
    /**
     * The four positions start at 0, so a click with no recorded release reports (0, 0) for both
     * screen and view coordinates.
     */
    private int raw_x = 0;
    private int raw_y = 0;
    private int local_x = 0;
    private int local_y = 0;

    private String keyA = StringDecoder.decode(new byte[]{111}, 94);
    private String keyC = StringDecryptor.decrypt2(new byte[]{}, 136);
    private String keyE = StringDecryptor.decrypt2(new byte[]{}, 199);

    public TrackingClickView(Context context) {
        super(context);
        // The view registers itself as its own click listener, which routes clicks into onClick
        // below.
        setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // remember where the touch was released for the click report
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The float positions are cut to int by the cast, e.g. a raw x of 120.7 is stored as
            // 120. getRawX/getRawY are screen positions, and getX/getY are relative to this view.
            raw_x = (int) event.getRawX();
            raw_y = (int) event.getRawY();
            local_x = (int) event.getX();
            local_y = (int) event.getY();
        }

        // The coordinates are saved before the event is passed on, so the base class's touch
        // handling still runs and a click from this release sees the new values.
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        AdClickEvent clickEvent = new AdClickEvent();
        try {
            // Here the area is fetched before the jump is handled, so a failing area lookup means
            // no jump is handled and the empty event is reported.
            clickEvent = AdClickEvent.create(raw_x, raw_y, local_x, local_y, false, ClickSource.WIDGET)
                    .setArea(NativeManager.getInstance().getArea(view)).setJumpResult(NativeManager.getInstance().handlerJump(view));
        } catch (Exception e) {
            // on failure the empty click info is reported
        }

        // The field is read directly, so it could be replaced between this check and the call.
        if (clickListener != null) {
            clickListener.onClick(view, clickEvent);
        }
    }

    @Override
    public void setOnADWidgetClickListener(ADWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
