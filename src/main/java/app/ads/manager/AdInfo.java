package app.ads.manager;

import app.log.LogHelper;

import java.util.HashMap;

// The parameters of one ad request and the way its failures are told
public class AdInfo {

    public static final int PRIMARY_MODE = 1;

    private final HashMap<String, String> params;
    public String sourceName = "";
    public String adId = "";
    public String slotId = "";

    public AdInfo(HashMap<String, String> params) {
        this.params = params;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getLogPrefix() {
        return sourceName;
    }

    public String getAdId() {
        return adId;
    }

    public String getSlotId() {
        return slotId;
    }

    public HashMap<String, String> getParamMap() {
        return params;
    }

    public HashMap<String, String> getConfig() {
        return params;
    }

    public void onError(String code, String message) {
        LogHelper.error(sourceName, code + message);
    }

    public void notifyFailure(String code, String message, String extra, String detail) {
        LogHelper.error(sourceName, code + message + extra + detail);
    }

    public void notifyError(String code, String message, String extra, String detail) {
        LogHelper.error(sourceName, code + message + extra + detail);
    }
}
