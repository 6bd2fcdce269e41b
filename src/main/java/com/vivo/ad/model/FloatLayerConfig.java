/*
 * Holds a float layer's JSON and reads every field from it on demand; the times come through
 * optLong, so a missing time reads as 0.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

// A layer that floats over the ad from its start to its end tick (seconds)
public class FloatLayerConfig {
    private final JSONObject json;

    public FloatLayerConfig(JSONObject json) {
        this.json = json;
    }

    public String getMaterialUid() {
        return JsonParserUtil.getString("materialUid", json);
    }

    public long getStartTime() {
        return json.optLong("startTime");
    }

    public long getEndTime() {
        return json.optLong("endTime");
    }

    public int getLayerType() {
        return JsonParserUtil.getInt("layerType", json);
    }

    public String getImageUrl() {
        return JsonParserUtil.getString("imageUrl", json);
    }

    public boolean isValid() {
        // Needs a non-empty material id and an end not before the start; equal times pass, e.g.
        // start 3, end 3.
        return !TextUtils.isEmpty(getMaterialUid()) && getEndTime() >= getStartTime();
    }
}
