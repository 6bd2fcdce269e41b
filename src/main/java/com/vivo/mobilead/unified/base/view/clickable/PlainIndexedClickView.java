/*
 * A BaseClickFrame subclass that also carries the S7View interface. It reports each click to the
 * inherited widget listener as an event holding the stored coordinates and the clicked view.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseClickFrame;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;

public class PlainIndexedClickView extends BaseClickFrame implements S7View {

    private String keyD = StringDecryptor.decrypt2(new byte[]{}, 110);
    private String keyE = StringDecryptor.decrypt2(new byte[]{}, 178);
    private String keyA = StringDecoder.decode(new byte[]{87}, 102);

    public PlainIndexedClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {

        // The coordinates are the fields inherited from BaseClickFrame; the false flag and the
        // widget source match the other plain click views.
        AdClickEvent clickEvent = AdClickEvent.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.WIDGET).setView(view);

        // The listener is copied to a local and checked for null, so an unset listener simply
        // drops the click.
        ADWidgetClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            clickListener.onClick(view, clickEvent);
        }
    }
}
