/*
 * Checks the context's required fields in a fixed order and keeps a message for the first one that
 * is missing. If no message was set, it logs and proceeds. Otherwise it logs the message with a
 * prefix and reports failure code 100 through PluginVerifier, and proceed() is not called.
 */
package com.vivo.sdkplugin.handler;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.text.TextUtils;

import com.vivo.sdkplugin.SdkContext;
import com.vivo.unionsdk.account.PluginVerifier;
import com.vivo.unionsdk.utils.LOG;

public class ParamCheckHandler implements ActionHandler {
    @Override
    public void execute(ActionContext actionContext) {
        LOG.d(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 228));
        SdkContext sdkContext = (SdkContext) actionContext;
        // msg stays empty unless one of the checks below assigns it.
        String msg = "";
        // The order is app id, activity, callback, client id, sign, then extra. With both the app
        // id and the sign empty, only the app id message is kept.
        if (TextUtils.isEmpty(sdkContext.getAppId())) {
            msg = StringDecryptor.decrypt(new byte[]{}, 211);
        } else if (sdkContext.getActivity() == null) {
            msg = StringDecryptor.decrypt(new byte[]{}, 144);
        } else if (sdkContext.getCallback() == null) {
            msg = StringDecryptor.decrypt(new byte[]{}, 10);
        } else if (TextUtils.isEmpty(sdkContext.getClientId())) {
            msg = StringDecryptor.decrypt(new byte[]{}, 103);
        } else if (TextUtils.isEmpty(sdkContext.getSign())) {
            msg = StringDecoder.decode(new byte[]{}, 250);
        } else if (TextUtils.isEmpty(sdkContext.getExtra())) {
            msg = StringDecoder.decode(new byte[]{}, 242);
        }
        if (TextUtils.isEmpty(msg)) {
            LOG.i(StringDecoder.decode(new byte[]{}, 72),
                    StringDecoder.decode(new byte[]{}, 131));
            actionContext.proceed();
        } else {
            msg = StringDecoder.decode(new byte[]{}, 131) + msg;
            LOG.i(StringDecoder.decode(new byte[]{}, 90), msg);
            // The failure goes to PluginVerifier with code 100, not to the context's callback.
            PluginVerifier.getInstance().notifyFailed(100);
        }
    }
}
