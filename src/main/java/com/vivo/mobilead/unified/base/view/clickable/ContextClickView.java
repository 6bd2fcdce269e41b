/*
 * Turns a click on this view into an AdClickEvent and hands it to the registered widget listener.
 * The coordinates come from fields inherited from BaseClickView, so the event holds whatever
 * values the base class stored there.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseClickView;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;

public class ContextClickView extends BaseClickView implements S3View{

    private String keyC = StringDecoder.decode(new byte[]{6}, 53);
    private String keyD = StringDecoder.decode(new byte[]{-30}, 214);
    private String keyE = StringDecoder.decode(new byte[]{-91}, 144);

    public ContextClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {

        // The event carries the clicked view itself, but no jump or area data, and is tagged as a
        // widget-sourced click.
        AdClickEvent clickEvent = AdClickEvent.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.WIDGET).setView(view);

        // The listener is read into a local, so the null check and the call use the same
        // reference; with no listener set, the click is dropped.
        ADWidgetClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            clickListener.onClick(view, clickEvent);
        }
    }
}
