/*
 * Reports a tap on a touch base view to the inherited listener. The click event carries the
 * coordinates that base class recorded, a click flag of false, the plain click source and the
 * tapped view.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseTouchView;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class ClickableWidget extends BaseTouchView implements S1View {

    private String primaryLabel = StringDecryptor.decrypt(new byte[]{}, 220);
    private String secondaryLabel = StringDecoder.decode(new byte[]{47}, 29);
    private String tertiaryLabel = StringDecoder.decode(new byte[]{21}, 33);

    public ClickableWidget(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // No NativeManager lookup is made here, so the event never includes a jump result or area.
        // The event is built whether or not a listener is present.
        AdClickEvent adClickEvent = AdClickEvent.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.CLICK).setView(v);
        if(this.clickListener != null){
            this.clickListener.onClick(v, adClickEvent);
        }
    }
}
