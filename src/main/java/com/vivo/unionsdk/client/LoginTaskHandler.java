/*
 * Bridges the cookie sync callback to the UI thread: onFinished posts a LoginPromptTask built with
 * this handler, which exposes the originating LoginTask as owner.
 */
package com.vivo.unionsdk.client;

import com.vivo.unionsdk.account.CookieCallback;
import com.vivo.unionsdk.utils.ThreadUtils;

public class LoginTaskHandler implements CookieCallback {

    public final LoginTask owner;

    public LoginTaskHandler(LoginTask owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished() {
        ThreadUtils.runOnUiThread(new LoginPromptTask(this));
    }
}
