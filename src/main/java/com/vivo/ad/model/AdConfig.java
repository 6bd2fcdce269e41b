package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdConfig {
    private final JSONObject json;
    private final AdStyle adStyle;

    public AdConfig(JSONObject json) {
        this.json = json;
        JSONObject styleJson = JsonParserUtil.getObject("adStyle", json);
        adStyle = styleJson == null ? null : new AdStyle(styleJson);
    }

    public AdStyle getAdStyle() {
        return adStyle;
    }

    public boolean isDistanceEnabled() {
        return JsonParserUtil.getBoolean("distanceEnabled", json);
    }

    public boolean isFullAreaClickable() {
        return JsonParserUtil.getBoolean("fullAreaClick", json);
    }
}
