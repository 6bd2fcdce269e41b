package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdMarkInfo {
    private final String markText;

    public AdMarkInfo(JSONObject json) {
        markText = JsonParserUtil.getString("markText", json);
    }

    public String getMarkText() {
        return markText;
    }
}
