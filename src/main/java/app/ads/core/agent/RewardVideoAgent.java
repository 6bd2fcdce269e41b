/*
 * Abstract agent whose subclasses load, show and close an ad for a position's AdInfo.
 */
package app.ads.core.agent;

import app.ads.manager.AdInfo;

public abstract class RewardVideoAgent extends Agent {

    public abstract void loadAd(AdInfo adInfo);

    public abstract void showAd(AdInfo adInfo);

    public abstract void closeAd(AdInfo adInfo);
}
