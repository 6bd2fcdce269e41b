/*
 * Picks the handler for an SdkCall by its call name: one specific name gets RealNameHandler, and
 * every other name gets UnsupportedCallHandler.
 */
package com.vivo.unionsdk.call.handler;

import app.cipher.StringDecoder;

import com.vivo.unionsdk.open.template.SdkCall;

public class CallHandlerFactory {

    public static CallHandler createHandler(SdkCall call) {
        String callName = call.getCall();
        if (callName.equals(StringDecoder.decode(new byte[]{}, 105))) {
            return new RealNameHandler();
        }
        return new UnsupportedCallHandler();
    }
}
