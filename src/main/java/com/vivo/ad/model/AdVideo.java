/*
 * Wraps an ad's video JSON: the duration and report duration are parsed once in the constructor,
 * while the id, cover and video URLs are looked up in the kept object each time a getter runs.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdVideo {
    private final int durationSeconds;
    private final int reportDuration;
    private final JSONObject json;

    public AdVideo(JSONObject json) {
        durationSeconds = JsonParserUtil.getInt("duration", json);
        reportDuration = JsonParserUtil.getInt("reportDuration", json);
        // Kept so the string getters read their keys from this object on each call rather than
        // from copies.
        this.json = json;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public int getReportDuration() {
        return reportDuration;
    }

    // The video's address, or its key in the media cache
    public String getVideoId() {
        return JsonParserUtil.getString("videoId", json);
    }

    public String getCoverUrl() {
        return JsonParserUtil.getString("coverUrl", json);
    }

    public String getVideoUrl() {
        return JsonParserUtil.getString("videoUrl", json);
    }
}
