/*
 * Builds a click report when this ad action view is tapped and hands it to the listener inherited
 * from the base action view. The event carries the raw screen and view-local touch coordinates
 * held by the base class, a click flag of true, the plain click source and the tapped view itself.
 * The event is always built, but it reaches no one when no listener is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecryptor;
import app.cipher.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseActionView;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class ChainedClickView extends BaseActionView implements S9View {

    private String secondaryLabel = StringDecryptor.decrypt(new byte[]{}, 18);
    private String tertiaryLabel = StringDecoder.decode(new byte[]{-26}, 210);
    private String quaternaryLabel = StringDecoder.decode(new byte[]{-57}, 242);

    @Override
    public void onClick(View v) {
        // The event is assembled with chained setters rather than the create factory, and no jump
        // result or area is looked up, so there is no fallback path.
        AdClickEvent adClickEvent = new AdClickEvent()
                .setRawX(clickRawX)
                .setRawY(clickRawY)
                .setX(clickX)
                .setY(clickY)
                .setClickFlag(true)
                .setClickSource(ClickSource.CLICK)
                .setView(v);
        if (clickListener != null) {
            clickListener.onClick(v, adClickEvent);
        }
    }

    public ChainedClickView(Context context) {
        super(context);
    }
}
