package app.ads.manager;

// A click on a native ad's view, which the game draws and reports, goes to the ad's position
public class AdDispatcher {

    private static final AdDispatcher instance = new AdDispatcher();

    public static AdDispatcher getInstance() {
        return instance;
    }

    public void dispatch(int adId) {
        AdInfo info = AdManager.getAdManager().getAdParamById(adId);
        if (info != null) {
            info.notifyClick();
        }
    }
}
