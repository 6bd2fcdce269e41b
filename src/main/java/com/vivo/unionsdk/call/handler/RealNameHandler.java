/*
 * Answers the real-name query by asking the ISdkClient for real-name info on the call's context.
 * It then turns the callback outcome into a string map and passes it to the call's SdkCallback.
 */
package com.vivo.unionsdk.call.handler;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

public class RealNameHandler implements CallHandler {

    @Override
    public void handle(ISdkClient client, final SdkCall call) {
        // The cast assumes the call's context is an Activity, and any other context type throws
        // ClassCastException here.
        client.getRealNameInfo((Activity) call.getContext(), new VivoRealNameInfoCallback() {

            @Override
            public void onGetRealNameInfoSucc(boolean result, int probability) {
                Map<String, String> resultData = new HashMap<>();
                // Every value goes in as a string via String.valueOf, so the receiver must parse
                // it back; for example, probability 80 is stored as "80".
                resultData.put(StringDecoder.decode(new byte[]{}, 33), String.valueOf(true));
                resultData.put(StringDecryptor.decrypt(new byte[]{}, 56), String.valueOf(result));
                resultData.put(StringDecoder.decode(new byte[]{}, 109), String.valueOf(probability));
                call.getCallback().onSdkResult(resultData);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                Map<String, String> resultData = new HashMap<>();
                // The failure map holds a single entry set to "true", with no result or
                // probability entries.
                resultData.put(StringDecryptor.decrypt(new byte[]{}, 34), String.valueOf(true));
                call.getCallback().onSdkResult(resultData);
            }
        });
    }
}
