package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdMaterial {
    private final List<String> imageUrls = new ArrayList<>();

    public AdMaterial(JSONObject json) {
        JSONArray urls = JsonParserUtil.getJSONArray("imageUrls", json);
        for (int i = 0; urls != null && i < urls.length(); i++) {
            imageUrls.add(urls.optString(i));
        }
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
