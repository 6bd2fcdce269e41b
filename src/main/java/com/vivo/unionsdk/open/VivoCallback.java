/*
 * Callback that receives a request id with its result code and data, all as strings.
 */
package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String requestId, String resultCode, String data);
}
