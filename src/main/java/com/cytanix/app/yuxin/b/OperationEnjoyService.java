/*
 * Sends one enjoy request through the shared session and, when the server accepts it, adds a
 * matching entry to the local chat list. sendEnjoy fills a Status header, loads it into the
 * session, appends tagged fields and sends. Only a zero transport code followed by a zero
 * checkResult leads to the local step. That step builds a group-session YuxinMessage from the
 * caller's codes, the server's record time when one is returned, and names looked up locally, then
 * hands it to YuxinListHelper.updateYuxin.
 */
package com.cytanix.app.yuxin.b;

import android.text.TextUtils;

import com.cytanix.common.entity.BitFields;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.Status;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.event.ExtendedRecordParser;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

/**
 * 享受服务
 */
public final class OperationEnjoyService extends OperationBase {
	
	private final String tag7 = "OperationEnjoyService";
	
	public OperationEnjoyService(AppCore app) {
		super(app);
	}
	
	public int sendEnjoy(long lEnjoyCode, long lGiveCode, int iFaceCode, int iAddFeel) {
		
		
		// The header carries the caller's own session id as startTime and the enjoy target code as
		// endTime.
		Status status = new Status();
		status.code = 134447112;
		status.startTime = session.sessionId;
		status.endTime = lEnjoyCode;
		status.mode = 7;
		status.weight = 0;
		status.level = 2;
		status.red = 1;
		byte[] body = buildRequestWithBody(status);
		session.loadResponse(134447112, body);
		// These tagged fields are written after loadResponse and before sendRequest, so they
		// travel with this request. Field 35 carries the send time in milliseconds.
		session.writeByteField((short) 13, (byte)1);
		session.writeIntField((short) 45, iAddFeel);
		session.writeLongField((short) 35, System.currentTimeMillis());
		session.writeLongField((short) 4, lGiveCode);
		session.writeIntField((short) 99, iFaceCode);
		int errorCode = session.sendRequest(true, true);
		
		// Exceptions raised while building the local entry are caught below and do not change the
		// returned code.
		if (errorCode == 0) {
			int result = this.checkResult(session);
			errorCode = result;
			if (result == 0) {
				try {
					YuxinMessage yuxin = new YuxinMessage();
					yuxin.lMessageCode = System.currentTimeMillis();
					yuxin.sSession = 2;
					yuxin.lGroup = lEnjoyCode;
					yuxin.lSenderCode = session.sessionId;
					yuxin.strTitle = this.getDisplayText(yuxin.lGroup);
					yuxin.strDate = DateUtils.getCurrentTime();
					// use the record time returned by the server when present
					if (session.seekField((short) 13)) {
						ExtendedRecord record = new ExtendedRecord();
						ExtendedRecordParser parser = new ExtendedRecordParser(session.recvBuf, session.valueOffset, session.valueLength);
						parser.parseStruct(record);
						// The parser reads recvBuf from valueOffset for valueLength bytes, once
						// seekField(13) has succeeded. The record's timestamp bits and level then
						// give the displayed date.
						long millis = BitFields.getBits8(record.timestamp);
						yuxin.strDate = DateUtils.timestampToDateTimeWithBase((int) millis, record.level);
					}
					ChatMessage message = new ChatMessage();
					String mean = ChatMessageDao.getBracketFaceMean(context, iFaceCode, iAddFeel);
					String sendName = FriendDataHelper.getFriendName(context, yuxin.lSenderCode);
					String enjoyName = this.getDisplayName(yuxin.lGroup, lGiveCode);
					// Worked example: enjoyName "X", sendName "Y" and mean "[鱼abc]" give "X帮Yabc".
					// An empty mean gives "X服务Y一次", and a null sendName becomes "".
					if (enjoyName != null) {
						if (TextUtils.isEmpty(mean)) {
							yuxin.strContent = enjoyName + "服务" + (sendName == null ? "" : sendName) + "一次";
						} else {
							mean = mean.replace("[", "").replace("]", "").replace("鱼", "");
							yuxin.strContent = enjoyName + "帮" + (sendName == null ? "" : sendName) + mean;
						}
					} else {
						yuxin.strContent = "服务鱼";
					}
					message.setYuxinValues(yuxin, true);
					message.isSend = 2;
					YuxinListHelper.updateYuxin(context, yuxin, false);
				} catch (Exception e) {
					String msg = "enjoy, Exception:" + e;
				}
			}
		}
		
		return errorCode;
	}

}
