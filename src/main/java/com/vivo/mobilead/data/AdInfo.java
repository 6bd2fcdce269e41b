/*
 * Holds one ad record: the raw text and sign given at construction, plus creation time, type,
 * state and row id, and display and click fields filled by setters. The two-argument constructor
 * stamps the current time with type 1, state 0 and row id -1; the six-argument one takes all six
 * values from the caller. getShortCode derives a code from the raw text and caches it in a field.
 * replacePlaceholders substitutes map values into a text.
 */
package com.vivo.mobilead.data;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;
import app.logging.LogUtil;

import android.text.TextUtils;

import com.vivo.mobilead.manager.PlaceholderReplacer;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.Logger;

import java.util.Map;

public class AdInfo {

    private String rawText;
    private long createTime;
    private int adType;
    private String token;
    private int position;
    private AdModel model;
    private long rowId;
    private String shortCode;
    private int state;
    private String clickUrl;
    private String deepLink;
    private int clickType = 0;
    private String title;
    private int viewType;
    private String msg;
    private boolean enabled = true;
    private String extra;
    private String sign;

    public AdInfo(String rawText, String sign) {
        this.createTime = System.currentTimeMillis();
        this.adType = 1;
        this.state = 0;
        this.rowId = -1;
        this.rawText = rawText;
        this.sign = sign;
    }

    public AdInfo(String rawText, String sign, long createTime, int adType, int state, long rowId) {
        this.rawText = rawText;
        this.sign = sign;
        this.createTime = createTime;
        this.adType = adType;
        this.state = state;
        this.rowId = rowId;
    }

    public String getSign() {
        return sign;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    // Extracts a three-character code that follows the marker in the raw text.
    public String getShortCode() {
        if (!TextUtils.isEmpty(rawText) && rawText.contains(StringDecoder.decode(new byte[]{}, 0x1C))) {
            // The code starts 6 characters past the first index of a decoded string; e.g. found at
            // 10, the code spans 16 to 19.
            int searchIndex = rawText.indexOf(StringDecoder.decode(new byte[]{}, 0xE7)) + 6;
            int searchIndex2 = searchIndex + 3;
            // With length 20 and start 16, the end 19 is not above 19, so three characters are
            // taken; with length 18 the end 19 is above 17, so only the remaining two are.
            if (searchIndex2 > rawText.length() - 1) {
                shortCode = rawText.substring(searchIndex);
            } else {
                shortCode = rawText.substring(searchIndex, searchIndex2);
            }
            Logger.debug(StringDecoder.decode(new byte[]{}, 0xFC), StringDecoder.decode(new byte[]{}, 0xA3) + shortCode);
        }
        // When the raw text is empty or lacks the marker, this returns the earlier cached value,
        // which is null if none was ever set.
        return shortCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getClickType() {
        return clickType;
    }

    public int getViewType() {
        return viewType;
    }

    public String getToken() {
        return token;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getExtra() {
        return extra;
    }

    public int getAdType() {
        return adType;
    }

    public AdModel getModel() {
        return model;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public long getRowId() {
        return rowId;
    }

    public String getMsg() {
        // Null and empty messages both come back as "".
        return TextUtils.isEmpty(msg) ? "" : msg;
    }

    public String getRawText() {
        return rawText;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A null map returns the text unchanged, and entries with null or empty values are skipped.
     * Each replacement works on the result of the one before it, in the map's iteration order.
     */
    public static String replacePlaceholders(String text, Map<String, String> map) {
        if (map == null) {
            return text;
        }
        String result = text;
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (!TextUtils.isEmpty(value)) {
                result = PlaceholderReplacer.replace(result, key, value);
            }
        }
        LogUtil.log(StringDecoder.decode(new byte[]{}, 0xD8), StringDecryptor.decrypt2(new byte[]{}, 0x49) + result);
        return result;
    }

    public void setModel(AdModel adModel) {
        this.model = adModel;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Joins decoded labels with the field values; StringBuilder prints null fields as "null".
     * shortCode is the cached field, so it stays null until getShortCode has found a code, and
     * position, model, token, enabled and extra are not included.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, 0x69));
        sb.append(this.rowId);
        sb.append(StringDecryptor.decrypt2(new byte[]{}, 0x43));
        sb.append(this.rawText);
        sb.append(StringDecryptor.decrypt2(new byte[]{}, 0xE1));
        sb.append(this.createTime);
        sb.append(StringDecryptor.decrypt2(new byte[]{}, 0x6F));
        sb.append(this.adType);
        sb.append(StringDecoder.decode(new byte[]{}, 0x5A));
        sb.append(this.state);
        sb.append(StringDecoder.decode(new byte[]{}, 0x1A));
        sb.append(this.sign);
        sb.append(StringDecryptor.decrypt2(new byte[]{}, 0x7F));
        sb.append(this.clickUrl);
        sb.append(StringDecoder.decode(new byte[]{}, 0xEB));
        sb.append(this.deepLink);
        sb.append(StringDecoder.decode(new byte[]{}, 0xA0));
        sb.append(this.title);
        sb.append(StringDecoder.decode(new byte[]{}, 0xDD));
        sb.append(this.viewType);
        sb.append(StringDecoder.decode(new byte[]{}, 0x37));
        sb.append(this.clickType);
        sb.append(StringDecoder.decode(new byte[]{}, 0x04));
        sb.append(this.shortCode);
        sb.append(StringDecryptor.decrypt2(new byte[]{}, 0xEA));
        sb.append(this.msg);
        sb.append(StringDecoder.decode(new byte[]{}, 0x45));
        return sb.toString();
    }
}
