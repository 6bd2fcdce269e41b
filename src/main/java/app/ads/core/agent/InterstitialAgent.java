/*
 * Abstract agent whose subclasses carry an ad through its life, from loading and preloading to
 * play, clicks and close, every step taking the position's AdInfo.
 */
package app.ads.core.agent;

import app.ads.manager.AdInfo;

public abstract class InterstitialAgent extends Agent {

    public abstract void loadAd(AdInfo adInfo);

    public abstract void preloadAd(AdInfo adInfo);

    public abstract void clickAd(AdInfo adInfo);

    public abstract void playAd(AdInfo adInfo);

    public abstract void closeAd(AdInfo adInfo);

    public abstract void dismissAd(AdInfo adInfo);
}
