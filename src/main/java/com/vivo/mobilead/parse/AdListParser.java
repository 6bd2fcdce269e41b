/*
 * Parses a list-response JSON body into AdModel objects. It reads a status code and message, turns
 * any code other than 1 into a RequestException, and otherwise builds one AdModel per element of
 * the response array. The major and minor values given at construction only matter on failure,
 * where one specific code switches off the exit-float feature before the exception is thrown.
 */
package com.vivo.mobilead.parse;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.errors.ErrorMessages;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends ResponseParser {

    private int major;
    private int minor;

    public AdListParser(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    @Override
    public Object parseBody(JSONObject source) throws RequestException, JSONException {
        List<AdModel> adModelList = new ArrayList<>();
        if (source != null) {
            int code = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 28), source);
            String message = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 113), source);
            Logger.d(StringDecoder.decode(new byte[]{}, 139), StringDecryptor.decrypt(new byte[]{}, 49)
                    + code + StringDecoder.decode(new byte[]{}, 162) + message);
            if (code != 1) {
                // The exit-float switch is turned off only for this one code and only when this
                // parser was built with major 5 and minor 43; the exception below is still thrown.
                if (20240401 == code && 5 == this.major && 43 == this.minor) {
                    ExitFloatManager.getInstance().setEnabled(false);
                }
                throw new RequestException(ErrorMessages.getErrorCode(code), ErrorMessages
                        .getMessageOrDefault(code, message));
            } else {
                JSONArray array = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 82), source);
                // An empty array yields an empty list, while a missing array falls through to the
                // 402121 exception.
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws JSONException if an element is not an object, which
                        // aborts the whole list.
                        adModelList.add(new AdModel(array.getJSONObject(i)));
                    }
                    return adModelList;
                }
            }
        }
        // Reached when the source is null or a success response has no array.
        throw new RequestException(402121, StringDecryptor.decrypt(new byte[]{}, 232));
    }
}
