/*
 * An abstract RelativeLayout for ad video players. The constructor calls initViews, so each
 * subclass builds its views during construction. initCommonViews adds a centred progress spinner
 * that a subclass may reuse. The abstract methods cover binding an ad, looping, positions, a media
 * callback, touch interception, and pause, stop and resume.
 */
package com.vivo.mobilead.player;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;

public abstract class BaseVideoView extends RelativeLayout {
    protected View loadingView;

    public BaseVideoView(Context context) {
        super(context);
        // initViews runs inside this constructor, before subclass field initialisers, so subclass
        // fields still hold default values when it runs.
        initViews();
    }

    // The loading spinner, centred above the content
    protected void initCommonViews() {
        // Kept in a protected field so subclasses can show or hide the spinner.
        loadingView = new ProgressBar(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(loadingView, params);
    }

    public abstract void initViews();

    public abstract void bindAdData(AdModel adModel);

    public abstract void setNeedLooper(boolean needLooper);

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getLastCurrentPosition();

    public abstract void setMediaCallback(MediaCallback callback);

    public abstract void setOnTouchListenerIntercept(boolean intercept);

    public abstract void pausePlayback();

    public abstract void stopPlayback();

    public abstract void resumePlayback();
}
