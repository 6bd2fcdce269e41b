/*
 * Holds the string fields of one ad tracking request and moves them to and from string maps.
 * fillFromMap copies the non-empty values it finds under decoded keys and splits the tag list;
 * populateMap writes every non-empty field under decoded keys and joins the tags. resolveAppId and
 * resolveDeviceId prefer the entry PluginManager has registered under this positionId, so register
 * must have stored that entry for the lookup to find anything.
 */
package com.vivo.sdkplugin.core;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

public class TrackingParams {
    public String appId;
    public String positionId;
    public String title;
    public String adType;
    public String channel;
    public String adFormat;
    public String requestId;
    public String deviceId;
    public String userId;
    public String sourceId;
    public String token;
    public String networkType;
    public ArrayList<String> tags;

    /**
     * Returns adFormat, not appId; resolveAppId reads a registered entry's value through this
     * method.
     */
    public String getAppId() {
        return adFormat;
    }

    /**
     * The appId field is read here, because getAppId returns adFormat.
     */
    public String getId() {
        return appId;
    }

    public String getTitle() {
        return title;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setAppId(String s) {
        appId = s;
    }

    public void setPositionId(String s) {
        positionId = s;
    }

    public void setAdFormat(String s) {
        adFormat = s;
    }

    public void setAdType(String s) {
        adType = s;
    }

    public void setChannel(String s) {
        channel = s;
    }

    public void setRequestId(String s) {
        // Unlike the other setters, a null or empty value leaves the current requestId in place.
        if (TextUtils.isEmpty(s)) return;
        requestId = s;
    }

    /**
     * Null or empty fields are left out, and existing map entries under the same keys are
     * replaced. Puts run in a fixed order, so a later put overwrites an earlier one whose key is
     * equal.
     */
    public void populateMap(Map<String, String> m) {
        if (!TextUtils.isEmpty(appId)) {
            m.put(StringDecoder.decode(new byte[]{}, 81), appId);
        }
        if (!TextUtils.isEmpty(positionId)) {
            m.put(
                    StringDecoder.decode(new byte[]{}, 59),
                    positionId);
        }
        if (!TextUtils.isEmpty(adType)) {
            m.put(
                    StringDecryptor.decrypt2(new byte[]{}, 69),
                    adType);
        }
        if (!TextUtils.isEmpty(channel)) {
            m.put(
                    StringDecoder.decode(new byte[]{}, 6),
                    channel);
        }
        if (!TextUtils.isEmpty(adFormat)) {
            m.put(
                    StringDecoder.decode(new byte[]{}, 50),
                    adFormat);
        }
        if (!TextUtils.isEmpty(requestId)) {
            m.put(
                    StringDecoder.decode(new byte[]{}, 226),
                    requestId);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            m.put(
                    StringDecryptor.decrypt2(new byte[]{}, 51),
                    deviceId);
        }
        if (!TextUtils.isEmpty(userId)) {
            m.put(
                    StringDecryptor.decrypt2(new byte[]{}, 101),
                    userId);
        }
        if (!TextUtils.isEmpty(sourceId)) {
            m.put(
                    StringDecoder.decode(new byte[]{}, 94),
                    sourceId);
        }
        if (!TextUtils.isEmpty(token)) {
            m.put(
                    StringDecoder.decode(new byte[]{}, 134),
                    token);
        }
        if (!TextUtils.isEmpty(networkType)) {
            m.put(
                    StringDecryptor.decrypt2(new byte[]{}, 238),
                    networkType);
        }
        // joinTags returns null for a null or empty list and an empty string when every tag is
        // empty, and either case skips this put.
        String tagString = joinTags(tags);
        if (!TextUtils.isEmpty(tagString)) {
            m.put(
                    StringDecoder.decode(new byte[]{}, 184),
                    tagString);
        }
        if (!TextUtils.isEmpty(title)) {
            m.put(
                    StringDecryptor.decrypt2(new byte[]{}, 51),
                    title);
        }
    }

    /**
     * Prefers the value registered for this position, falling back to the local one.
     */
    public String resolveAppId() {
        // Example: with positionId set and a registered entry whose adFormat is non-empty, that
        // value wins; with no positionId, no entry or an empty value, the local adFormat is
        // returned.
        if (!TextUtils.isEmpty(positionId)) {
            // getPlugin reads PluginManager's id map, so this finds an entry only after register
            // stored one under this positionId.
            TrackingParams tp = PluginManager.getInstance().getPlugin(positionId);
            if (tp != null) {
                String s = tp.getAppId();
                if (!TextUtils.isEmpty(s)) {
                    return s;
                }
            }
        }
        return adFormat;
    }

    public void setUserId(String s) {
        userId = s;
    }

    public void setSourceId(String s) {
        sourceId = s;
    }

    public void setToken(String s) {
        token = s;
    }

    public void setTitle(String s) {
        title = s;
    }

    public void setNetworkType(String s) {
        networkType = s;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setDeviceId(String s) {
        deviceId = s;
    }

    public static void fillFromMap(Map<String, String> params, TrackingParams p) {
        // A null or empty map changes nothing. Otherwise each key with a non-empty value
        // overwrites its field, and missing or empty keys leave fields as they were.
        if (params != null && params.size() > 0) {
            String v = params.get(StringDecoder.decode(new byte[]{}, 171));
            if (!TextUtils.isEmpty(v)) {
                p.setAppId(v);
            }
            v = params.get(StringDecryptor.decrypt2(new byte[]{}, 111));
            if (!TextUtils.isEmpty(v)) {
                p.setPositionId(v);
            }
            v = params.get(StringDecryptor.decrypt2(new byte[]{}, 176));
            if (!TextUtils.isEmpty(v)) {
                p.setAdType(v);
            }
            v = params.get(StringDecoder.decode(new byte[]{}, 198));
            if (!TextUtils.isEmpty(v)) {
                p.setChannel(v);
            }
            v = params.get(StringDecoder.decode(new byte[]{}, 130));
            if (!TextUtils.isEmpty(v)) {
                p.setAdFormat(v);
            }
            v = params.get(StringDecoder.decode(new byte[]{}, 186));
            if (!TextUtils.isEmpty(v)) {
                p.setRequestId(v);
            }
            v = params.get(StringDecryptor.decrypt2(new byte[]{}, 38));
            if (!TextUtils.isEmpty(v)) {
                p.setDeviceId(v);
            }
            v = params.get(StringDecoder.decode(new byte[]{}, 18));
            if (!TextUtils.isEmpty(v)) {
                p.setUserId(v);
            }
            v = params.get(StringDecryptor.decrypt2(new byte[]{}, 214));
            if (!TextUtils.isEmpty(v)) {
                p.setSourceId(v);
            }
            v = params.get(StringDecoder.decode(new byte[]{}, 3));
            if (!TextUtils.isEmpty(v)) {
                p.setToken(v);
            }
            v = params.get(StringDecoder.decode(new byte[]{}, 88));
            if (!TextUtils.isEmpty(v)) {
                p.setNetworkType(v);
            }
            v = params.get(StringDecoder.decode(new byte[]{}, 77));
            if (!TextUtils.isEmpty(v)) {
                // Tags are replaced only when the split leaves at least one non-empty piece, so
                // otherwise the previous list is kept.
                ArrayList<String> l = splitTags(v);
                if (l != null && l.size() > 0) {
                    p.setTags(l);
                }
            }
            v = params.get(StringDecryptor.decrypt2(new byte[]{}, 193));
            if (!TextUtils.isEmpty(v)) {
                p.setTitle(v);
            }
        }
    }

    public String resolveDeviceId() {
        // Unlike resolveAppId, a found entry's deviceId is returned even when null or empty; the
        // local deviceId is used only when positionId is empty or no entry is registered.
        if (!TextUtils.isEmpty(positionId)) {
            TrackingParams tp = PluginManager.getInstance().getPlugin(positionId);
            if (tp != null) {
                return tp.deviceId;
            }
        }
        return deviceId;
    }

    /**
     * Each non-empty tag is followed by the separator, so the list a, empty, b gives a, separator,
     * b, separator; the trailing separator is kept.
     */
    private static String joinTags(ArrayList<String> l) {
        if (l != null && l.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String s : l) {
                if (TextUtils.isEmpty(s)) continue;
                sb.append(s);
                sb.append(StringDecoder.decode(new byte[]{}, 104));
            }
            return sb.toString();
        }
        return null;
    }

    private static ArrayList<String> splitTags(String tags) {
        // Empty input gives null; any other input gives a list, which may be empty.
        if (TextUtils.isEmpty(tags)) return null;

        ArrayList<String> l = new ArrayList<String>();
        // split treats the decrypted separator as a regular expression; empty pieces are skipped
        // below, so a trailing separator adds nothing.
        String[] split = tags.split(StringDecryptor.decrypt2(new byte[]{}, 60));
        if (split != null && split.length > 0) {
            for (String s : split) {
                if (!TextUtils.isEmpty(s)) {
                    l.add(s);
                }
            }
        }
        return l;
    }
}
