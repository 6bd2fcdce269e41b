/*
 * Abstract agent whose subclasses load an ad, show it over an ActivityAdHost and close it; the
 * public initAgent field links it to an InitAgent, and show takes four id strings.
 */
package app.ads.core.agent;

import app.ads.manager.ActivityAdHost;
import app.ads.manager.AdInfo;

public abstract class SplashAgent extends Agent {

    public InitAgent initAgent;

    public abstract void loadAd(AdInfo adInfo);

    public abstract void showAd(AdInfo adInfo, ActivityAdHost host);

    public abstract void closeAd();

    public abstract void show(String bannerId, String insertId, String rewardId, String nativeId);
}
