/*
 * A BaseTouchView subclass that reports each click as a widget-sourced AdClickEvent carrying the
 * clicked view. The coordinates come from fields BaseTouchView provides.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseTouchView;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;

public class TouchClickView extends BaseTouchView implements S8View {
    private String keyA = StringDecoder.decode(new byte[]{5}, 52);
    private String keyC = StringDecryptor.decrypt2(new byte[]{}, 74);
    private String keyE = StringDecoder.decode(new byte[]{27}, 46);
    public TouchClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // No NativeManager calls happen here, so the event carries no jump or area data, and the
        // build has no fallback.
        AdClickEvent clickEvent = AdClickEvent.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.WIDGET).setView(view);

        // The listener is read into a local and checked for null; if none is set, the click is
        // dropped.
        ADWidgetClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            clickListener.onClick(view, clickEvent);
        }
    }
}
