package app.config.remote;

public class RemoteConfig {

    public String extraData;

    public String getExtraData() {
        return extraData;
    }
}
