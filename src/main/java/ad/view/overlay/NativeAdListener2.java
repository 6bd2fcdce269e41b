/*
 * Callbacks for rendering with an activity host, for clicks and errors, plus a setter for an
 * AdCloseListener.
 */
package ad.view.overlay;

import app.ads.manager.ActivityAdHost;

public interface NativeAdListener2 {
    void onAdRendered(ActivityAdHost activityAdHost);


    /**
     * 点击时回调
     */
    void onClick();

    void onAdError();


    void setCloseListener(AdCloseListener adCloseListener);
}
