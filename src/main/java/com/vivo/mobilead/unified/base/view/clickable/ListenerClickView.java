/*
 * An ad view whose clicks first go through the base class's handleClick and are then reported to
 * the listener. The event uses click mode 1 and -1.0 for both metrics, plus the area and jump
 * results from NativeManager. Its constructors chain down to the three-argument form with null
 * attributes and style 0.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.BaseAdView;

public class ListenerClickView extends BaseAdView implements S2View {

    private String keyA = StringDecoder.decode(new byte[]{106}, 91);
    private String keyD = StringDecoder.decode(new byte[]{49}, 5);
    private String keyE = StringDecryptor.decrypt2(new byte[]{}, 19);

    public ListenerClickView(Context context) {
        this(context, null);
    }

    public ListenerClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListenerClickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, nothing here runs: handleClick is skipped as well as the report.
        if (clickListener != null) {
            // handleClick is given clickTarget and runs before the event is built, so any error in
            // building the event cannot stop it.
            handleClick(clickTarget);
            AdClickEvent clickEvent = new AdClickEvent();
            try {
                // Here the area is fetched before the jump is handled, the reverse of the other
                // reporting views. Catching Throwable means errors as well as exceptions fall back
                // to the empty event.
                clickEvent = AdClickEvent.create(clickRawX, clickRawY, clickX, clickY, true, ClickSource.WIDGET)
                        .setClickMode(1)
                        .setPrimaryMetric(-1.0)
                        .setSecondaryMetric(-1.0)
                        .setArea(NativeManager.getInstance().getArea(view))
                        .setJumpResult(NativeManager.getInstance().handlerJump(view));
            } catch (Throwable e) {
                // on failure the empty click info is reported
            }
            // The listener gets the event whether or not the build succeeded.
            clickListener.onClick(view, clickEvent);
        }
    }
}
