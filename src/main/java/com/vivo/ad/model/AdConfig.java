package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdConfig {
    private final JSONObject json;
    private final AdStyle adStyle;

    public AdConfig(JSONObject json) {
        this.json = json;
        JSONObject styleJson = JsonParserUtil.getObject("adStyle", json);
        adStyle = styleJson == null ? null : new AdStyle(styleJson);
    }

    public AdStyle getAdStyle() {
        return adStyle;
    }

    public boolean isDistanceEnabled() {
        return JsonParserUtil.getBoolean("distanceEnabled", json);
    }

    public boolean isFullAreaClickable() {
        return JsonParserUtil.getBoolean("fullAreaClick", json);
    }

    // The delay (ms) before the ad's show counts
    public long getEndcardShowDelay() {
        return json.optLong("showDelay");
    }

    // 1: the close dialog counts down before it lets the user leave
    public int getDialogStyle() {
        return JsonParserUtil.getInt("dialogStyle", json);
    }

    public int getDialogMode() {
        return JsonParserUtil.getInt("dialogMode", json);
    }

    // In seconds
    public int getDialogDelay() {
        return JsonParserUtil.getInt("dialogDelay", json);
    }

    public List<DialogItem> getDialogItems() {
        List<DialogItem> items = new ArrayList<>();
        JSONArray array = JsonParserUtil.getJSONArray("dialogItems", json);
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(new DialogItem(array.optJSONObject(i)));
        }
        return items;
    }

    public boolean isMuted() {
        return JsonParserUtil.getBoolean("muted", json);
    }

    // Bit 3: the video plays on by itself
    public int getFlags() {
        return JsonParserUtil.getInt("flags", json);
    }

    // The share of the video after which it counts as seen
    public int getEndcardPercent() {
        return json.optInt("endcardPercent", 80);
    }

    // Every so many progress ticks the video is checked for a stall
    public int getCheckInterval() {
        return json.optInt("checkInterval", 5);
    }

    public int getCloseTime() {
        return JsonParserUtil.getInt("closeTime", json);
    }

    // The seconds of the video that earn the reward
    public int getRewardSeconds() {
        return json.optInt("rewardSeconds", 30);
    }

    // The seconds before the end card can be closed
    public long getEndcardDelay() {
        return json.optLong("endcardDelay");
    }

    public boolean isShowCloseButton() {
        return json.optBoolean("showCloseButton", true);
    }

    public int getShowMode() {
        return JsonParserUtil.getInt("showMode", json);
    }
}
