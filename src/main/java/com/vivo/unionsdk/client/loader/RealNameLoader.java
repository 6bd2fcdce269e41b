/*
 * Client-side entry point for the real-name query. It builds an SdkCall carrying the given
 * Activity and a callback that turns the returned string map back into VivoRealNameInfoCallback
 * events.
 */
package com.vivo.unionsdk.client.loader;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

public class RealNameLoader {

    public static void queryRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> resultData) {
                // A missing or unparsable flag defaults to false through stringToBoolean, so that
                // case reports failure instead of success.
                if (Helpers.stringToBoolean(resultData.get(StringDecoder.decode(new byte[]{}, 168)), false)) {
                    boolean checked = Helpers.stringToBoolean(resultData.get(StringDecoder.decode(new byte[]{}, 184)), false);
                    // A missing or non-numeric probability becomes 0.
                    int probability = Helpers.stringToInt(resultData.get(StringDecoder.decode(new byte[]{}, 9)), 0);
                    callback.onGetRealNameInfoSucc(checked, probability);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };

        SdkCall call = SdkCall.newCall(StringDecryptor.decrypt(new byte[]{}, 52));
        // RealNameHandler reads both the context and the callback from the call, so both are
        // attached before call().
        call.withContext(activity)
                .setCallback(sdkCallback)
                .call();
    }
}
