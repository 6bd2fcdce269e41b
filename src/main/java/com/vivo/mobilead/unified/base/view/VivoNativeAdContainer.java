package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

// The frame a native ad's view is registered in: its first time on screen is the ad's show
public class VivoNativeAdContainer extends FrameLayout {
    private Runnable onShow;
    private boolean shown;

    public VivoNativeAdContainer(Context context) {
        super(context);
    }

    public void setOnShowListener(Runnable onShow) {
        this.onShow = onShow;
        if (isAttachedToWindow()) {
            notifyShow();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        notifyShow();
    }

    private void notifyShow() {
        if (!shown && onShow != null) {
            shown = true;
            onShow.run();
        }
    }
}
