package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

// The app's entry in its store, shown on the end card
public class AppDetail {
    private final JSONObject json;

    public AppDetail(JSONObject json) {
        this.json = json;
    }

    public float getScore() {
        return JsonParserUtil.getFloat("score", json);
    }

    // The store's name
    public String getSource() {
        return JsonParserUtil.getString("source", json);
    }

    // 0: the end card's background is not blurred
    public int getBlurType() {
        return JsonParserUtil.getInt("blurType", json);
    }
}
