/*
 * Sends one request for the pool, using the other party's account code and a what value, and
 * returns a PoolOperate that records the status and an optional quality byte.
 */
package com.cytanix.app.game.api;

import com.cytanix.app.game.object.PoolOperate;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.widget.utils.AppCore;

/**
 * 奖池相关操作
 */
public final class PoolApi extends OperationBase {
	
	public PoolApi(AppCore appCore) {
		super(appCore);
	}
	
	/**
	 * 操作奖池：收取奖池，或者赠与奖池
	 * 
	 * @param lCode 对方的账户
	 * @param what  0：收取  1：赠与
	 * @return iRet: 0成功
	 * 			quality：0成功
	 */
	public final PoolOperate operatePool(long lCode, int what) {
		byte[] buf = buildRequest(268926989, lCode, what, 1);
		session.loadResponse(268926989, buf);
		
		// lCode serves both as the request code and as the transmit target.
		int iRet = this.transmit(lCode, 0, true);
		
		PoolOperate operation = new PoolOperate();
		operation.lCode = lCode;
		operation.param = what;
		// The code, param and transmit status are stored before any check, so an early return
		// still reports them.
		operation.iRet = iRet;
		
		if (iRet != 0) {
			return operation;
		}
		
		iRet = this.checkResult(session);
		operation.iRet = iRet;
		
		if (iRet != 0) {
			return operation;
		}
		
		// When field 18 is absent, quality keeps its default of 0.
		boolean isExist = session.seekField((short) 18);
		if (isExist) {
			operation.quality = session.readByte();
		}
		
		return operation;
	}

}
