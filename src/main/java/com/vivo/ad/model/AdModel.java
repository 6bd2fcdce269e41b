package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdModel {
    private final JSONObject json;
    private final AdMaterial material;
    private final AdVideo video;
    private final AppInfo appInfo;
    private final AdConfig adConfig;
    private final AdMarkInfo adMarkInfo;

    public AdModel(JSONObject json) {
        this.json = json;
        JSONObject materialJson = JsonParserUtil.getObject("material", json);
        JSONObject videoJson = JsonParserUtil.getObject("video", json);
        JSONObject appJson = JsonParserUtil.getObject("appInfo", json);
        material = materialJson == null ? null : new AdMaterial(materialJson);
        video = videoJson == null ? null : new AdVideo(videoJson);
        appInfo = appJson == null ? null : new AppInfo(appJson);
        JSONObject configJson = JsonParserUtil.getObject("adConfig", json);
        JSONObject markJson = JsonParserUtil.getObject("adMark", json);
        adConfig = configJson == null ? null : new AdConfig(configJson);
        adMarkInfo = markJson == null ? null : new AdMarkInfo(markJson);
    }

    public AdMaterial getMaterial() {
        return material;
    }

    public AdVideo getVideo() {
        return video;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public AdMarkInfo getAdMarkInfo() {
        return adMarkInfo;
    }

    public boolean isShare() {
        return JsonParserUtil.getBoolean("share", json);
    }

    // An ad without an app to install
    public boolean isNonAppAd() {
        return appInfo == null;
    }

    public boolean isLabelHidden() {
        return JsonParserUtil.getBoolean("labelHidden", json);
    }

    // 0 none, 1 a slide guide under the image, 2 a slide over the image
    public int getInteractMode() {
        return JsonParserUtil.getInt("interactMode", json);
    }

    public String getButtonText() {
        return JsonParserUtil.getString("buttonText", json);
    }

    @Override
    public String toString() {
        return String.valueOf(json);
    }
}
