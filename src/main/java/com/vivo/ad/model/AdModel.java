package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdModel {
    private final JSONObject json;
    private final AdMaterial material;
    private final AdVideo video;
    private final AppInfo appInfo;

    public AdModel(JSONObject json) {
        this.json = json;
        JSONObject materialJson = JsonParserUtil.getObject("material", json);
        JSONObject videoJson = JsonParserUtil.getObject("video", json);
        JSONObject appJson = JsonParserUtil.getObject("appInfo", json);
        material = materialJson == null ? null : new AdMaterial(materialJson);
        video = videoJson == null ? null : new AdVideo(videoJson);
        appInfo = appJson == null ? null : new AppInfo(appJson);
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

    @Override
    public String toString() {
        return String.valueOf(json);
    }
}
