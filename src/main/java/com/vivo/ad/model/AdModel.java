/*
 * Wraps one ad's JSON and parses its material, video, app info, config and mark into objects once
 * at construction, leaving each null when its key is absent. Other getters read the JSON on every
 * call. getAppDetail, getBiddingInfo and getFloatLayerSchedule build new objects each time, so
 * repeated calls do not share state. Several getters fall back to 0 or an empty string when the
 * material or app info is missing, so callers need not check those first.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class AdModel {
    private final JSONObject json;
    private final AdMaterial material;
    private final AdVideo video;
    private final AppInfo appInfo;
    private final AdConfig adConfig;
    private final AdMarkInfo adMarkInfo;
    private boolean rendered;
    private long showTime;
    private long exposureTime;

    /**
     * The JSON is kept as given, so the plain getters see later changes to it, but the five parsed
     * parts are built only here.
     */
    public AdModel(JSONObject json) {
        this.json = json;
        JSONObject materialJson = JsonParserUtil.getObject("material", json);
        JSONObject videoJson = JsonParserUtil.getObject("video", json);
        JSONObject appJson = JsonParserUtil.getObject("appInfo", json);
        material = materialJson == null ? null : new AdMaterial(materialJson);
        video = videoJson == null ? null : new AdVideo(videoJson);
        appInfo = appJson == null ? null : new AppInfo(appJson);
        JSONObject configJson = JsonParserUtil.getObject("adConfig", json);
        JSONObject markJson = JsonParserUtil.getObject("adMark", json);
        adConfig = configJson == null ? null : new AdConfig(configJson);
        adMarkInfo = markJson == null ? null : new AdMarkInfo(markJson);
    }

    public AdMaterial getMaterial() {
        return material;
    }

    public AdVideo getVideo() {
        return video;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public AdMarkInfo getAdMarkInfo() {
        return adMarkInfo;
    }

    public boolean isShare() {
        return JsonParserUtil.getBoolean("share", json);
    }

    // An ad without an app to install
    public boolean isNonAppAd() {
        return appInfo == null;
    }

    public boolean isLabelHidden() {
        return JsonParserUtil.getBoolean("labelHidden", json);
    }

    // 0 none, 1 a slide guide under the image, 2 a slide over the image
    public int getInteractMode() {
        return JsonParserUtil.getInt("interactMode", json);
    }

    public String getButtonText() {
        return JsonParserUtil.getString("buttonText", json);
    }

    public String getAdId() {
        return JsonParserUtil.getString("adId", json);
    }

    public int getAdType() {
        return JsonParserUtil.getInt("adType", json);
    }

    /**
     * Zero with no material; otherwise it is the material's own materialType, which is separate
     * from this ad's top-level adType.
     */
    public int getMaterialType() {
        return material == null ? 0 : material.getMaterialType();
    }

    public String getIconUrl() {
        return material == null ? "" : material.getIconUrl();
    }

    /**
     * An empty string with no app info, which is exactly when isNonAppAd() is true.
     */
    public String getAppName() {
        return appInfo == null ? "" : appInfo.getAppName();
    }

    public String getSlogan() {
        return JsonParserUtil.getString("slogan", json);
    }

    // The page that ends the ad in place of its end card
    public String getEndingUrl() {
        return JsonParserUtil.getString("endingUrl", json);
    }

    public String getMaterialId() {
        return JsonParserUtil.getString("materialId", json);
    }

    public String getDspId() {
        return JsonParserUtil.getString("dspId", json);
    }

    // A click goes straight to the landing page
    public boolean isAutoJump() {
        return JsonParserUtil.getBoolean("autoJump", json);
    }

    public boolean shouldLoadAsync() {
        return JsonParserUtil.getBoolean("loadAsync", json);
    }

    /**
     * A new AppDetail is built on each call, or null is returned when appDetail is absent.
     */
    public AppDetail getAppDetail() {
        JSONObject detail = JsonParserUtil.getObject("appDetail", json);
        return detail == null ? null : new AppDetail(detail);
    }

    public BiddingInfo getBiddingInfo() {
        JSONObject bidding = JsonParserUtil.getObject("bidding", json);
        return bidding == null ? null : new BiddingInfo(bidding);
    }

    public JSONObject getTrackingInfo() {
        return JsonParserUtil.getObject("tracking", json);
    }

    public JSONObject getWebConfig() {
        return JsonParserUtil.getObject("webConfig", json);
    }

    // The layout template the ad is shown in
    public JSONObject getTemplate() {
        return JsonParserUtil.getObject("template", json);
    }

    // The float layers of each scene (1 the video, 2 its ending), in the order they show
    public LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> getFloatLayerSchedule() {
        // A missing floatLayers object gives null, while a scene key whose value is not an array
        // gives an empty list.
        JSONObject scenes = JsonParserUtil.getObject("floatLayers", json);
        if (scenes == null) {
            return null;
        }
        LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> schedule = new LinkedHashMap<>();
        // Entries keep the order keys() yields; for {"1":[a,b],"2":[c]} the result maps 1 to [a,b]
        // and 2 to [c].
        for (Iterator<String> keys = scenes.keys(); keys.hasNext(); ) {
            String scene = keys.next();
            LinkedList<FloatLayerConfig> layers = new LinkedList<>();
            JSONArray array = scenes.optJSONArray(scene);
            for (int i = 0; array != null && i < array.length(); i++) {
                layers.add(new FloatLayerConfig(array.optJSONObject(i)));
            }
            // Each scene key must be a decimal integer, since Integer.valueOf throws
            // NumberFormatException for anything else and ends the whole parse.
            schedule.put(Integer.valueOf(scene), layers);
        }
        return schedule;
    }

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setExposureTime(long exposureTime) {
        this.exposureTime = exposureTime;
    }

    @Override
    public String toString() {
        // Prints the ad's whole raw JSON rather than the parsed parts.
        return String.valueOf(json);
    }
}
