/*
 * A BaseClickFrame subclass that turns each click into a widget-sourced AdClickEvent carrying the
 * clicked view. It passes the event to the inherited listener when one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseClickFrame;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;

public class PlainClickView extends BaseClickFrame implements S8View {

    private String keyA = StringDecryptor.decrypt2(new byte[]{}, 30);
    private String keyC = StringDecryptor.decrypt2(new byte[]{}, 129);
    private String keyE = StringDecoder.decode(new byte[]{-23}, 220);

    /**
     * Only the Context reaches the base frame; no extra setup happens.
     */
    public PlainClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // This build has no try block, so an exception thrown by create or setView would propagate
        // out of onClick.
        AdClickEvent clickEvent = AdClickEvent.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.WIDGET).setView(view);

        ADWidgetClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            clickListener.onClick(view, clickEvent);
        }
    }
}
