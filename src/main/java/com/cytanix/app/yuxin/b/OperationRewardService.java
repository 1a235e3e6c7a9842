/*
 * Sends one reward request through the shared session, carrying a container code and a Shang code.
 * It returns the transport error code when sending fails, and otherwise the code from checkResult.
 */
package com.cytanix.app.yuxin.b;

import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.widget.utils.AppCore;

/**
 * 打赏服务
 */
public final class OperationRewardService extends OperationBase {
	
	private final String tag8 = "OperationReward";
	
	public OperationRewardService(AppCore app) {
		super(app);
	}
	
	public int sendReward(long lContainCode, long lShangCode) {
		
		byte[] body = buildRequest(134578210, session.sessionId, 0, 1);
		session.loadResponse(134578210, body);
		session.writeLongField((short) 26, lContainCode);
		session.writeLongField((short) 52, lShangCode);
		
		int errorCode = session.sendRequest(false, true);
		
		if (errorCode == 0) {
			errorCode = this.checkResult(session);
		}
		
		return errorCode;
	}

}
