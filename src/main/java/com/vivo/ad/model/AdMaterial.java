/*
 * Wraps an ad's material JSON and a rectangle for a template part. Image URLs are copied into a
 * list once at construction, while title, description, icon and type flags are read from the JSON
 * on each call. Images and the icon are looked up in the resource cache by URL. The rectangle's
 * edges are set one by one, width and height are derived from them, and scale() multiplies all
 * four.
 */
package com.vivo.ad.model;

import android.graphics.Bitmap;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.ResourceCache;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdMaterial {
    private final List<String> imageUrls = new ArrayList<>();
    private final JSONObject json;
    private float left;
    private float top;
    private float right;
    private float bottom;

    // The area of a template part, in px
    public AdMaterial() {
        this(new JSONObject());
    }

    public AdMaterial(JSONObject json) {
        this.json = json;
        // A missing imageUrls array leaves the list empty, so getImage() returns null and getUrl()
        // returns an empty string.
        JSONArray urls = JsonParserUtil.getJSONArray("imageUrls", json);
        for (int i = 0; urls != null && i < urls.length(); i++) {
            imageUrls.add(urls.optString(i));
        }
    }

    /**
     * The live list is returned, so a caller's changes show up in getImage() and getUrl().
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getTitle() {
        return JsonParserUtil.getString("title", json);
    }

    public String getDescription() {
        return JsonParserUtil.getString("description", json);
    }

    public String getIconUrl() {
        return JsonParserUtil.getString("iconUrl", json);
    }

    public boolean isIconGif() {
        return JsonParserUtil.getBoolean("iconGif", json);
    }

    public int getAdType() {
        return JsonParserUtil.getInt("adType", json);
    }

    public int getMaterialType() {
        return JsonParserUtil.getInt("materialType", json);
    }

    public boolean isAppAd() {
        return JsonParserUtil.getBoolean("appAd", json);
    }

    public boolean isRpkAd() {
        return JsonParserUtil.getBoolean("rpkAd", json);
    }

    public boolean isLinkAd() {
        return JsonParserUtil.getBoolean("linkAd", json);
    }

    // The images come from the resource cache, where the ad's load put them
    public Bitmap getImage() {
        return imageUrls.isEmpty() ? null : ResourceCache.getInstance().getBitmap(imageUrls.get(0));
    }

    public Bitmap getIcon() {
        return ResourceCache.getInstance().getBitmap(getIconUrl());
    }

    public String getUrl() {
        return imageUrls.isEmpty() ? "" : imageUrls.get(0);
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getWidth() {
        return right - left;
    }

    public float getHeight() {
        return bottom - top;
    }

    /**
     * Scaling every edge scales width and height by the same factor: left 10, right 50 and factor
     * 2 give 20 and 100, so a width of 40 becomes 80.
     */
    public void scale(float factor) {
        left *= factor;
        top *= factor;
        right *= factor;
        bottom *= factor;
    }
}
