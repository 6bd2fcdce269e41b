/*
 * Adds the load, show and close calls that a banner agent must provide, on top of Agent's timeout.
 */
package app.ads.core.agent;

import app.ads.manager.ActivityAdHost;
import app.ads.manager.AdInfo;

public abstract class BannerAgent extends Agent {

    public abstract void loadAd(AdInfo adInfo);

    public abstract void showAd(AdInfo adInfo, ActivityAdHost host);

    public abstract void closeAd(AdInfo adInfo);
}
