package com.vivo.mobilead.unified.base.view.clickable;

import app.cipher.StringDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdClickEvent;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.ADWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.BaseInterstitialView;

public class TouchTrackingClickView extends BaseInterstitialView implements View.OnClickListener, S1View {
    private ADWidgetClickListener adClickListener;
    private int downX = 0;
    private int downY = 0;
    private int rawDownX = 0;
    private int rawDownY = 0;
    private String primaryLabel = StringDecoder.decode(new byte[]{-101}, 170);
    private String secondaryLabel = StringDecoder.decode(new byte[]{-91}, 151);
    private String tertiaryLabel = StringDecoder.decode(new byte[]{-47}, 229);

    @Override
    public void onClick(View view) {
        AdClickEvent adClickEvent;
        try {
            adClickEvent = AdClickEvent.create(rawDownX, rawDownY, downX, downY, false, ClickSource.CLICK)
                    .setArea(NativeManager.getInstance().getArea(view))
                    .setJumpResult(NativeManager.getInstance().handlerJump(view));
        } catch (Exception e) {
            adClickEvent = new AdClickEvent();
        }
        if (this.adClickListener != null) {
            this.adClickListener.onClick(view, adClickEvent);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Remember where the touch was released for the click report
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.rawDownX = (int) event.getRawX();
            this.rawDownY = (int) event.getRawY();
            this.downX = (int) event.getX();
            this.downY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        this.adClickListener = listener;
    }

    public TouchTrackingClickView(Context context) {
        super(context);
        setOnClickListener(this);
    }
}
