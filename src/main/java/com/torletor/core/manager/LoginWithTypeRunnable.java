/*
 * Carries an agent type and a login type. When run, it finds the matching agent in SocialManager
 * at that moment and asks it to log in with loginType. It does nothing when no agent matches.
 */
package com.torletor.core.manager;

import com.share.base.SocialPlatform;

public class LoginWithTypeRunnable implements Runnable {
	public final int agentType;
	public final int loginType;

	public LoginWithTypeRunnable(SocialManager socialManager, int agentType, int loginType) {
		this.agentType = agentType;
		this.loginType = loginType;
	}

	@Override
	public void run() {
		SocialPlatform agent = SocialManager.getInstance().getAgent(this.agentType);
		if (agent != null) {
			agent.login(this.loginType, new LoginWithTypeCallback(this));
		}
	}
}
