/*
 * Handles the outcome of a typed login started by LoginWithTypeRunnable. It copies the decoder's
 * data into a new map with setResult and logs that map at debug level. No caller receives the
 * result.
 */
package com.torletor.core.manager;

import sdk.platform.callback.ByteStringDecoder;
import sdk.platform.callback.LoginCallback;
import sdk.platform.core.support.utils.Logger;

import java.util.HashMap;

public class LoginWithTypeCallback implements LoginCallback {
	public final LoginWithTypeRunnable runnable;

	public LoginWithTypeCallback(LoginWithTypeRunnable loginWithTypeRunnable) {
		this.runnable = loginWithTypeRunnable;
	}

	@Override
	public void onResult(ByteStringDecoder byteStringDecoder) {
		HashMap hashMap = new HashMap();
		byteStringDecoder.setResult(hashMap);
		Logger.debug("SocialManager", String.valueOf(hashMap));
	}
}
