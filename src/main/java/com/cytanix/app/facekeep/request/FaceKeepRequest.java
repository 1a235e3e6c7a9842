/*
 * Builds and sends a tagged facekeep request over the session inherited from OperationBase and
 * reads the reply. sendFaceKeep writes the message's group, fish type, content, message code and
 * sender as tagged fields, plus a count when the fish type is 31. After a successful send and
 * result check, it copies the server's message code and date into the caller's FaceKeepData.
 */
package com.cytanix.app.facekeep.request;

import android.annotation.SuppressLint;

import com.cytanix.app.facekeep.FaceKeepData;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.chat.params.FaceKeepMessage;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public final class FaceKeepRequest extends OperationBase {

	public FaceKeepRequest(AppCore appCore) {
		super(appCore);
	}

	/**
	 * 
	 * @param message FaceKeepMessage
	 * @param data FaceKeepData
	 * @return 0:发送成功；其他为错误码
	 */
	public int sendFaceKeep(FaceKeepMessage message, FaceKeepData data) {
		int ret = 0;
		// The request header uses command 524323, the current session id, the message's param, and
		// 1. The tagged field writes follow once it is loaded into the session.
		byte[] datas = buildRequest(524323, session.sessionId, message.param, 1);
		session.loadResponse(524323, datas);
		
		session.writeLongField((short) 26, message.lGroup);
		session.writeByteField((short) 45, message.bAction);
		session.writeStringField((short) 37, message.strContent);
		session.writeLongField((short) 52, message.lMessageCode);
		session.writeLongField((short) 368, message.lSenderCode);
		
		// Only fish type 31 sends the count, under tag 313.
		if (31 == message.bAction) {
			session.writeIntField((short) 313, message.count);
		}
		
		// The return value is the send result, or the checkResult code if the send succeeded. In
		// either failure case data is left untouched.
		ret = session.sendRequest(false, true);
		
		if (ret == 0) {
			ret = checkResult(session);
			if (ret == 0) {
				// Fields 397 and 35 are optional. Absent ones leave timestamp or label as they
				// were. A date that fails to convert falls back to the current local time.
				if (session.seekField((short) 397)) {
					data.timestamp = session.readLong();
				}
				if (session.seekField((short) 35)) {
					int date = session.readInt();
					try {
						data.label = DateUtils.timestampToDateTime(date);
					} catch (ParseException e) {
						data.label = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
								Calendar.getInstance().getTime());
					}
					String logMessage = "date:" + data.label + ",message:" + data.timestamp;
				}
			} 
		} 
		return ret;
	}

}
