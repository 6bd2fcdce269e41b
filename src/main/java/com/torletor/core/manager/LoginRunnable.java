package com.torletor.core.manager;

import com.share.base.SocialPlatform;

public class LoginRunnable implements Runnable {
	public final int val$type;

	public LoginRunnable(SocialManager socialManager, int i) {
		this.val$type = i;
	}

	@Override
	public void run() {
		SocialPlatform agent = SocialManager.getInstance().getAgent(this.val$type);
		if (agent != null) {
			agent.login(new LoginResultCallback(this));
		}
	}
}
