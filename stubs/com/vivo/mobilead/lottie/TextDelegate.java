// Stand-in for the text replacement of the vendor's Lottie renderer (texts an animation shows in place of its own).
package com.vivo.mobilead.lottie;

import android.view.View;

public class TextDelegate {
    private final View animationView;
    private boolean cacheText = true;

    public TextDelegate(View animationView) {
        this.animationView = animationView;
    }

    public void setCacheText(boolean cacheText) {
        this.cacheText = cacheText;
    }
}
