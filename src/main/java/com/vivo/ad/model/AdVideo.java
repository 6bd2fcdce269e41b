package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AdVideo {
    private final int durationSeconds;
    private final int reportDuration;

    public AdVideo(JSONObject json) {
        durationSeconds = JsonParserUtil.getInt("duration", json);
        reportDuration = JsonParserUtil.getInt("reportDuration", json);
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public int getReportDuration() {
        return reportDuration;
    }
}
