/*
 * Overrides the base response parser to copy seven fields from the body's nested data object into
 * a ResultInfo. The result is returned as the ResponseData.
 */
package com.vivo.sdkplugin.parser;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import com.vivo.sdkplugin.model.ResultInfo;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.utils.JsonParser;

import org.json.JSONObject;

public class ResponseParser extends com.vivo.unionsdk.request.ResponseParser {
    @Override
    public ResponseData parseData(JSONObject body) {
        ResultInfo resultInfo = new ResultInfo();
        JSONObject dataObj = JsonParser.getJSONObject(body, StringDecoder.decode(new byte[]{}, 89));
        // If the data object is absent, the ResultInfo is returned with none of its setters
        // called, never null.
        if (dataObj != null) {
            // What getInt and getString give for a missing key is decided by JsonParser.
            resultInfo.setStatus(JsonParser.getInt(dataObj, StringDecryptor.decrypt(new byte[]{}, 249)));
            resultInfo.setMessage(JsonParser.getString(dataObj, StringDecoder.decode(new byte[]{}, 251)));
            resultInfo.setErrorCode(JsonParser.getInt(dataObj, StringDecryptor.decrypt(new byte[]{}, 78)));
            resultInfo.setToken(JsonParser.getString(dataObj, StringDecoder.decode(new byte[]{}, 11)));
            resultInfo.setAccessKey(JsonParser.getString(dataObj, StringDecryptor.decrypt(new byte[]{}, 121)));
            resultInfo.setVersion(JsonParser.getInt(dataObj, StringDecoder.decode(new byte[]{}, 179)));
            resultInfo.setCount(JsonParser.getInt(dataObj, StringDecoder.decode(new byte[]{}, 110)));
        }
        return resultInfo;
    }
}
