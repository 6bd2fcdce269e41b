/*
 * Sends a channel query carrying a type and a count through ReportClient and maps the outcome to
 * an integer status for ChannelInfoManager's callback. The anonymous parser turns the JSON body
 * into a QueryResult holding code, value and flag, and the listener reads that QueryResult to
 * choose the status.
 */
package com.vivo.unionsdk.channel;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.ReportClient;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.request.ResponseListener;
import com.vivo.unionsdk.request.ResponseParser;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

public class ServerRequest {
    /**
     * Status codes: 1 or 0 for a successful query, following the server flag; -2 for a non-success
     * response or a load error with a nonzero code; -1 for a null load error or one with code 0.
     * Only parsed responses pass the value along.
     */
    public static void sendRequest(String counts, String type, final ChannelInfoManager.ChannelResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(new byte[]{}, 121), type);
        params.put(StringDecoder.decode(new byte[]{}, 52), counts);
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                if (error == null || error.getErrorCode() == 0) {
                    callback.onResult(-1, null);
                } else {
                    callback.onResult(-2, null);
                }
            }

            @Override
            public void onDataLoadSucceeded(ResponseData data) {
                // The cast relies on the parser passed below, which returns a QueryResult.
                QueryResult userInfo = (QueryResult) data;
                if (userInfo.isSuccess()) {
                    callback.onResult(userInfo.getFlag() ? 1 : 0, userInfo.getValue());
                    return;
                }
                callback.onResult(-2, userInfo.getValue());
            }
        };
        ReportClient.request(StringDecoder.decode(new byte[]{}, 216), params, listener, new ResponseParser() {
            @Override
            public ResponseData parseData(JSONObject json) {
                // Each of code, value and flag is read from one key of the response object.
                // isSuccess and getFlag on the result then decide the status.
                QueryResult userInfo = new QueryResult();
                userInfo.setCode(JsonParser.getInt(json, StringDecryptor.decrypt(new byte[]{}, 186)));
                userInfo.setValue(JsonParser.getString(json, StringDecoder.decode(new byte[]{}, 149)));
                userInfo.setFlag(JsonParser.getBoolean(json, StringDecryptor.decrypt(new byte[]{}, 76)).booleanValue());
                return userInfo;
            }
        });
    }
}
