/*
 * Runs one ad request as a Callable. The constructor packs the JSON body and the current time into
 * a parameter map and builds an encrypted POST request with a single-ad parser. call() sends it,
 * reports the parsed ad or the error to the optional callback, and also returns that ad or null.
 */
package com.vivo.mobilead.request;

import app.cipher.StringDecoder;

import com.vivo.mobilead.model.AdData;
import com.vivo.mobilead.model.Urls;
import com.vivo.mobilead.parse.SingleAdParser;
import com.vivo.mobilead.util.DeviceUtil2;
import com.vivo.mobilead.util.TimeUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class AdRequestTask implements Callable<AdData> {
    private RequestCallback listener;
    private EncryptedPostRequest request;

    public AdRequestTask(String json, RequestCallback listener) {
        this.listener = listener;
        HashMap<String, String> mV1Params = new HashMap<String, String>();
        mV1Params.put(StringDecoder.decode(new byte[]{}, 10), json);
        String currentTime = String.valueOf(TimeUtils.currentTime());
        // The timestamp is taken once, at construction, so it reflects when the task was built
        // rather than when call() runs.
        mV1Params.put(StringDecoder.decode(new byte[]{}, 121), currentTime);

        request = new EncryptedPostRequest(2, Urls.AD_REQUEST_URL, mV1Params, null, new SingleAdParser());
    }

    @Override
    public AdData call() throws Exception {
        HttpRequestTask task = new HttpRequestTask(request, true, "",
                DeviceUtil2.getDeviceInfo(), "", "");
        try {
            // The cast relies on the parser yielding AdData. Any other result throws
            // ClassCastException, which is not caught here and escapes call().
            AdData result = (AdData) task.execute();
            if (listener != null) {
                listener.onSuccess(result);
            }
            return result;
        } catch (RequestException e) {
            if (listener != null) {
                listener.onError(e.getErrorCode(), e.getErrorMessage());
            }
            // Null marks failure, so callers that pass no listener must null-check the returned
            // value.
            return null;
        }
    }
}
