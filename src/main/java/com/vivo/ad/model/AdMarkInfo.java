/*
 * Reads the ad mark's text and image URL from JSON once, at construction, and keeps them fixed.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdMarkInfo {
    private final String markText;
    private final String markUrl;

    public AdMarkInfo(JSONObject json) {
        markText = JsonParserUtil.getString("markText", json);
        markUrl = JsonParserUtil.getString("markUrl", json);
    }

    public String getMarkText() {
        return markText;
    }

    // The mark's image
    public String getMarkUrl() {
        return markUrl;
    }
}
