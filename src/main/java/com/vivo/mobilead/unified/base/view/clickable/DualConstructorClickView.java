/*
 * A rounded view that reports clicks to a widget listener, with either an int flag or a radii
 * array passed to BaseRoundView. On a click it asks NativeManager to handle the jump for the view
 * and to supply the view's area, and attaches both results to the event. If any step throws, the
 * listener still gets a call, but with an empty event.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseRoundView;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;

public class DualConstructorClickView extends BaseRoundView implements S8View {

    private String keyA;
    private String keyC;
    private String keyE;
    /**
     * The flag is passed unchanged to BaseRoundView, and the three string fields are then set with
     * values that differ from those in the radii constructor.
     */
    public DualConstructorClickView(Context context, int flag) {
        super(context, flag);
        keyA = StringDecoder.decode(new byte[]{-70}, 139);
        keyC = StringDecoder.decode(new byte[]{87}, 100);
        keyE = StringDecoder.decode(new byte[]{-81}, 154);
    }

    @Override
    public void onClick(View view) {
        // Starts as an empty event, so the listener still receives a non-null event when the build
        // below fails.
        AdClickEvent clickEvent = new AdClickEvent();
        try {
            // handlerJump runs before getArea, so if getArea throws the jump has already been
            // handled, yet the listener gets the empty event because the assignment never
            // completes.
            clickEvent = AdClickEvent.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.WIDGET).setJumpResult(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
            // on failure the empty click info is reported
        }

        ADWidgetClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            clickListener.onClick(view, clickEvent);
        }
    }

    /**
     * The radii array is passed to BaseRoundView as is.
     */
    public DualConstructorClickView(Context context, float[] radii) {
        super(context, radii);
        keyA = StringDecoder.decode(new byte[]{-17}, 222);
        keyC = StringDecoder.decode(new byte[]{32}, 19);
        keyE = StringDecryptor.decrypt2(new byte[]{}, 137);
    }
}
