/*
 * Reports a tap on a clickable base view to the inherited listener. The click event uses the
 * recorded coordinates, a click flag of false, the plain click source and the tapped view.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseClickableView;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class ClickableView extends BaseClickableView implements S1View {

    private String primaryLabel = StringDecoder.decode(new byte[]{47}, 30);
    private String secondaryLabel = StringDecryptor.decrypt(new byte[]{}, 102);
    private String tertiaryLabel = StringDecryptor.decrypt(new byte[]{}, 61);

    public ClickableView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // No jump result or area is set, and there is no fallback event. The event is built before
        // the listener check, so it is discarded when no listener is set.
        AdClickEvent adClickEvent = AdClickEvent.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.CLICK).setView(v);
        if (this.clickListener != null) {
            this.clickListener.onClick(v, adClickEvent);
        }
    }
}
