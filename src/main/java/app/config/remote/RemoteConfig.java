package app.config.remote;

import app.init.SdkManager;

public class RemoteConfig {

    public String extraData;
    public String message;
    public int splashType;

    // The remote config that the SDK holds, or an empty one
    public static RemoteConfig create() {
        RemoteConfig config = SdkManager.instance().getConfigData();
        return config != null ? config : new RemoteConfig();
    }

    public String getExtraData() {
        return extraData;
    }

    public String getMessage() {
        return message;
    }

    public int getSplashType() {
        return splashType;
    }
}
