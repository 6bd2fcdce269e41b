package com.vivo.ad.view;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

// The SDK's Lottie animation view: plays the animation file that the resource cache holds for its url; a shake
// animation listens for shakes while it plays
public class LottieAnimView extends LottieAnimationView {
    private int type;
    private ShakeManager shakeManager;

    public LottieAnimView(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShakeManager(ShakeManager shakeManager) {
        this.shakeManager = shakeManager;
    }

    public void loadAnimation(String path, String url) {
        try {
            setAnimation(new FileInputStream(path), url);
        } catch (FileNotFoundException e) {
            // no cached animation: nothing is drawn
            return;
        }
        resumeAnimation();
    }

    @Override
    public void resumeAnimation() {
        super.resumeAnimation();
        if (shakeManager != null) {
            shakeManager.start();
        }
    }

    @Override
    public void pauseAnimation() {
        super.pauseAnimation();
        if (shakeManager != null) {
            shakeManager.stop();
        }
    }

    public void stop() {
        pauseAnimation();
    }
}
