/*
 * Wraps a JSON ad object in an AdData, and returns null for a null object instead of building one.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdData;

import org.json.JSONObject;

public class AdDataManager {
    private static final AdDataManager instance = new AdDataManager();

    public static AdDataManager getInstance() {
        return instance;
    }

    public AdData parseAdData(JSONObject json) {
        return json == null ? null : new AdData(json);
    }
}
