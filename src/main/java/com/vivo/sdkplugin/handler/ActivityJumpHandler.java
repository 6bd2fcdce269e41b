/*
 * Builds a request from the context's app id, client id, sign and extra, then sends a pay-status
 * command tagged with the host activity's package name. The command's callback routes the result
 * in three ways. Code 0 calls proceed() on the context, which passes control on. Code -500 opens a
 * client activity with code 1002. Any other code goes to the context callback's verifyFailed.
 */
package com.vivo.sdkplugin.handler;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import android.app.Activity;

import com.vivo.sdkplugin.SdkContext;
import com.vivo.sdkplugin.command.PayStatusCallbackHolder;
import com.vivo.sdkplugin.request.RequestData;
import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class ActivityJumpHandler implements ActionHandler {
    @Override
    public void execute(final ActionContext actionContext) {
        LOG.d(StringDecoder.decode(new byte[]{}, 37), StringDecryptor.decrypt(new byte[]{}, 93));
        // The cast requires the context to be an SdkContext. Any other ActionContext makes this
        // line throw ClassCastException.
        SdkContext sdkContext = (SdkContext) actionContext;
        String packageName = sdkContext.getActivity().getPackageName();
        RequestData requestData = new RequestData();
        HashMap<String,String> map = new HashMap<>();
        String appId = sdkContext.getAppId();
        map.put(StringDecoder.decode(new byte[]{}, 126), appId);
        String clientId = sdkContext.getClientId();
        map.put(StringDecryptor.decrypt(new byte[]{}, 51), clientId);
        String sign = sdkContext.getSign();
        map.put(StringDecoder.decode(new byte[]{}, 187), sign);
        String extra = sdkContext.getExtra();
        map.put(StringDecoder.decode(new byte[]{}, 73), extra);
        requestData.setParams(map);
        // The callback runs when the command reports back, not during execute, so sdkContext is
        // captured for later use.
        UnionManager.getInstance().sendPayStatusCommand(requestData, new PayStatusCallbackHolder() {
            @Override
            public void onPayStatus(int code) {
                // Only code 0 lets the context proceed. Every other branch ends without calling
                // proceed().
                if (code ==0) {
                    sdkContext.proceed();
                } else if (code == -500) {
                    Activity activity = sdkContext.getActivity();
                    // This map hides the request map declared above and holds only the two jump
                    // parameters.
                    HashMap<String, String> map = new HashMap<>();
                    String codeStr = String.valueOf(1002);
                    map.put(StringDecryptor.decrypt(new byte[]{}, 115), codeStr);
                    map.put(StringDecryptor.decrypt(new byte[]{}, 119), StringDecryptor.decrypt(new byte[]{}, 32));
                    // The same map is both appended to the URL as query parameters and passed
                    // separately as extras for the jump.
                    JumpUtils.jumpToClientActivity(activity,
                            UrlHelpers.appendParams(StringDecryptor.decrypt(new byte[]{}, 111), map),
                            activity.getPackageName(), map);
                } else {
                    // Any other code, for example -1, is passed through to verifyFailed unchanged.
                    sdkContext.getCallback().verifyFailed(code);
                }
            }
        }, packageName);
    }
}
