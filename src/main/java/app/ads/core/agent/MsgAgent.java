/*
 * Abstract agent whose subclasses take a message ad from request through showing and clicks, each
 * step given the position's AdInfo.
 */
package app.ads.core.agent;

import app.ads.manager.AdInfo;

public abstract class MsgAgent extends Agent {

    public abstract void showAd(AdInfo adInfo);

    public abstract void requestAd(AdInfo adInfo);

    public abstract void prepareAd(AdInfo adInfo);

    public abstract void loadAd(AdInfo adInfo);

    public abstract void clickAd(AdInfo adInfo);
}
