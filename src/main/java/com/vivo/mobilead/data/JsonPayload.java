/*
 * Collects four event fields through setters and turns them into a JSONObject under decoded keys.
 * eventData and extraInfo start as empty strings, while eventId and eventType start null.
 * JSONObject.put with a null value removes the key, so those two keys are missing from the output
 * until they are set.
 */
package com.vivo.mobilead.data;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import com.vivo.mobilead.util.Logger;

import org.json.JSONObject;

public class JsonPayload {

    private String eventData = "";

    private String eventId;

    private String eventType;

    private String extraInfo = "";

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * If a put throws, the error is logged and null is returned, so callers must check the result
     * for null.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decrypt2(new byte[]{}, 0x66), this.eventId);
            json.put(StringDecryptor.decrypt2(new byte[]{}, 0x90), this.eventType);
            json.put(StringDecryptor.decrypt2(new byte[]{}, 0x84), this.eventData);
            json.put(StringDecoder.decode(new byte[]{}, 0x4D), this.extraInfo);
            return json;
        } catch (Exception e) {
            String message = StringDecoder.decode(new byte[]{}, 0xEC) + e;
            Logger.error(StringDecoder.decode(new byte[]{}, 0x67), message);
            return null;
        }
    }
}
