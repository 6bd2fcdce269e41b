/*
 * Parses a single-ad response. It logs the raw JSON and its status code and message, throws a
 * RequestException built from the code for anything other than 1, and otherwise passes the nested
 * ad object to AdDataManager to build the AdData that is returned.
 */
package com.vivo.mobilead.parse;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdDataManager;
import com.vivo.mobilead.model.AdData;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.errors.ErrorMessages;
import com.vivo.mobilead.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleAdParser extends ResponseParser {

    @Override
    public Object parseBody(JSONObject source) throws RequestException, JSONException {
        // A null source skips all parsing and returns null instead of throwing, unlike
        // AdListParser.
        AdData adParams = null;
        if (source != null) {
            Logger.d(StringDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 255) + source);
            int code = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 157), source);
            String message = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 43), source);
            Logger.d(StringDecoder.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 20)
                    + code + StringDecoder.decode(new byte[]{}, 114) + message);
            if (code != 1) {
                throw new RequestException(ErrorMessages.getErrorCode(code), ErrorMessages.getMessageOrDefault(code, message));
            }
            JSONObject adObj = JsonParserUtil.getObject(StringDecryptor.decrypt(new byte[]{}, 244), source);
            // A missing ad object is only logged; null is still passed to parseAdData, so that
            // method's handling of null decides the result.
            if (adObj == null) {
                Logger.d(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 174));
            } else {
                Logger.d(StringDecryptor.decrypt(new byte[]{}, 132), StringDecryptor.decrypt(new byte[]{}, 199));
            }
            adParams = AdDataManager.getInstance().parseAdData(adObj);
        }
        return adParams;
    }
}
