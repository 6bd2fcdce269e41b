/*
 * A rounded view that turns each click into a widget-sourced AdClickEvent carrying the clicked
 * view. It passes that event to the listener held by the base class, if one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseRoundView;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;

public class IndexedClickView2 extends BaseRoundView implements S7View {

    private String keyA = StringDecoder.decode(new byte[]{16}, 33);
    private String keyD = StringDecryptor.decrypt2(new byte[]{}, 139);
    private String keyE = StringDecoder.decode(new byte[]{84}, 97);
    /**
     * The flag goes unchanged to BaseRoundView, which decides what it means.
     */
    public IndexedClickView2(Context context, int flag) {
        super(context, flag);
    }

    @Override
    public void onClick(View view) {
        // Coordinates are the inherited fields, and the event is flagged false and carries the
        // view rather than jump or area results.
        AdClickEvent clickEvent = AdClickEvent.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.WIDGET).setView(view);

        ADWidgetClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            clickListener.onClick(view, clickEvent);
        }
    }
}
