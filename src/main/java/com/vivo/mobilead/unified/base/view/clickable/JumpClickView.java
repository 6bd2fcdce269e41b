/*
 * Reports taps on an indexed ad view as click events with a click flag of false, the recorded
 * coordinates, and the jump result and area from NativeManager. The event is built before the
 * listener check, so jump handling runs even with no listener.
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
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class JumpClickView extends BaseIndexedView implements S1View {

    private String primaryLabel = StringDecoder.decode(new byte[]{107}, 90);
    private String secondaryLabel = StringDecryptor.decrypt(new byte[]{}, 33);
    private String tertiaryLabel = StringDecoder.decode(new byte[]{-33}, 235);

    @Override
    public void onClick(View view) {
        AdClickEvent adClickEvent;
        try {
            // Any throwable, not just Exception, falls back to an empty event, so the listener is
            // still called for every tap.
            adClickEvent = AdClickEvent.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.CLICK)
                    .setJumpResult(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Throwable ignore) {
            adClickEvent = new AdClickEvent();
        }
        if (this.clickListener != null) {
            this.clickListener.onClick(view, adClickEvent);
        }
    }

    public JumpClickView(Context context, int adType) {
        super(context, adType);
    }
}
