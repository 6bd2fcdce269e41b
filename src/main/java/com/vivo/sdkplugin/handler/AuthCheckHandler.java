/*
 * Gates the context on an ability check from PluginVerifier. When the ability is reported, the
 * context proceeds. Otherwise it logs and opens a client activity with code 1002, and proceed() is
 * not called.
 */
package com.vivo.sdkplugin.handler;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.app.Activity;

import com.vivo.sdkplugin.SdkContext;
import com.vivo.unionsdk.account.PluginVerifier;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class AuthCheckHandler implements ActionHandler {

    /**
     * Builds a two-entry parameter map with code "1002", appends it to the target URL and also
     * passes it as extras. This matches the -500 branch of ActivityJumpHandler.
     */
    private void jumpToClient(ActionContext actionContext) {
        // The cast requires an SdkContext; any other context throws ClassCastException.
        Activity activity = ((SdkContext) actionContext).getActivity();
        HashMap<String, String> map = new HashMap<>();
        String code = String.valueOf(1002);
        map.put(StringDecoder.decode(new byte[]{}, 146), code);
        map.put(StringDecryptor.decrypt(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 16));
        JumpUtils.jumpToClientActivity(activity,
                UrlHelpers.appendParams(StringDecryptor.decrypt(new byte[]{}, 82),
                        map), activity.getPackageName(), map);
    }

    @Override
    public void execute(final ActionContext actionContext) {
        LOG.d(StringDecoder.decode(new byte[]{}, 32), StringDecryptor.decrypt(new byte[]{}, 92));
        // The ability check is the only thing deciding between proceeding and the jump.
        if (PluginVerifier.getInstance().checkAbility(StringDecoder.decode(new byte[]{}, 102))) {
            LOG.d(StringDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 239));
            actionContext.proceed();
        } else {
            LOG.d(StringDecoder.decode(new byte[]{}, 254),
                    StringDecoder.decode(new byte[]{}, 118));
            jumpToClient(actionContext);
        }
    }
}
