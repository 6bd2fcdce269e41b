package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

// The view of a native express ad, for the app to place
public class VivoNativeExpressView extends FrameLayout {

    public VivoNativeExpressView(Context context) {
        super(context);
    }
}
