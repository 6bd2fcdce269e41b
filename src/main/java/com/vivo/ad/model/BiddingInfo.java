package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

// A bid won by a partner network: its markup names the ad to load from it
public class BiddingInfo {
    private final JSONObject json;

    public BiddingInfo(JSONObject json) {
        this.json = json;
    }

    public String getAdMarkup() {
        return JsonParserUtil.getString("adMarkup", json);
    }

    public int getPrice() {
        return JsonParserUtil.getInt("price", json);
    }
}
