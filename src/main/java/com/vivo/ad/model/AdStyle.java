package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdStyle {
    private final float distanceThreshold;

    public AdStyle(JSONObject json) {
        distanceThreshold = JsonParserUtil.getFloat("distanceThreshold", json);
    }

    // In dp
    public float getDistanceThreshold() {
        return distanceThreshold;
    }
}
