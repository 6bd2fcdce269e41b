package app.ads.manager;

import android.app.Activity;
import android.app.Application;

import app.init.SdkManager;
import app.sdk.ad.data.AdData;

import java.util.HashMap;

public class AdManager {

    private static final AdManager adManager = new AdManager();

    // The loaded ad of each request
    public final HashMap<AdInfo, AdData> adListeners = new HashMap<>();

    public static AdManager getAdManager() {
        return adManager;
    }

    public AdData getAdListener(AdInfo adInfo) {
        return adListeners.get(adInfo);
    }

    public Application getApplication() {
        return SdkManager.instance().getApplication();
    }

    public Activity getCurrentActivity() {
        return SdkManager.instance().getCurrentActivity();
    }
}
