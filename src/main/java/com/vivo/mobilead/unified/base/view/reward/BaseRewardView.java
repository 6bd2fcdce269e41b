/*
 * Declares what a video-ad screen must provide. It receives the media and reward listeners, and
 * the ad with its return-link info, source and render type. It also takes calls that mirror the
 * activity's pause, resume, stop, destroy and back press.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

// The screen of a video ad; its activity hands it the ad, the listeners and its lifecycle
public abstract class BaseRewardView extends FrameLayout {

    public BaseRewardView(Context context) {
        super(context);
    }

    public abstract void setMediaListener(MediaListener mediaListener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void setData(AdModel adModel, BackUrlInfo backUrlInfo, String sourceAppend, int sourceType,
                                 int renderType);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    public abstract void onBackPressed();

    public abstract void onStop();
}
