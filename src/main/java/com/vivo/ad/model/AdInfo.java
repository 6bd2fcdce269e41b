package com.vivo.ad.model;

import org.json.JSONObject;

// The ad's tracking data with where an interaction happened, for the monitor's click report
public class AdInfo {
    private final JSONObject trackingInfo;
    private double extraX;
    private double extraY;

    public AdInfo(JSONObject trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    public void setExtraX(double extraX) {
        this.extraX = extraX;
    }

    public void setExtraY(double extraY) {
        this.extraY = extraY;
    }

    @Override
    public String toString() {
        return trackingInfo + " " + extraX + "," + extraY;
    }
}
