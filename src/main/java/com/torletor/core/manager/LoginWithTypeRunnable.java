package com.torletor.core.manager;

import com.share.base.SocialPlatform;

public class LoginWithTypeRunnable implements Runnable {
	public final int val$agentType;
	public final int val$loginType;

	public LoginWithTypeRunnable(SocialManager socialManager, int i, int i2) {
		this.val$agentType = i;
		this.val$loginType = i2;
	}

	@Override
	public void run() {
		SocialPlatform agent = SocialManager.getInstance().getAgent(this.val$agentType);
		if (agent != null) {
			agent.login(this.val$loginType, new LoginWithTypeCallback(this));
		}
	}
}
