/*
 * Turns an update response into a flat string map. The data object holds a field whose value is
 * itself JSON text, which is parsed again. Its entries are copied key by key into the returned
 * ResponseData.
 */
package com.vivo.unionsdk.update;

import app.cipher.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.request.ResponseParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateParser extends ResponseParser {

    public UpdateParser(Context context) {
    }

    @Override
    public ResponseData parseData(JSONObject rootObj) throws JSONException {
        JSONObject dataObj = rootObj.getJSONObject(StringDecryptor.decrypt(new byte[]{}, 48));
        String content = dataObj.getString(StringDecryptor.decrypt(new byte[]{}, 189));
        // The content field is a string rather than a nested object, so it needs its own parse.
        // Malformed text throws JSONException to the caller.
        JSONObject contentObj = new JSONObject(content);
        Map<String, String> result = new HashMap();
        Iterator<String> keys = contentObj.keys();

        while(keys.hasNext()) {
            String key = keys.next();
            // Every value is read with getString, so the map holds only strings; a repeated key
            // cannot occur within one JSONObject.
            result.put(key, contentObj.getString(key));
        }

        ResponseData data = new ResponseData();
        data.setData(result);
        return data;
    }
}
