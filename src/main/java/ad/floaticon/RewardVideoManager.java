package ad.floaticon;

import android.util.SparseArray;

import app.ads.manager.ActivityAdHost;
import app.ads.manager.AdInfo;
import app.init.SdkManager;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.RewardVideoActivity;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

// Reward videos: loaded for a position, played on their own screen; the result is done only once the reward is earned
public class RewardVideoManager {

    private final SparseArray<UnifiedVivoRewardVideoAd> rewardAds = new SparseArray<>();
    // The ad whose video is on screen
    private AdInfo showing;

    public void loadRewardAd(final AdInfo info) {
        UnifiedVivoRewardVideoAd rewardAd = new UnifiedVivoRewardVideoAd(SdkManager.instance().getTopActivity(),
                new AdParams.Builder(info.getPosId()).build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                info.onReady();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                rewardAds.remove(info.getId());
                info.reportLoadFailure(error.getCode() + "", error.getMsg());
            }

            @Override
            public void onAdShow() {
                info.reportShow();
            }

            @Override
            public void onAdClick() {
                info.reportClick();
            }

            @Override
            public void onAdClose() {
                finishAd(info);
            }

            @Override
            public void onRewardVerify() {
                info.result = 0;
            }
        });
        rewardAds.put(info.getId(), rewardAd);
        rewardAd.loadAd();
    }

    public void showRewardAd(AdInfo info, ActivityAdHost host) {
        UnifiedVivoRewardVideoAd rewardAd = rewardAds.get(info.getId());
        if (rewardAd == null || !info.isReady() || host == null) {
            info.reportShowFailure("", "no reward video");
            return;
        }
        info.result = 1;
        showing = info;
        rewardAd.showAd(host.getActivity());
    }

    public void finishAd(AdInfo info) {
        removeAd(info);
        if (showing == info) {
            showing = null;
        }
        info.closeAd();
    }

    public void removeAd(AdInfo info) {
        rewardAds.remove(info.getId());
    }

    // While a video is on screen the back key is the video's
    public boolean shouldSkipLoad() {
        return showing != null;
    }

    // Back on another screen than the video's while one was on: that video is over
    public void onResume() {
        if (showing != null && !(SdkManager.instance().getTopActivity() instanceof RewardVideoActivity)) {
            finishAd(showing);
        }
    }

    public void onDestroy() {
        rewardAds.clear();
        showing = null;
    }
}
