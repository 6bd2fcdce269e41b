/*
 * Sends one device id request on a worker thread. It refreshes the request's body and app id from
 * its providers, builds the HTTP request from the SDK options, and posts the body, leaving the
 * result to the request's callback. Any exception ends the run with no callback.
 */
package com.vivo.mobilead.antifraud.cache;

import app.cipher.StringDecryptor;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.http.HttpSender;
import com.vivo.mobilead.antifraud.http.RequestBuilder;
import com.vivo.mobilead.antifraud.threads.ThreadTask;

public final class DeviceIdRequestTask extends ThreadTask {
    private DeviceIdProvider.DeviceIdRequest request;

    public DeviceIdRequestTask(DeviceIdProvider.DeviceIdRequest request, boolean enabled, int attempts,
                               boolean delayed, long delayMillis, boolean repeat) {
        super(enabled, attempts, false, 0L, false);
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            // Each provider is optional; when one is null, the request keeps its earlier value.
            if (DeviceIdProvider.DeviceIdRequest.getDeviceInfoProvider(request) != null) {
                DeviceIdProvider.DeviceIdRequest.setResponseBody(request,
                        DeviceIdProvider.DeviceIdRequest.getDeviceInfoProvider(request).getDeviceInfo());
            }
            if (DeviceIdProvider.DeviceIdRequest.getInfoProvider(request) != null) {
                DeviceIdProvider.DeviceIdRequest.setAppId(request,
                        DeviceIdProvider.DeviceIdRequest.getInfoProvider(request).getAppId());
            }
            RequestBuilder builder = RequestBuilder.build(
                    DeviceIdProvider.DeviceIdRequest.getAppId(request),
                    VivoAntiFraud.option.getEndpoint(),
                    VivoAntiFraud.option.getRequestConfig());
            // Whether the body contains a certain marker sets the boolean passed to post. If no
            // body was ever set, this call throws and the catch below skips the send.
            boolean isEnabled = DeviceIdProvider.DeviceIdRequest.getResponseBody(request)
                    .contains(StringDecryptor.decrypt2(new byte[]{}, 120));
            // The body is encoded with a charset chosen by name, and the response goes to the
            // callback stored in the request.
            new HttpSender().send(builder)
                    .post(DeviceIdProvider.DeviceIdRequest.getResponseBody(request)
                                    .getBytes(StringDecryptor.decrypt2(new byte[]{}, 31)),
                            isEnabled, null, request.callback);
        } catch (Exception e) {
        }
    }
}
