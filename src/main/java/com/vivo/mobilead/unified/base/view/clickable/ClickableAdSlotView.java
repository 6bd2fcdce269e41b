/*
 * Turns a tap on an ad slot view into a click event for the inherited listener, using the
 * coordinates the base slot view recorded.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdSlotView;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S6View;

public class ClickableAdSlotView extends AdSlotView implements S6View {

    private String primaryLabel = StringDecoder.decode(new byte[]{87}, 102);
    private String tertiaryLabel = StringDecryptor.decrypt(new byte[]{}, 229);
    private String quaternaryLabel = StringDecryptor.decrypt(new byte[]{}, 77);

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The event is only built once a listener is known, so a tap with no listener does no
            // work; the flag is true and the view is attached so the receiver can tell which view
            // was hit.
            AdClickEvent adClickEvent = AdClickEvent.create(clickRawX, clickRawY, clickX, clickY, true, ClickSource.CLICK)
                    .setView(v);
            clickListener.onClick(v, adClickEvent);
        }
    }

    public ClickableAdSlotView(Context context) {
        super(context);
    }
}
