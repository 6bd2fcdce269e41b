/*
 * Turns taps on a styled base view into click events with a click flag of true, the jump result
 * and the area from NativeManager. The event is built before the listener check, so handlerJump
 * runs on every tap even when no listener is set. Its constructors chain down to the
 * three-argument one, using null attributes and style 0 when those are not given.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.vivo.ad.view.BaseStyledView;
import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class ClickableContainer extends BaseStyledView implements S9View {

    private String secondaryLabel = StringDecryptor.decrypt(new byte[]{}, 149);
    private String tertiaryLabel = StringDecoder.decode(new byte[]{85}, 97);
    private String quaternaryLabel = StringDecoder.decode(new byte[]{105}, 92);

    public ClickableContainer(Context context) {
        // Goes through the two-argument constructor, which passes style 0, so all three
        // constructors end in the same super call.
        this(context, null);
    }

    @Override
    public void onClick(View v) {
        AdClickEvent adClickEvent;
        try {
            // Only Exception is caught, not Throwable, so an Error raised while building the event
            // still propagates out of onClick.
            adClickEvent = AdClickEvent.create(clickRawX, clickRawY, clickX, clickY, true, ClickSource.CLICK)
                    .setJumpResult(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception ignore) {
            adClickEvent = new AdClickEvent();
        }
        if (clickListener != null) {
            clickListener.onClick(v, adClickEvent);
        }
    }

    public ClickableContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
