/*
 * Extends JSONObject, so the report itself is the JSON, and each setter writes one fixed key,
 * replacing any earlier value. The report id is a random UUID made at construction and is not
 * written into the JSON.
 */
package com.vivo.mobilead.antifraud.cache;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

// A crash report, kept as the JSON that is sent
public final class ReportInfo extends JSONObject {
    private final String reportId = UUID.randomUUID().toString();

    /**
     * Swallows the JSONException that org.json raises for a non-finite number or a null key, which
     * leaves that key unset.
     */
    private void set(String key, Object value) {
        try {
            put(key, value);
        } catch (JSONException ignore) {
        }
    }

    public String getReportId() {
        return reportId;
    }

    public void setEventType(String value) {
        set("eventType", value);
    }

    public void setEventName(String value) {
        set("eventName", value);
    }

    public void setModule(String value) {
        set("module", value);
    }

    public void setOsVersion(String value) {
        set("osVersion", value);
    }

    public void setModel(String value) {
        set("model", value);
    }

    public void setChannel(String value) {
        set("channel", value);
    }

    public void setPublishId(String value) {
        set("publishId", value);
    }

    public void setUdid(String value) {
        set("udid", value);
    }

    public void setOaid(String value) {
        set("oaid", value);
    }

    /**
     * Stored under the key versionCode.
     */
    public void setPackageVersionCode(int value) {
        set("versionCode", value);
    }

    public void setStackTrace(String value) {
        set("stackTrace", value);
    }
}
