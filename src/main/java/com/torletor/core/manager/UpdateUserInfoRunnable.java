package com.torletor.core.manager;

import com.share.base.SocialPlatform;

public class UpdateUserInfoRunnable implements Runnable {
	public final int val$agentType;
	public final int val$infoType;

	public UpdateUserInfoRunnable(SocialManager socialManager, int i, int i2) {
		this.val$agentType = i;
		this.val$infoType = i2;
	}

	@Override
	public void run() {
		SocialPlatform agent = SocialManager.getInstance().getAgent(this.val$agentType);
		if (agent != null) {
			if (this.val$infoType == 0) {
				agent.updateUserInfo(new UpdateUserInfoCallback(this));
			} else {
				agent.updateUserInfo(new UpdateUserInfoDefaultCallback(this), this.val$infoType);
			}
		}
	}
}
