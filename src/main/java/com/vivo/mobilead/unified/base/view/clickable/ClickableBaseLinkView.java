/*
 * Reports taps on a base ad view when a listener is set. It first runs the inherited handleClick
 * on the stored click target. It then builds a click event with both metrics at -1.0, click scene
 * 1, and the area and jump result that NativeManager works out for the tapped view.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.BaseAdView;

public class ClickableBaseLinkView extends BaseAdView implements S4View {

    private String primaryLabel = StringDecoder.decode(new byte[]{16}, 33);
    private String secondaryLabel = StringDecryptor.decrypt(new byte[]{}, 233);
    private String tertiaryLabel = StringDecryptor.decrypt(new byte[]{}, 27);

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // handleClick runs before the event is built, so its effects happen even if building
            // the event fails afterwards.
            handleClick(clickTarget);
            AdClickEvent adClickEvent;
            try {
                // Any throwable here, including from the NativeManager lookups, is swallowed and
                // replaced by an empty event. The listener is therefore still called once per tap,
                // but without coordinates.
                adClickEvent = AdClickEvent.create(clickRawX, clickRawY, clickX, clickY, true, ClickSource.CLICK)
                        .setPrimaryMetric(-1.0)
                        .setSecondaryMetric(-1.0)
                        .setClickScene(1)
                        .setArea(NativeManager.getInstance().getArea(v))
                        .setJumpResult(NativeManager.getInstance().handlerJump(v));
            } catch (Throwable ignore) {
                adClickEvent = new AdClickEvent();
            }
            clickListener.onClick(v, adClickEvent);
        }
    }

    public ClickableBaseLinkView(Context context) {
        super(context);
    }
}
