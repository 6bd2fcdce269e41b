/*
 * A SafetyTask built around a LoginTaskHandler. When run, it uses the activity held by the
 * handler's owner to ask LoginManager to open a URL, and then it reports one event with a single
 * string argument through PayReporter.
 */
package com.vivo.unionsdk.client;

import app.cipher.StringDecoder;
import app.cipher.StringDecryptor;

import com.vivo.unionsdk.account.LoginManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.SafetyTask;

public class LoginPromptTask extends SafetyTask {
    public final LoginTaskHandler outer;

    public LoginPromptTask(LoginTaskHandler handler) {
        super();
        this.outer = handler;
    }

    @Override
    public void doTask() {
        LoginManager.getInstance().jumpToUrl(this.outer.owner.activity, StringDecryptor.decrypt(new byte[]{}, 57), 0);
        PayReporter.reportEvent(this.outer.owner.activity, StringDecoder.decode(new byte[]{}, 9), new String[]{StringDecoder.decode(new byte[]{}, 88)});
    }
}
