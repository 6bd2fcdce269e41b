package app.ads.manager;

// What an ad network's start needs: the app's id with it
public class AdRequest {

    private final String appId;

    public AdRequest(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
