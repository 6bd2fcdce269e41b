/*
 * When run, it looks up the agent for type in the SocialManager singleton and starts a login on
 * it. If no agent with that type is registered, it does nothing.
 */
package com.torletor.core.manager;

import com.share.base.SocialPlatform;

public class LoginRunnable implements Runnable {
	public final int type;

	public LoginRunnable(SocialManager socialManager, int type) {
		this.type = type;
	}

	@Override
	public void run() {
		SocialPlatform agent = SocialManager.getInstance().getAgent(this.type);
		if (agent != null) {
			agent.login(new LoginResultCallback(this));
		}
	}
}
