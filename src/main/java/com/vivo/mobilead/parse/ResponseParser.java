/*
 * Base for response parsers. parseResponse rejects a null JSON object with a 402123
 * RequestException and otherwise hands it to the subclass's parseBody, so subclasses reached
 * through this path only see non-null input.
 */
package com.vivo.mobilead.parse;

import app.cipher.StringDecryptor;

import com.vivo.mobilead.request.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser extends BaseParser {

    public Object parseResponse(JSONObject source) throws RequestException, JSONException {
        if (source != null) {
            return parseBody(source);
        } else {
            throw new RequestException(402123, StringDecryptor.decrypt(new byte[]{}, 221));
        }
    }

    /**
     * 返回的Json数据如果正常的话，解析数据，否则抛出异常
     */
    public abstract Object parseBody(JSONObject source) throws RequestException, JSONException;

}
