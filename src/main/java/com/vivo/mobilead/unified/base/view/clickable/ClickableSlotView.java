/*
 * Reports taps on an ad slot view only when a listener is set. The click event carries the
 * recorded coordinates, a click flag of true, both metrics at -1.0, and the jump result and area
 * from NativeManager. Unlike the base ad views, it does not call handleClick first.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdSlotView;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class ClickableSlotView extends AdSlotView implements S9View {

    private String secondaryLabel = StringDecryptor.decrypt(new byte[]{}, 87);
    private String tertiaryLabel = StringDecoder.decode(new byte[]{-4}, 200);
    private String quaternaryLabel = StringDecoder.decode(new byte[]{-31}, 212);

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            AdClickEvent adClickEvent;
            try {
                // Any throwable while building, including from NativeManager, is caught. The
                // listener still gets one empty event for the tap, so the click is never lost.
                adClickEvent = AdClickEvent.create(clickRawX, clickRawY, clickX, clickY, true, ClickSource.CLICK)
                        .setSecondaryMetric(-1.0)
                        .setPrimaryMetric(-1.0)
                        .setJumpResult(NativeManager.getInstance().handlerJump(v))
                        .setArea(NativeManager.getInstance().getArea(v));
            } catch (Throwable ignore) {
                adClickEvent = new AdClickEvent();
            }
            clickListener.onClick(v, adClickEvent);
        }
    }

    public ClickableSlotView(Context context) {
        super(context);
    }
}
