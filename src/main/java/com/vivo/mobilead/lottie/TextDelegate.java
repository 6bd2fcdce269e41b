package com.vivo.mobilead.lottie;

import com.airbnb.lottie.LottieAnimationView;

// The SDK's name for Lottie's text replacement (texts an animation shows in place of its own)
public class TextDelegate extends com.airbnb.lottie.TextDelegate {

    public TextDelegate(LottieAnimationView animationView) {
        super(animationView);
    }
}
