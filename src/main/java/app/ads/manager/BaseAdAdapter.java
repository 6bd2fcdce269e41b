/*
 * Routes ad calls to per-kind agents according to the ad's source name. Subclasses fill the agent
 * fields. loadAD, openAD, closeAD and clearTimeOutAd each read adInfo.getSourceName(), match it
 * against a fixed set of names, and call the matching agent, so the name picks both the agent and
 * the method called on it. loadAD holds requests back: it retries every two seconds while an init
 * agent exists but is not initialized, or waits delayLoadAdTime seconds before dispatching. An
 * unmatched name is reported through adInfo.onError, while a matched name whose agent field is
 * null is dropped without any callback.
 */
package app.ads.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import app.asset.Logger;
import app.asset.MainThreads;
import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.ads.core.agent.Agent;
import app.ads.core.agent.BannerAgent;
import app.ads.core.agent.InitAgent;
import app.ads.core.agent.InterstitialAgent;
import app.ads.core.agent.MsgAgent;
import app.ads.core.agent.RewardVideoAgent;
import app.ads.core.agent.SplashAgent;
import app.ads.core.nativead.NativeAdBean;

/**
 * BaseAdAdapter routes ad requests to the agent that handles the ad's source.
 * (1)BaseInitAgent  Ads initialization
 * (2)BaseSplashAgent, BaseInstertialAgent, BaseBannerAgent, BaseRewardVideoAgent  Loading, showing and closing of each ad kind
 * (3)BaseMsgAgent  The remaining sources
 */
public abstract class BaseAdAdapter {

    /**
     * Set once in the constructor from getLogTag() and used as the tag for every log line here. A
     * subclass override of getLogTag runs before the subclass's own field initializers, so it must
     * not read its own instance fields.
     */
    public String TAG;
    /**
     * Gates loading: while this is non-null and its initialized flag is false, loadAD keeps
     * rescheduling itself. When it is null, loading never waits.
     */
    public InitAgent baseInitAgent;
    /**
     * Each agent field may stay null. Every dispatch checks it and then skips the call silently
     * rather than reporting an error.
     */
    public SplashAgent baseSplashAgent;
    public InterstitialAgent baseIntersitialAgent;
    public BannerAgent baseBannerAgent;
    /**
     * Shared by several source names: the name decides whether showAd, requestAd, prepareAd,
     * loadAd or clickAd is called on it.
     */
    public MsgAgent baseMsgAgent;
    public RewardVideoAgent baseRewardVideoAgent;

    public BaseAdAdapter() {
        TAG = getLogTag();
    }

    public String getLogTag() {
        return BaseAdAdapter.class.getSimpleName();
    }

    /**
     * Standard lifecycle callback
     */
    public void applicationOnCreate(Application application) {
    }

    /**
     * Standard lifecycle callback
     */
    public void applicationAttachBaseContext(Application application, Context base) {
    }

    /**
     * Initialization
     */
    public boolean init(Activity activity) {
        // The base class has nothing to set up, so it reports success. Subclasses override this to
        // create their agents.
        return true;
    }

    public abstract void checkAD(AdInfo activity);

    /**
     * Load and display ads directly
     *
     * @param adInfo
     */
    public void loadAndShowAD(AdInfo adInfo) {
    }

    /**
     * The ad request is loaded; it is retried later while the init agent is not ready, and sent once after the delay if one is set
     *
     * @param adInfo
     */
    public void loadAD(final AdInfo adInfo) {
        Logger.logDebug(TAG, StringDecoder.decode(new byte[]{}, 202) + adInfo.getSourceName());
        final String sourceName = adInfo.getSourceName();
        // Captured once per call, so the scheduled runnable acts on the state seen when it was
        // posted. A later retry recomputes it in its own call.
        final boolean waitInit = baseInitAgent != null && !baseInitAgent.initialized;
        // Either condition defers the work. Waiting for init takes priority, so a set delay only
        // counts down after initialization is complete.
        if (waitInit || delayLoadAdTime != 0) {
            Logger.logDebug(TAG, "" + adInfo.getLogPrefix() + StringDecryptor.decrypt2(new byte[]{}, 10) + adInfo.getSourceName());
            MainThreads.postDelayed2(new Runnable() {

                @Override
                public void run() {
                    // A retry goes back through loadAD rather than straight to dispatch, so the
                    // init check and the delay are evaluated again. For example, with init ready
                    // after 3 s and delayLoadAdTime 5, dispatch happens at about 4 s (two 2 s
                    // polls) plus 5 s, which is 9 s.
                    if (waitInit) {
                        loadAD(adInfo);
                    } else {
                        // The delay branch alone dispatches directly. The retry delay is 2000 ms,
                        // and the load delay is delayLoadAdTime*1000 ms computed in int, so 3
                        // gives 3000 ms.
                        dispatchAgent(sourceName, adInfo);
                    }
                }
            }, waitInit ? 2000L : (delayLoadAdTime * 1000));
        } else {
            // With no init agent, or an initialized one, and a delay of 0, dispatch runs
            // synchronously on the caller's thread.
            dispatchAgent(sourceName, adInfo);
        }
    }

    /**
     * Loads the ad through the agent matching the source name
     *
     * @param sourceName
     * @param adInfo
     */
    private void dispatchAgent(final String sourceName, final AdInfo adInfo) {
        // match the source name on its hash first, then on the decoded string
        int index;
        // The hash code narrows the choice to one candidate, and equals then confirms it. A
        // different string with a colliding hash gets index -1 and goes to the error path.
        switch (sourceName.hashCode()) {
            case -1643404568:
                index = sourceName.equals(StringDecryptor.decrypt2(new byte[]{}, 238)) ? 0 : -1;
                break;
            case -1396342996:
                index = sourceName.equals(StringDecryptor.decrypt2(new byte[]{}, 109)) ? 1 : -1;
                break;
            case -985760068:
                index = sourceName.equals(StringDecryptor.decrypt2(new byte[]{}, 179)) ? 2 : -1;
                break;
            case -895866265:
                index = sourceName.equals(StringDecoder.decode(new byte[]{}, 71)) ? 3 : -1;
                break;
            case 108417:
                index = sourceName.equals(StringDecoder.decode(new byte[]{}, 27)) ? 4 : -1;
                break;
            case 3091780:
                index = sourceName.equals(StringDecryptor.decrypt2(new byte[]{}, 51)) ? 5 : -1;
                break;
            case 3226745:
                index = sourceName.equals(StringDecryptor.decrypt2(new byte[]{}, 66)) ? 6 : -1;
                break;
            case 112202875:
                index = sourceName.equals(StringDecoder.decode(new byte[]{}, 71)) ? 7 : -1;
                break;
            case 115328330:
                index = sourceName.equals(StringDecoder.decode(new byte[]{}, 86)) ? 8 : -1;
                break;
            case 433879839:
                index = sourceName.equals(StringDecryptor.decrypt2(new byte[]{}, 49)) ? 9 : -1;
                break;
            case 797318756:
                index = sourceName.equals(StringDecoder.decode(new byte[]{}, 228)) ? 10 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // The index only links the two switches. Its values carry no meaning beyond this method,
        // and they are not shared with the index values in openAD, closeAD or clearTimeOutAd.
        switch (index) {
            case 0:
                if (baseMsgAgent != null) {
                    baseMsgAgent.showAd(adInfo);
                }
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.loadAd(adInfo);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.loadAd(adInfo);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.loadAd(adInfo);
                }
                break;
            case 4:
                if (baseMsgAgent != null) {
                    baseMsgAgent.requestAd(adInfo);
                }
                break;
            case 5:
                if (baseMsgAgent != null) {
                    baseMsgAgent.prepareAd(adInfo);
                }
                break;
            // Two different names both lead to a plain loadAd on the message agent.
            case 6:
            case 10:
                if (baseMsgAgent != null) {
                    baseMsgAgent.loadAd(adInfo);
                }
                break;
            case 7:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.loadAd(adInfo);
                }
                break;
            case 8:
                if (baseMsgAgent != null) {
                    baseMsgAgent.clickAd(adInfo);
                }
                break;
            case 9:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.preloadAd(adInfo);
                }
                break;
            // Unknown names fail fast through the ad's own error callback with an empty first
            // argument. They are never queued or retried.
            default:
                adInfo.onError("", StringDecryptor.decrypt2(new byte[]{}, 176));
                break;
        }
    }

    /**
     * To open the ad
     *
     * @param adInfo
     * @param activityAdHost
     */
    public void openAD(AdInfo adInfo, ActivityAdHost activityAdHost) {
        // Unlike loadAD, opening neither waits for initialization nor applies the delay. It
        // dispatches at once, and the host is passed on only to the banner and splash agents.
        Logger.logDebug(TAG, StringDecryptor.decrypt2(new byte[]{}, 204) + adInfo.getSourceName());
        String sourceName = adInfo.getSourceName();
        int index;
        switch (sourceName.hashCode()) {
            case -1643404568:
                index = sourceName.equals(StringDecoder.decode(new byte[]{}, 124)) ? 0 : -1;
                break;
            case -1396342996:
                index = sourceName.equals(StringDecryptor.decrypt2(new byte[]{}, 151)) ? 1 : -1;
                break;
            case -985760068:
                index = sourceName.equals(StringDecoder.decode(new byte[]{}, 67)) ? 2 : -1;
                break;
            case -895866265:
                index = sourceName.equals(StringDecryptor.decrypt2(new byte[]{}, 230)) ? 3 : -1;
                break;
            case 112202875:
                index = sourceName.equals(StringDecryptor.decrypt2(new byte[]{}, 246)) ? 4 : -1;
                break;
            case 433879839:
                index = sourceName.equals(StringDecoder.decode(new byte[]{}, 199)) ? 5 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            // This name is recognized but deliberately does nothing, so it neither reaches an
            // agent nor triggers onError.
            case 0:
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.showAd(adInfo, activityAdHost);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.clickAd(adInfo);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.showAd(adInfo, activityAdHost);
                }
                break;
            case 4:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.showAd(adInfo);
                }
                break;
            case 5:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.playAd(adInfo);
                }
                break;
            // An unmatched source is reported through onError, with its own message distinct from
            // the load path's.
            default:
                adInfo.onError("", StringDecryptor.decrypt2(new byte[]{}, 135));
                break;
        }
    }

    /**
     * CloseAd
     *
     * @param adInfo
     */
    public void closeAD(AdInfo adInfo) {
        // Closing covers five names. Any name handled only by the message agent falls to the error
        // branch here.
        Logger.logDebug(TAG, StringDecoder.decode(new byte[]{}, 22) + adInfo.getSourceName());
        String sourceName = adInfo.getSourceName();
        int index;
        switch (sourceName.hashCode()) {
            case -1396342996:
                index = sourceName.equals(StringDecoder.decode(new byte[]{}, 176)) ? 0 : -1;
                break;
            case -985760068:
                index = sourceName.equals(StringDecryptor.decrypt2(new byte[]{}, 87)) ? 1 : -1;
                break;
            case -895866265:
                index = sourceName.equals(StringDecryptor.decrypt2(new byte[]{}, 142)) ? 2 : -1;
                break;
            case 112202875:
                index = sourceName.equals(StringDecoder.decode(new byte[]{}, 139)) ? 3 : -1;
                break;
            case 433879839:
                index = sourceName.equals(StringDecoder.decode(new byte[]{}, 157)) ? 4 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                if (baseBannerAgent != null) {
                    baseBannerAgent.closeAd(adInfo);
                }
                break;
            case 1:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.closeAd(adInfo);
                }
                break;
            case 2:
                // The splash agent's close takes no ad argument, so the adInfo is not passed on
                // for this case.
                if (baseSplashAgent != null) {
                    baseSplashAgent.closeAd();
                }
                break;
            case 3:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.closeAd(adInfo);
                }
                break;
            case 4:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.dismissAd(adInfo);
                }
                break;
            // An unrecognized name is reported to the ad and nothing is closed.
            default:
                adInfo.onError("", StringDecryptor.decrypt2(new byte[]{}, 188));
                break;
        }
    }

    /**
     * Remove the timeout ad
     *
     * @param adInfo
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        // The broadest name table of the four dispatchers. It resolves only which agent receives
        // the timeout, and every agent is notified through the same onTimeOut method.
        Logger.logDebug(TAG, StringDecryptor.decrypt2(new byte[]{}, 68) + adInfo.getSourceName());
        String sourceName = adInfo.getSourceName();
        int index;
        switch (sourceName.hashCode()) {
            case -2143881299:
                index = sourceName.equals(StringDecoder.decode(new byte[]{}, 211)) ? 0 : -1;
                break;
            case -1733298371:
                index = sourceName.equals(StringDecoder.decode(new byte[]{}, 23)) ? 1 : -1;
                break;
            case -1396342996:
                index = sourceName.equals(StringDecoder.decode(new byte[]{}, 79)) ? 2 : -1;
                break;
            case -985760068:
                index = sourceName.equals(StringDecryptor.decrypt2(new byte[]{}, 93)) ? 3 : -1;
                break;
            case -895866265:
                index = sourceName.equals(StringDecryptor.decrypt2(new byte[]{}, 61)) ? 4 : -1;
                break;
            case 108417:
                index = sourceName.equals(StringDecoder.decode(new byte[]{}, 141)) ? 5 : -1;
                break;
            case 3091780:
                index = sourceName.equals(StringDecryptor.decrypt2(new byte[]{}, 107)) ? 6 : -1;
                break;
            case 3226745:
                index = sourceName.equals(StringDecryptor.decrypt2(new byte[]{}, 95)) ? 7 : -1;
                break;
            case 112202875:
                index = sourceName.equals(StringDecryptor.decrypt2(new byte[]{}, 63)) ? 8 : -1;
                break;
            case 115328330:
                index = sourceName.equals(StringDecryptor.decrypt2(new byte[]{}, 135)) ? 9 : -1;
                break;
            case 433879839:
                index = sourceName.equals(StringDecryptor.decrypt2(new byte[]{}, 19)) ? 10 : -1;
                break;
            case 797318756:
                index = sourceName.equals(StringDecryptor.decrypt2(new byte[]{}, 251)) ? 11 : -1;
                break;
            case 2027751386:
                index = sourceName.equals(StringDecryptor.decrypt2(new byte[]{}, 73)) ? 12 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Assigned in every non-default branch. The default branch returns, so agent is definitely
        // set after the switch.
        Agent agent;
        switch (index) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
                agent = baseMsgAgent;
                break;
            case 2:
                agent = baseBannerAgent;
                break;
            case 3:
            case 10:
                agent = baseIntersitialAgent;
                break;
            case 4:
                agent = baseSplashAgent;
                break;
            case 8:
                agent = baseRewardVideoAgent;
                break;
            // Reports and returns before the null check, so unknown names always get an error
            // callback.
            default:
                adInfo.onError("", StringDecryptor.decrypt2(new byte[]{}, 138));
                return;
        }
        // A known name whose agent is not installed ends quietly, matching the null handling in
        // the other dispatchers.
        if (agent == null) {
            return;
        }
        // The agent receives the ad's config, not the AdInfo itself.
        agent.onTimeOut(adInfo.getConfig());
    }

    /**
     * Lifecycle hooks with empty default bodies, left for subclasses to forward to their agents.
     */
    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    public boolean onBackPressed() {
        // Returning false means the back press is not consumed by ads by default.
        return false;
    }

    public abstract String getName();

    /**
     * The default has no native ad to offer, so callers must handle null.
     */
    public NativeAdBean getNativeAd(AdInfo adInfo) {
        return null;
    }

    /**
     * The value is in seconds. Zero means loadAD dispatches without waiting once initialization is
     * done.
     */
    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * Read on each loadAD call, so a change affects later requests but not ones already scheduled.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    private int delayLoadAdTime = 0;// Used to delay the request ad, in seconds

    /**
     * Loads the ad sources through the init agent while it is not initialized
     */
    public void loadAdSource(AdRequest dialog) {
        // Loading sources is started only while initialization is pending. Once the init agent
        // reports initialized, this does nothing, and with no init agent it does nothing at all.
        if (baseInitAgent != null && !baseInitAgent.initialized) {
            // The callback is passed with no overridden methods, so any outcome is handled only by
            // the init agent's own defaults.
            baseInitAgent.loadSource(dialog, new InitAgent.InitCallback() {
            });
        }
    }

    public void openSplash(String bannerId, String insertId, String rewardId, String nativeId) {
        if (baseSplashAgent != null) {
            // The splash agent is given the init agent before showing, so each open sees the
            // current init agent even if the field was replaced.
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.show(bannerId, insertId, rewardId, nativeId);
        } else {
            // Without a splash agent, the ids are dropped and only an error is logged. No callback
            // is made because there is no AdInfo here.
            Logger.logError(TAG, StringDecryptor.decrypt2(new byte[]{}, 144));
        }
    }

    // The splash of the position, through the splash agent
    public void openSplash(AdInfo adInfo, String token) {
        if (baseSplashAgent != null) {
            baseSplashAgent.initAgent = baseInitAgent;
            // The host is passed as null, so the splash agent must show without one on this path.
            baseSplashAgent.showAd(adInfo, null);
        } else {
            // When no splash agent exists, the token becomes the second argument of the ad's error
            // callback.
            adInfo.onError("", token);
        }
    }
}
