/*
 * When run, it looks up the agent for agentType and asks it to update user info. An infoType of 0
 * uses the one-argument call, and any other value is passed along with the default callback.
 * Nothing is called when no agent matches.
 */
package com.torletor.core.manager;

import com.share.base.SocialPlatform;

public class UpdateUserInfoRunnable implements Runnable {
	public final int agentType;
	public final int infoType;

	public UpdateUserInfoRunnable(SocialManager socialManager, int agentType, int infoType) {
		this.agentType = agentType;
		this.infoType = infoType;
	}

	@Override
	public void run() {
		SocialPlatform agent = SocialManager.getInstance().getAgent(this.agentType);
		if (agent != null) {
			if (this.infoType == 0) {
				agent.updateUserInfo(new UpdateUserInfoCallback(this));
			} else {
				agent.updateUserInfo(new UpdateUserInfoDefaultCallback(this), this.infoType);
			}
		}
	}
}
