/*
 * Reports taps on an indexed ad view as click events with a click flag of false, the recorded
 * coordinates, and the jump result and area from NativeManager. The event is built and handlerJump
 * is called even when no listener is set. An Exception during the build leaves the listener with
 * an empty event.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseIndexedView;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class ClickableIconView extends BaseIndexedView implements S9View {

    private String secondaryLabel = StringDecoder.decode(new byte[]{67}, 113);
    private String tertiaryLabel = StringDecryptor.decrypt(new byte[]{}, 218);
    private String quaternaryLabel = StringDecryptor.decrypt(new byte[]{}, 227);

    @Override
    public void onClick(View v) {
        AdClickEvent adClickEvent;
        try {
            // The flag passed is false here, whereas the container and slot views pass true, so
            // receivers can tell the two kinds of tap apart by that value.
            adClickEvent = AdClickEvent.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.CLICK)
                    .setJumpResult(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception ignore) {
            adClickEvent = new AdClickEvent();
        }
        if (clickListener != null) {
            clickListener.onClick(v, adClickEvent);
        }
    }

    /**
     * adType goes straight to the indexed base view; this class keeps no copy of it.
     */
    public ClickableIconView(Context context, int adType) {
        super(context, adType);
    }
}
