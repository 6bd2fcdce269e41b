/*
 * Plays a loaded ad full-screen in a RewardVideoView built from the ad's template, then forwards
 * the activity's lifecycle and back key to that view. The ad, the source string and both listeners
 * reach the new activity through static fields: start fills them before launching, and onCreate
 * takes and clears them. Only one hand-off is held at a time, so a second start before the first
 * onCreate replaces the first.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.TemplateHolder;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.reward.BaseRewardView;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;
import com.vivo.mobilead.util.AdTypeUtils;

// The screen of a video ad: its template's view plays the ad and the activity hands it its lifecycle
public class RewardVideoActivity extends Activity {
    /**
     * Pending hand-off for the next onCreate; null once it has been consumed.
     */
    private static AdModel nextAd;
    private static String nextSource;
    private static UnifiedVivoRewardVideoAdListener nextListener;
    private static MediaListener nextMediaListener;
    private BaseRewardView rewardView;

    // Opens the screen for the ad; the listeners hear of its video, show, reward, clicks and close
    public static void start(Activity activity, Class<? extends RewardVideoActivity> screen, AdModel adModel,
                             String sourceAppend, UnifiedVivoRewardVideoAdListener listener, MediaListener mediaListener) {
        nextAd = adModel;
        nextSource = sourceAppend;
        nextListener = listener;
        nextMediaListener = mediaListener;
        activity.startActivity(new Intent(activity, screen));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdModel adModel = nextAd;
        // Cleared at once, so a later onCreate, such as one in a recreated instance, finds null
        // and finishes instead of replaying the ad.
        nextAd = null;
        if (adModel == null) {
            finish();
            return;
        }
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The last argument is 45 in landscape and 1 otherwise; the template comes from the ad
        // itself.
        rewardView = new RewardVideoView(this, new TemplateHolder(this, adModel.getTemplate()), landscape ? 45 : 1);
        // The static listeners are read here, before they are cleared below.
        rewardView.setRewardVideoAdListener(nextListener);
        rewardView.setMediaListener(nextMediaListener);
        setContentView(rewardView);
        rewardView.setData(adModel, null, nextSource, 1, AdTypeUtils.getRenderType(adModel));
        // The remaining hand-off fields are cleared only after setData has read nextSource.
        nextSource = null;
        nextListener = null;
        nextMediaListener = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null when onCreate finished early without an ad, so each lifecycle call checks it first.
        if (rewardView != null) {
            rewardView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rewardView != null) {
            rewardView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (rewardView != null) {
            rewardView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rewardView != null) {
            rewardView.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // When the view exists, back goes only to it and super is not called, so the activity does
        // not close by itself here.
        if (rewardView != null) {
            rewardView.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
