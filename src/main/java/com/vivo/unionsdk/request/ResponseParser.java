/*
 * Turns a response JSON object into ResponseData and may throw JSONException.
 */
package com.vivo.unionsdk.request;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser {
    public abstract ResponseData parseData(JSONObject json) throws JSONException;
}
