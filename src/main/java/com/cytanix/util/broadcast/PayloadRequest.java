/*
 * Sends a payload under a message code, together with sender and receiver codes, and returns the
 * transport or result code. Some server result codes are then recorded as gift status changes
 * keyed by the sender code.
 */
package com.cytanix.util.broadcast;

import com.cytanix.util.data.GiftDao;
import com.cytanix.util.widget.utils.AppCore;

public class PayloadRequest extends OperationBase {
	
	public final int sendPayload(long message, long sender, long recver, byte[] payload) {
		int errorCode = 0;

		// A null payload returns 26 before anything is written to the session.
		if (payload == null) {
			return 26;
		}

		byte[] request = buildRequest(269058064, message, 0, 1);

		session.loadResponse(269058064, request);

		session.writeLongField((short) 29, sender);
		
		session.writeLongField((short) 23, recver);
		
		// 指定消息内容
		session.writeField((short) 344, payload, 0, payload.length);
		
		errorCode = transmit(message, 0, false);
		if (errorCode == 0) {
			errorCode = checkResult(session);

			if (errorCode != 0) {
				// The sender code is passed as the gift key, so GiftDao changes apply to the
				// sender's record.
				handleResultCode(errorCode, sender);
			}
		}
		return errorCode;
	}
	
	protected final void handleResultCode(int code, long messageCode) {
		// 42 sets status 2, 60 sets 3 and 61 sets 4, while 31 deletes the gift. Other codes change
		// nothing.
		switch (code) {
		case 42:
			GiftDao.setStatus(context, messageCode, 2);
			break;
		case 31:
			GiftDao.deleteGift(context, messageCode);
			break;
		case 61:
			GiftDao.setStatus(context, messageCode, 4);
			break;
		case 60:
			GiftDao.setStatus(context, messageCode, 3);
			break;
		}
	}
	
	public PayloadRequest(AppCore app) {
		super(app);
	}
}
