/*
 * Sends fish and coin gift requests through the session inherited from OperationBase and, for some
 * calls, writes the outcome into the local chat tables. Every send method follows the same order:
 * build a Status header with buildRequestWithBody, pass it to loadResponse under the same code,
 * write typed tagged fields, call sendRequest, then checkResult. When the reply carries field 13,
 * it is parsed into an ExtendedRecord. That record's timestamp becomes the server's message code,
 * and together with its level it gives the message date.
 */
package com.cytanix.app.yuxin.sendcoin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.cytanix.common.entity.BitFields;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.Status;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.event.ExtendedRecordParser;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

import java.text.ParseException;

/**
 * 鱼之类的赠送发送类
 */
public final class CoinSender extends OperationBase {

	public CoinSender(AppCore appCore) {
		super(appCore);
	}
	
	/**
	 * Rewrites the local row whose messageCode equals the given code: it sets state and replaces
	 * messageCode and date with the values from the server record. For example, code 500 and
	 * record.timestamp 900 leave that row with state 0 and messageCode 900, since both callers
	 * pass the error value 0 reached after checkResult. It then updates the list entry through
	 * YuxinListHelper with the old code, the new timestamp and the date.
	 */
	private void updateMessageState(ExtendedRecord record, long messageCode, int chatType, int state) {

		try {
			String strMsgCode = "updateMsgCode, newMsgCode:" + record.timestamp;
			long newMsgCode = record.timestamp;
			int time = BitFields.getBits8(record.timestamp);
			String date = DateUtils.timestampToDateTimeWithBase(time, record.level);
			Context context = this.context;
			ContentValues values = new ContentValues();
			values.put("state", state);
			Uri uri = ChatParams.getUri(context, chatType, 0);
			Cursor cursor = null;
			int id = 0;
			// The _id is read before the update because the update changes messageCode, after
			// which the old code no longer matches the row. If no row matches, id stays 0 and the
			// uncompleted-record cleanup below is skipped.
			try {
				cursor = context.getContentResolver().query(uri, new String[]{ "_id" }, "messageCode=" + messageCode, null, null);
				if (null != cursor) {
					if (cursor.moveToFirst()) {
						id = cursor.getInt(0);
					}
				}
			} catch (Exception e1) {
				String strError = "Exception:" + e1;
			} finally {
				if (null != cursor && !cursor.isClosed()) {
					cursor.close();
				}
			}
			// A non-positive server code or an empty date leaves that column as it was.
			if (newMsgCode > 0) {
				values.put("messageCode", newMsgCode);
			}
			if (!TextUtils.isEmpty(date)) {
				values.put("date", date);
			}
			int count = context.getContentResolver().update(uri, values, "messageCode=" + messageCode, null);
			String strUpdate = "updateChatMsgStateByMsgCode, update, count:" + count + ", msgCode:" + messageCode;
			// A state of -9 keeps the uncompleted record even when the row was found.
			if (id > 0 && state != -9) {
				ChatMessageDao.deleteRecordUnCompleted(context, String.valueOf(id));
			}
			YuxinListHelper.updateYuxinDate(context, messageCode, record.timestamp, date);
		} catch (Exception e) {
			String strDate = "Exception:" + e;
		}
	}
	
	/**
	 * 发送鱼消息
	 * 
	 * @param groupCode 接收方账号
	 * @param chatType 会话类型
	 * @param content 内容
	 * @param proof 凭证
	 * @param toolCode 工具鱼账号
	 * @param count 发送鱼的条数
	 * @param messageCode 当前列表显示的messageCode
	 * 
	 * @return 任务执行结果
	 */
	public final int sendFishMessage(long groupCode, int chatType, int content, int proof, long toolCode, int count, long messageCode) {
		int error = 0;
		
		Status status = new Status();
		status.code = 134447112;
		status.startTime = session.sessionId;
		status.total = count;
		status.endTime = groupCode;
		status.mode = 7;
		status.level = 1;
		status.weight = 0;
		status.red = 0;
		
		boolean toolFish = false;
		// When bits58 of groupCode equal 11, the request switches to the tool form: level 2 and
		// red 1, or level 23 and red 2 when count is exactly 30, and field 4 carries toolCode. Any
		// other kind keeps level 1 and red 0 whatever the count; for example, count 30 still gives
		// level 1.
		int groupKind = BitFields.getBits58(groupCode); 
		if (groupKind == 11) {
			toolFish = true;
			status.level = 2;
			status.red = 1;
			if (count == 30) {
				status.level = 23;
				status.red = 2;
			}
		}
		
		long timestamp = System.currentTimeMillis();
		// The Status header is built first and handed to loadResponse with the same code set in
		// status.code; fields are written only after that.
		byte[] out = buildRequestWithBody(status);

		session.loadResponse(134447112, out);
		session.writeLongField((short) 35, timestamp);
		session.writeIntField((short) 99, content);
		session.writeIntField((short) 45, proof);

		if (toolFish) {
			session.writeLongField((short) 4, toolCode);
		}
		error = session.sendRequest(true, true);
		// Both failure paths store the error code and the timestamp sent in field 35 on the local
		// message, then return that nonzero code.
		if (error != 0) {
			// 调用任务失败
			ChatMessageDao.updateChatMsgStateByMsgCode(context, chatType, messageCode, error, timestamp);
			return error;
		}
		
		// 检查返回结果
		error = checkResult(session);
		if (error != 0) {
			ChatMessageDao.updateChatMsgStateByMsgCode(context, chatType, messageCode, error, timestamp);
			return error;
		}
		
		// Only a successful reply reaches this point, so updateMessageState receives state 0;
		// without field 13 the local row is left untouched.
		if (session.seekField((short) 13)) {
			ExtendedRecord record = new ExtendedRecord();
			ExtendedRecordParser parser = new ExtendedRecordParser(session.recvBuf, session.valueOffset, session.valueLength);
			parser.parseStruct(record);
			updateMessageState(record, messageCode, chatType, error);
		}
		return error;
	}
	
	/**
	 * 发送鱼消息，附带额外参数
	 * 
	 * @param groupCode 接收方账号
	 * @param chatType 会话类型
	 * @param content 内容
	 * @param proof 凭证
	 * @param toolCode 工具鱼账号
	 * @param count 发送鱼的条数
	 * @param messageCode 当前列表显示的messageCode
	 * @param extra 额外参数
	 * 
	 * @return 任务执行结果
	 */
	public final int sendFishMessageWithExtra(long groupCode, int chatType, int content, int proof, long toolCode, int count, long messageCode, int extra) {
		// Same request and local updates as sendFishMessage, with extra written as int field 101.
		int error = 0;
		
		Status status = new Status();
		status.code = 134447112;
		status.startTime = session.sessionId;
		status.total = count;
		status.endTime = groupCode;
		status.mode = 7;
		status.level = 1;
		status.weight = 0;
		status.red = 0;
		
		boolean toolFish = false;
		int groupKind = BitFields.getBits58(groupCode); 
		if (groupKind == 11) {
			toolFish = true;
			status.level = 2;
			status.red = 1;
			if (count == 30) {
				status.level = 23;
				status.red = 2;
			}
		}
		
		long timestamp = System.currentTimeMillis();
		byte[] out = buildRequestWithBody(status);

		session.loadResponse(134447112, out);
		session.writeLongField((short) 35, timestamp);
		session.writeIntField((short) 99, content);
		session.writeIntField((short) 45, proof);
		session.writeIntField((short) 101, extra);

		if (toolFish) {
			session.writeLongField((short) 4, toolCode);
		}
		error = session.sendRequest(true, true);
		if (error != 0) {
			// 调用任务失败
			ChatMessageDao.updateChatMsgStateByMsgCode(context, chatType, messageCode, error, timestamp);
			return error;
		}
		
		// 检查返回结果
		error = checkResult(session);
		if (error != 0) {
			ChatMessageDao.updateChatMsgStateByMsgCode(context, chatType, messageCode, error, timestamp);
			return error;
		}
		
		if (session.seekField((short) 13)) {
			ExtendedRecord record = new ExtendedRecord();
			ExtendedRecordParser parser = new ExtendedRecordParser(session.recvBuf, session.valueOffset, session.valueLength);
			parser.parseStruct(record);
			updateMessageState(record, messageCode, chatType, error);
		}
		return error;
	}
	
	/**
	 * Sends a coin gift with fixed header values and no count, writing giftTo into field 292.
	 * Unlike the fish senders, it touches no local data and ignores any field 13 in the reply; it
	 * returns the sendRequest error or, if that is 0, the checkResult code.
	 */
	public final int sendCoinGift(long groupCode, int content, int proof, long giftTo) {
		int error = 0;
		
		Status status = new Status();
		status.code = 134447112;
		status.startTime = session.sessionId;
		status.endTime = groupCode;
		status.mode = 402;
		status.level = 146;
		status.weight = 0;
		status.red = 18;
		
		byte[] out = buildRequestWithBody(status);

		session.loadResponse(134447112, out);
		session.writeLongField((short) 35, System.currentTimeMillis());
		session.writeByteField((short) 17, (byte) 1);
		session.writeIntField((short) 99, content);
		session.writeIntField((short) 45, proof);
		session.writeLongField((short) 292, giftTo);
		session.writeIntField((short) 288, 22);
		
		error = session.sendRequest(true, true);
		if (error != 0) {
			return error;
		}
		// 检查返回结果
		error = checkResult(session);
		return error;
	}
	
	/**
	 * Same request as sendCoinGift, plus content0 as string field 8 and extra as int field 101.
	 */
	public final int sendCoinGiftWithNote(long groupCode, int content, int proof, long giftTo, String content0, int extra) {
		int error = 0;
		
		Status status = new Status();
		status.code = 134447112;
		status.startTime = session.sessionId;
		status.endTime = groupCode;
		status.mode = 402;
		status.level = 146;
		status.weight = 0;
		status.red = 18;
		
		byte[] out = buildRequestWithBody(status);

		session.loadResponse(134447112, out);
		session.writeLongField((short) 35, System.currentTimeMillis());
		session.writeByteField((short) 17, (byte) 1);
		session.writeIntField((short) 99, content);
		session.writeIntField((short) 45, proof);
		session.writeLongField((short) 292, giftTo);
		session.writeIntField((short) 288, 22);
		session.writeStringField((short) 8, content0);
		session.writeIntField((short) 101, extra);
		
		error = session.sendRequest(true, true);
		if (error != 0) {
			return error;
		}
		// 检查返回结果
		error = checkResult(session);
		return error;
	}
	
	/**
	 * Batch variant of the fish request with extra in field 101; like the gift senders, it updates
	 * no local data.
	 */
	public final int sendFishBatch(long groupCode, int content, int proof, long[] tokens, int count, int extra) {
		int error = 0;
		
		Status status = new Status();
		status.code = 134447112;
		status.startTime = session.sessionId;
		status.total = count;
		status.endTime = groupCode;
		status.mode = 7;
		status.level = 1;
		status.weight = 0;
		status.red = 0;
		// tokens must not be null. With two or more entries, the whole array goes into
		// status.history; with exactly one, and only in the kind-11 case, it is written as field 4
		// instead; an empty array sets neither.
		if (tokens.length > 1) {
			status.history = tokens;
		}
		
		boolean toolFish = false;
		int groupKind = BitFields.getBits58(groupCode); 
		if (groupKind == 11) {
			toolFish = true;
			status.level = 2;
			status.red = 1;
			if (count == 30) {
				status.level = 23;
				status.red = 2;
			}
		}
		
		long timestamp = System.currentTimeMillis();
		byte[] out = buildRequestWithBody(status);

		session.loadResponse(134447112, out);
		session.writeLongField((short) 35, timestamp);
		session.writeIntField((short) 99, content);
		session.writeIntField((short) 45, proof);
		session.writeIntField((short) 101, extra);

		if (toolFish) {
			if (tokens.length == 1) {
				session.writeLongField((short) 4, tokens[0]);
			}
		}
		
		error = session.sendRequest(true, true);
		if (error != 0) {
			return error;
		}
		// 检查返回结果
		error = checkResult(session);
		return error;
	}

	/**
	 * 发送好听鱼，并在本地插入赠送提示消息
	 * 
	 * @param groupCode 群账号
	 * @param chatType 会话类型
	 * @param receiverCode 接收者账号
	 * @param count 发送鱼的条数
	 * 
	 * @return 任务执行结果
	 */
	public final int sendFishAndNotify(long groupCode, int chatType, long receiverCode, int count) {
		int error = 0;

		Status status = new Status();
		status.code = 134447112;
		status.startTime = session.sessionId;
		status.total = count;
		status.endTime = groupCode;
		status.mode = 7;
		status.level = 1;
		status.weight = 0;
		status.red = 0;

		boolean toolFish = false;
		int groupKind = BitFields.getBits58(groupCode); 
		if (groupKind == 11) {
			toolFish = true;
			status.level = 2;
			status.red = 1;
			if (count == 30) {
				status.level = 23;
				status.red = 2;
			}
		}

		long timestamp = System.currentTimeMillis();
		byte[] out = buildRequestWithBody(status);

		session.loadResponse(134447112, out);
		session.writeLongField((short) 35, timestamp);
		// Content and proof are fixed at 14 and 25 here rather than passed in, and byte field 87
		// is set to 1.
		session.writeIntField((short) 99, 14);
		session.writeIntField((short) 45, 25);
		session.writeByteField((short) 87, (byte) 1);
		
		if (toolFish) {
			session.writeLongField((short) 4, receiverCode);
		}
		error = session.sendRequest(true, true);
		if (error != 0) {
			return error;
		}
		
		// After a successful send, the returned code comes from checkResult.
		error = checkResult(session);
		
		// The local notice is inserted whenever the reply has field 13, with the server timestamp
		// as its message code and receiverCode stored in size.
		if (session.seekField((short) 13)) {
			ExtendedRecord record = new ExtendedRecord();
			ExtendedRecordParser parser = new ExtendedRecordParser(session.recvBuf, session.valueOffset, session.valueLength);
			parser.parseStruct(record);

			ChatMessage msg = new ChatMessage();
			msg.sSession = (short) chatType;
			msg.lGroup = groupCode;
			msg.lSenderCode = context.getAccountCode();
			msg.isSend = 2;
			msg.size = receiverCode;
			msg.lMessageCode = record.timestamp;
			int cTime = BitFields.getBits8(record.timestamp);
			// If the server date cannot be parsed, the current time is used instead.
			try {
				msg.strDate = DateUtils.timestampToDateTimeWithBase(cTime, record.level);
			} catch (ParseException e) {
				e.printStackTrace();
				msg.strDate = DateUtils.getCurrentTime();
			}
			// The notice text joins the sender's and the receiver's display names in groupCode
			// with fixed wording.
			String strName = QuanGroupDao.getGroupDisplayName(context, groupCode, msg.lSenderCode);
			String strReceiver = QuanGroupDao.getGroupDisplayName(context, groupCode, receiverCode);
			strName += "送给";
			strName += strReceiver;
			strName += "一条好听鱼";
			msg.strContent = strName;
			ChatMessageDao.insertChatMsg(context, msg);
		}
		return error;
	}

	/**
	 * 发送聊天消息中的赠送
	 * 
	 * @param message 要发送的消息
	 * @param count 赠送个数
	 * 
	 * @return 任务执行结果
	 */
	public final int sendChatMessage(ChatMessage message, int count) {
		int error = 0;

		Status status = new Status();
		status.code = 134447112;
		status.startTime = session.sessionId;
		status.total = count;
		status.endTime = message.receiverCode;
		status.mode = 7;
		status.level = 1;
		status.weight = 0;
		status.red = 0;
		boolean toolFish = false;
		int groupKind = BitFields.getBits58(message.receiverCode); 
		if (groupKind == 11) {
			toolFish = true;
			status.level = 2;
			status.red = 1;
			if (count == 30) {
				status.level = 23;
				status.red = 2;
			}
		}
		
		long timestamp = System.currentTimeMillis();
		byte[] out = buildRequestWithBody(status);
		
		session.loadResponse(134447112, out);
		session.writeLongField((short) 35, timestamp);
		// The gift values come from the message's longitude, duration and latitude fields, each
		// cast to int.
		session.writeIntField((short) 99, (int) message.longitude);
		session.writeIntField((short) 45, (int) message.duration);
		session.writeIntField((short) 101, (int) message.latitude);
		if (toolFish) {
			session.writeLongField((short) 4, message.receiverCode);
		}
		error = session.sendRequest(true, true);
		
		if (error != 0) {
			// 调用任务失败
			ChatMessageDao.updateChatMsgStateByMsgCode(context, message.sSession, message.lMessageCode, error, timestamp);
			
			return error;
		}
		
		// 检查返回情况
		error = checkResult(session);
		
		if (error != 0) {
			// 调用任务失败
			ChatMessageDao.updateChatMsgStateByMsgCode(context, message.sSession, message.lMessageCode, error, timestamp);
			
			return error;
		}
		
		// The old local row is deleted while lMessageCode still holds the client code; only then
		// is that code replaced with the server timestamp and date. A date parse failure keeps the
		// previous strDate.
		if (session.seekField((short) 13)) {
			ExtendedRecord record = new ExtendedRecord();
			ExtendedRecordParser parser = new ExtendedRecordParser(session.recvBuf, session.valueOffset, session.valueLength);
			parser.parseStruct(record);
			
			ChatMessageDao.deleteChatMessage(context, message.sSession, message.chatType, message.lMessageCode, message.lGroup);
			
			message.lMessageCode = record.timestamp;
			try {
				int iTime = BitFields.getBits8(record.timestamp);
				message.strDate = DateUtils.timestampToDateTimeWithBase(iTime, record.level);
			} catch (Exception e) {
				String strError = "Exception:" + e;
			}
		}
		// This is reached only on success: state is reset to 0 and the message is saved through
		// updateAckChatMsg even when field 13 was absent, in which case its original code and date
		// are kept.
		message.state = 0;
		ChatMessageDao.updateAckChatMsg(context, message);
		return error;
	}

}
