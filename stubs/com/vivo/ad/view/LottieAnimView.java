// Stand-in for the SDK's Lottie animation view; the vendor's Lottie renderer is not part of the project.
// The view keeps its animation file and play state; a shake animation listens for shakes while it plays.
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.lottie.TextDelegate;

public class LottieAnimView extends View {
    private String animationPath;
    private boolean looping;
    private int type;
    private ShakeManager shakeManager;
    private TextDelegate textDelegate;
    private boolean playing;

    public LottieAnimView(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShakeManager(ShakeManager shakeManager) {
        this.shakeManager = shakeManager;
    }

    public void setTextDelegate(TextDelegate textDelegate) {
        this.textDelegate = textDelegate;
    }

    public void loop(boolean looping) {
        this.looping = looping;
    }

    public void loadAnimation(String path, String url) {
        animationPath = path;
        resumeAnimation();
    }

    public void resumeAnimation() {
        playing = true;
        if (shakeManager != null) {
            shakeManager.start();
        }
    }

    public void pauseAnimation() {
        playing = false;
        if (shakeManager != null) {
            shakeManager.stop();
        }
    }

    public void stop() {
        pauseAnimation();
    }
}
