/*
 * Routes the game's ad calls by ad type to one helper per kind: banner, native feed, native
 * splash, float icon, SDK splash, interstitial and reward video. init() has to run before any
 * load, open, close or timeout call, since it creates the helpers that those calls use. It also
 * passes resume, pause and destroy of the top activity on to them and sets the SDK start callback.
 * Requests made before the SDK has started are held, a splash in splashParam and the rest in
 * adParamMap, and that callback replays them.
 */
package ad.floaticon;

import app.init.SdkManager;
import adsdk.mediation.core.util.log.Logger;
import app.ads.manager.AdInfo;
import app.ads.manager.ActivityAdHost;
import app.ads.manager.AdManager;
import app.ads.manager.AdRequest;
import app.ads.banner.AdInitializer;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * @desc vivo管理类
 *
 */
public class VivoAdManager {
    /**
     * Made on the first getInstance call; getInstance takes no lock.
     */
    private static VivoAdManager mInstance;

    public static String TAG = StringDecoder.decode(new byte[]{}, 65);

    private BannerAdHelper   mVivoAgent;//banner广告管理类
    private SecurityReporter mVivoNativeAgent; //信息流管理类
    private SplashAdController mVivoNativeMAgent;//开屏管理类
    private FloatIconAdManager mVivoIconAgent;//icon广告管理类
    private SplashAdManager mVivoSplashAgent;
    private InterstitialAdController  mVivoPlaqueAgent; //插屏广告管理类
    private RewardVideoManager mVivoVideoAgent;//视频广告管理类
    private final int RESUME = 1;
    private boolean isFirstSplash = true;
    /**
     * Splash request held until the SDK starts; the start callback loads it and then clears it.
     */
    private AdInfo splashParam;
    /**
     * Other requests held until the SDK starts, keyed by ad key, so a second request with the same
     * key replaces the first.
     */
    private Map<String, AdInfo> adParamMap = new HashMap<>();

    public static VivoAdManager getInstance() {
        if (mInstance == null) {
            mInstance = new VivoAdManager();
        }
        return mInstance;
    }

    /**
     * Hands the timed-out ad to all seven helpers; the interstitial and reward video helpers drop
     * their entry without reporting a close, while closeAD would report one.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        mVivoAgent.clearTimeOutAd(adInfo);
        mVivoSplashAgent.clearTimeOutAd(adInfo);
        mVivoNativeAgent.clearTimeOutAd(adInfo);
        mVivoNativeMAgent.clearTimeOutAd(adInfo);
        mVivoIconAgent.clearTimeOutAd(adInfo);
        mVivoPlaqueAgent.removeAdSilently(adInfo);
        mVivoVideoAgent.removeAd(adInfo);
    }

    /**
     * Sends the close to the helper for the ad's type. getAdType must not return null, since
     * equals is called on it, and a type with no branch is only logged.
     */
    public void closeAD(AdInfo adInfo) {
        String adType = adInfo.getAdType();
        Log.i(StringDecryptor.decrypt2(new byte[]{}, 37),TAG + StringDecoder.decode(new byte[]{}, 86) + adType + StringDecryptor.decrypt2(new byte[]{}, 255) + adInfo.getAdSlot());
        if (adType.equals(StringDecoder.decode(new byte[]{}, 194))) {
            mVivoAgent.closeBanner(adInfo);
        } else if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 58))
                || adType.equals(StringDecoder.decode(new byte[]{}, 21))) {
            mVivoPlaqueAgent.removeAd(adInfo);
        } else if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 139))) {
            // Finishing also clears the reward helper's showing mark before the close is reported.
            mVivoVideoAgent.finishAd(adInfo);
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 40))) {
            mVivoIconAgent.closeIconAd(adInfo);
        }
    }

    /**
     * Builds fresh helpers, replacing any left from an earlier call, then registers the lifecycle
     * and SDK start callbacks; it always returns true.
     */
    public boolean init() {
        mVivoAgent = new BannerAdHelper();
        mVivoNativeAgent = new SecurityReporter();
        mVivoNativeMAgent =  new SplashAdController();
        mVivoIconAgent = new FloatIconAdManager();
        mVivoSplashAgent = new SplashAdManager();
        mVivoPlaqueAgent = new InterstitialAdController();
        mVivoVideoAgent = new RewardVideoManager();
        // Each call registers another set of callbacks on the application. Only the activity that
        // SdkManager reports as top drives onResume, onPause and onDestroy; events of other
        // activities have no effect.
        SdkManager.instance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (SdkManager.instance().getTopActivity() == activity) {
                    onResume();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (SdkManager.instance().getTopActivity() == activity) {
                    onPause();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (SdkManager.instance().getTopActivity() == activity) {
                    onDestroy();
                }
            }
        });
        // Replaces any earlier callback. It runs when AdInitializer.init finishes, which sets the
        // start flag first, so the loadAD calls here go straight to the helpers.
        AdInitializer.getInstance().setInitCallback(new AdInitializer.InitCallback2() {

            @Override
            public void onSuccess() {
                if (splashParam != null) {
                    loadSplashAd(splashParam);
                    // Cleared so that a later SDK start does not load the same splash again.
                    splashParam = null;
                }
                for (Map.Entry<String, AdInfo> entry : adParamMap.entrySet()) {
                    AdInfo adParam = entry.getValue();
                    if (adParam != null) {
                        loadAD(adParam);
                    }
                }
                // Cleared after the loop; with the SDK started, loadAD adds nothing to the map, so
                // the loop is not disturbed.
                adParamMap.clear();
            }
        });
        return true;
    }

    /**
     * Starts the SDK with the request's app id only if it has not started yet; a start replays the
     * held requests through the callback set in init().
     */
    public void initSDK(AdRequest adRequest) {
        if (!AdInitializer.getInstance().isInitSuccess()) {
            String appKey = adRequest.getAppId();
            AdInitializer.getInstance().init(AdManager.getAdManager().getApplication(), appKey);
        }
    }

    public void loadAD(AdInfo adInfo) {
        if (adInfo == null){
            return;
        }
        //sdk 未初始化成功，放到缓存里，当初始化完成之后处理缓存里的广告
        if (!AdInitializer.getInstance().isInitSuccess()) {
            Log.i(StringDecoder.decode(new byte[]{}, 18),TAG + StringDecoder.decode(new byte[]{}, 9) + adInfo.getAdType());
            adParamMap.put(adInfo.getAdKey(),adInfo);
            return;
        }

        String adType = adInfo.getAdType();
        Log.i(StringDecoder.decode(new byte[]{}, 211),TAG + StringDecryptor.decrypt2(new byte[]{}, 206) + adType);
        if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 174))) {
            // A splash type goes to no helper: AdInfo prepares and shows it itself.
            adInfo.initSplash();
            adInfo.showSplash();
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 231))) {
            mVivoAgent.loadBanner(adInfo);
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 239))
                || adType.equals(StringDecryptor.decrypt2(new byte[]{}, 134))) {
            mVivoPlaqueAgent.loadAd(adInfo);
        } else if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 250))) {
            mVivoVideoAgent.loadRewardAd(adInfo);
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 116))
                || adType.equals(StringDecryptor.decrypt2(new byte[]{}, 190))
                || adType.equals(StringDecoder.decode(new byte[]{}, 228))) {
            // Three type strings share the native feed helper.
            mVivoNativeAgent.loadAD(adInfo);
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 164))
                || adType.equals(StringDecryptor.decrypt2(new byte[]{}, 163))) {
            // Two type strings share the native splash helper, which shows the ad as soon as it
            // loads when the info's opening flag is set.
            mVivoNativeMAgent.loadMsg(adInfo);
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 100))) {
            mVivoIconAgent.loadIconAD(adInfo);
        }
    }

    /**
     * Returns whether a reward video is marked as showing; no other helper is asked.
     */
    public boolean onBackPressed() {
        return mVivoVideoAgent.shouldSkipLoad();
    }

    /**
     * Tears down only the feed, icon and reward helpers; the others are not called.
     */
    public void onDestroy() {
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
        mVivoVideoAgent.onDestroy();
    }

    /**
     * Pauses the SDK splash and both native helpers; the banner, interstitial, icon and reward
     * helpers get no pause.
     */
    public void onPause() {
        Logger.d(StringDecoder.decode(new byte[]{}, 158),TAG + StringDecoder.decode(new byte[]{}, 61));

        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    /**
     * Reward video goes first: if the top activity is not the video's screen, the video marked as
     * showing is finished and its close reported.
     */
    public void onResume() {
        Logger.d(StringDecoder.decode(new byte[]{}, 244),TAG + StringDecoder.decode(new byte[]{}, 200));
        mVivoVideoAgent.onResume();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    /**
     * Sends the open to the helper for the ad's type; the banner, interstitial, reward and native
     * splash helpers report a show failure themselves when nothing is ready for that id.
     */
    public void openAD(AdInfo adInfo, ActivityAdHost activityAdHost) {
        String adType = adInfo.getAdType();
        Log.i(StringDecoder.decode(new byte[]{}, 101),TAG + StringDecryptor.decrypt2(new byte[]{}, 18) + adType + StringDecoder.decode(new byte[]{}, 106) + adInfo.getAdSlot());
        if (adType.equals(StringDecoder.decode(new byte[]{}, 237))) {
            mVivoAgent.openBanner(adInfo, activityAdHost);
        } else if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 227))
                || adType.equals(StringDecoder.decode(new byte[]{}, 247))) {
            mVivoPlaqueAgent.showAd(adInfo, activityAdHost);
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 228))) {
            mVivoVideoAgent.showRewardAd(adInfo, activityAdHost);
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 72))) {
            mVivoSplashAgent.loadSplash(adInfo.getAdKey(), adInfo, activityAdHost);
        } else if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 49))) {
            mVivoNativeMAgent.openSplash(adInfo, activityAdHost);
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 80))) {
            mVivoIconAgent.openIconAd(adInfo, activityAdHost);
        }
    }

    /**
     * If the SDK has not started, this sets an extra on the info, holds it in splashParam and
     * starts the SDK with the info's app id, after which the start callback loads it; otherwise
     * the splash loads at once.
     */
    public void openSplash(AdInfo adInfo, String token) {
        if (!AdInitializer.getInstance().isInitSuccess()) {
            this.splashParam = adInfo;
            adInfo.setExtra(StringDecryptor.decrypt2(new byte[]{}, 82), StringDecryptor.decrypt2(new byte[]{}, 20));
            AdInitializer.getInstance().init(AdManager.getAdManager().getApplication(), adInfo.getAppId());
        } else {
            loadSplashAd(adInfo);
        }
    }

    /**
     * The SDK splash type goes to the splash helper with no host; every other type is loaded as a
     * native splash.
     */
    private void loadSplashAd(AdInfo adInfo) {
        if (TextUtils.equals(adInfo.getAdType(), StringDecoder.decode(new byte[]{}, 45))) {
            mVivoSplashAgent.loadSplash(adInfo.getAdKey(), adInfo, null);
        } else {
            mVivoNativeMAgent.loadMsg(adInfo);
        }
    }

    /**
     * Builds an AdInfo from the given keys plus two fixed entries. It then either holds the info
     * and starts the SDK or loads it at once, like openSplash(AdInfo, String), but chooses the
     * helper by the adType argument.
     */
    public void openSplash(String posKey, String appKey, String token, String adType){

        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 89),appKey);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 104),posKey);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 168),token);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 128),adType);
        params.put(StringDecoder.decode(new byte[]{}, 71),StringDecoder.decode(new byte[]{}, 130));
        params.put(StringDecryptor.decrypt2(new byte[]{}, 240),StringDecoder.decode(new byte[]{}, 248));
        AdInfo adInfo = new AdInfo(params);

        if (!AdInitializer.getInstance().isInitSuccess()){
            splashParam = adInfo;
            AdInitializer.getInstance().init(AdManager.getAdManager().getApplication(), appKey);
        } else {

            if (adType.equals(StringDecryptor.decrypt2(new byte[]{}, 203))){
                mVivoSplashAgent.loadSplash(posKey, adInfo, null);
            } else {
                // Makes the native splash helper if init() has not yet created one.
                if (mVivoNativeMAgent == null) {
                    mVivoNativeMAgent = new SplashAdController();
                }
                mVivoNativeMAgent.loadMsg(adInfo);
            }
        }


    }


}
