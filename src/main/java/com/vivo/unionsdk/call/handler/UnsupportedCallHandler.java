/*
 * Fallback handler for unknown calls: it does no SDK work and only logs an error message ending
 * with the call's name, so the call's callback is never invoked.
 */
package com.vivo.unionsdk.call.handler;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

public class UnsupportedCallHandler implements CallHandler {

    @Override
    public void handle(ISdkClient client, SdkCall call) {
        String msg = StringDecoder.decode(new byte[]{}, 56) + call.getCall();
        LOG.e(StringDecryptor.decrypt(new byte[]{}, 178), msg);
    }
}
