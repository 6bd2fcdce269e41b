/*
 * A clickable layout whose clicks are reported to a widget listener together with the result of
 * NativeManager's jump handling and the view's area. A failure while building the event still
 * produces a listener call, with an empty event.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseClickLayout;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;

public class LayoutClickView extends BaseClickLayout implements S2View {

    private String keyA = StringDecoder.decode(new byte[]{-116}, 189);
    private String keyD = StringDecoder.decode(new byte[]{-12}, 192);
    private String keyE = StringDecoder.decode(new byte[]{-99}, 168);

    public LayoutClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // This default is what the listener receives if anything in the try block throws.
        AdClickEvent clickEvent = new AdClickEvent();
        try {
            // Unlike most views here, this one passes true as the fifth argument to create. The
            // jump is handled before the area is fetched, so a failing area lookup leaves the jump
            // done but unreported.
            clickEvent = AdClickEvent.create(clickRawX, clickRawY, clickX, clickY, true, ClickSource.WIDGET)
                    .setJumpResult(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
            // on failure the empty click info is reported
        }

        ADWidgetClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            clickListener.onClick(view, clickEvent);
        }
    }
}
