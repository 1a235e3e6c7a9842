/*
 * Implements ChatOperations by handing each call to network helpers. Every method that takes a
 * ChatMessage first calls prepare, which builds a fresh ChatMessenger configured from the message
 * and from this operator's mode, codes, stage and flag. It then calls one ChatMessenger send or
 * request method and returns its int status. joinChat, bindChatView, createRoom and removeRoom use
 * MessageOperation, YuquanMessenger and RoomSyncer directly instead. The codes given to setCodes
 * are shared state that every later prepare reads, and chatHelper is overwritten on each prepare.
 */
package com.cytanix.app.yuxin;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.MessageOperation;
import com.cytanix.app.message.YuquanMessenger;
import com.cytanix.common.entity.Callback;
import com.cytanix.util.broadcast.ChatMessenger;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.chat.ChatOperations;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.CreateRoomResult;
import com.cytanix.util.chat.params.ReceiverParams;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.webinfo.PageInfo;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatNetOperator implements ChatOperations {

	private static final long serialVersionUID = -8637198033835727484L;
	
	private final String TAG = "ChatNetaOpt";

	/**
	 * Passed to every helper built here (ChatMessenger, MessageOperation, RoomSyncer) and to the
	 * DAO calls.
	 */
	protected CytanixApplication application;
	/**
	 * Bound by prepare to each message's code on the new ChatMessenger.
	 */
	protected Callback owner;

	/**
	 * Replaced by every prepare call, so it only reflects the most recent message.
	 */
	protected ChatMessenger chatHelper;
	/**
	 * Passed to setRawFlag in prepare; no constructor here sets it, so it stays 0 unless changed
	 * through the protected field.
	 */
	protected int mode = 0;
	/**
	 * Set through setCodes and passed as is to setAtCodes; it is null until setCodes is called.
	 */
	protected long[] codes;
	/**
	 * Only stage 4 is forwarded to setChatKind; any other value, including the default 0, leaves
	 * the chat kind untouched.
	 */
	protected int stage;
	/**
	 * -1 means no message kind is set. Any other value is narrowed to a byte, so values outside
	 * -128..127 wrap; for example, 200 becomes -56.
	 */
	protected int flag = -1;
	
	/**
	 * Leaves application and owner null, stage 0 and flag -1.
	 */
	public ChatNetOperator() {}

	public ChatNetOperator(CytanixApplication application, Callback owner) {
		this.application = application;
		this.owner = new WeakReference<Callback>(owner).get();
	}
	
	public ChatNetOperator(CytanixApplication application, Callback owner, int stage) {
		this.application = application;
		this.owner = new WeakReference<Callback>(owner).get();
		this.stage = stage;
	}
	
	/**
	 * The type argument becomes flag, the message kind that prepare hands to setMsgKind.
	 */
	public ChatNetOperator(CytanixApplication application, Callback owner, int stage, int type) {
		this.application = application;
		this.owner = new WeakReference<Callback>(owner).get();
		this.flag = type;
		this.stage = stage;
	}
	
	@Override
	public final int addMessage(ChatMessage message) {
		prepare(message);
		return chatHelper.requestRawVideo(message.lMessageCode);
	}

	@Override
	public int deleteMessages(ChatMessage message, List<Long> ids) {
		prepare(message);
		int state;
		if (message.sType == 8 || message.sType == 371) {
			// longitude and duration are truncated to int by the casts; for example, 12.9 becomes
			// 12.
			state = chatHelper.sendCoin(message.ltoCode, (int) message.longitude, (int) message.duration, 
					message.reserve, message.size);
		} else if (message.sType == 803) {
			state = chatHelper.sendTextMsgCodes(message.ltoCode, 
					message.sSession, message.sType, message.duration, 
					message.longitude, message.latitude);
		} else if (message.sType == 888) {
			state = chatHelper.sendBeg(message.lGroup, message.size);
		} else if (message.sType == 850) {
			state = chatHelper.sendServiceRequest(message.ltoCode, message.sSession, (int) message.duration, (int) message.longitude);
		} else {
			state = chatHelper.sendTextMsgTo(message.ltoCode, 
					message.sSession, message.strContent, (int) message.latitude,
					message.receiverCode, message.sType, ids);
		}
		return state;
	}

	@Override
	public final int saveMessage(ChatMessage message, boolean isEncode) {
		prepare(message);
		int statu;
		// A positive resendMessageCode resends the earlier picture message with that code; zero or
		// a negative value sends a new one. isEncode is passed through unchanged in both branches.
		if (message.resendMessageCode > 0) {
			statu  = chatHelper.resendPicMsg(message.resendMessageCode, 
					message.ltoCode, 
					message.sSession, 
					message.strContent, 
					isEncode);
		} else {
			statu = chatHelper.sendPicMsg(
					message.ltoCode, 
					message.sSession, 
					message.strContent, 
					isEncode);
		}
		return statu;
	}

	@Override
	public final int joinChat(ChatParams params,ExtendedRecord record) {
		// Hands the record to MessageOperation.receive and updates the local ack state from the
		// result.
		int result;
		// The record timestamp serves as the message code in both DAO calls.
		long chatTimeStamp = record.timestamp;
		String startLog = "netaOptGetAck, messagecode:" + chatTimeStamp;
		
		long start = System.currentTimeMillis();
		MessageOperation operation = new MessageOperation(application);
		result = operation.receive(record);
		// Results 0 and -9 both count as acknowledged: the chat message is updated and the stored
		// ack records for that code are deleted. Any other result marks the ack as failed and
		// keeps those records.
		if (result == 0 || result == -9) {
			ChatMessageDao.updateAckChatMsgAckFailIfReturnOk(application, params, chatTimeStamp);
			TransmitRecordDao.deleteAcksByMessageCode(application, chatTimeStamp);
		} else {
			ChatMessageDao.updateAckChatMsgAckFail(application, params, chatTimeStamp);
		}
		long cost = System.currentTimeMillis() - start;
		String costLog = "netaOptGetAck, messagecode:" + chatTimeStamp + ", cost:" + cost;
		
		return result;
	}

	@Override
	public final int bindChatView(AppCore app, PageInfo info) {
		int result;
		// app must be a CytanixApplication, or the cast throws. The current time goes in as the
		// first argument, and fixed zero or empty values fill the slots that PageInfo does not
		// supply.
		result = new YuquanMessenger((CytanixApplication) app).publishTopicSimple(System.currentTimeMillis(), 
				info.remark, info.savePath,
				0, 
				"", 0L, 
				info.url, info.timestamp, 
				info.title, info.description);
		return result;
	}

	@Override
	public final CreateRoomResult createRoom(Object data) {
		// data must be a ReceiverParams. num counts its receivers, but only the account code is
		// passed to RoomSyncer.createRoom.
		CreateRoomResult result = new CreateRoomResult();
		result.num = ((ReceiverParams) data).receivers.size();
		RoomSyncer syncer = new RoomSyncer(application);
		Record res = new Record();
		result.result = syncer.createRoom(application.getAccountCode(), res);
		// The id and name are read back from res after createRoom returns.
		result.roomCode = res.id;
		result.roomName = res.name;
		return result;
	}

	@Override
	public final void setCodes(long[] codes) {
		this.codes = codes;
	}
	
	@Override
	public final long[] getCodes() {
		return codes;
	}

	/** 初始化chat消息对象 */
	protected void prepare(ChatMessage message) {
		// A new ChatMessenger per call means settings from an earlier message do not carry over.
		chatHelper = new ChatMessenger(application);
		chatHelper.setRawFlag(mode);
		chatHelper.setAtCodes(codes);
		chatHelper.bindListener(owner, message.lMessageCode);
		chatHelper.configureChatFlag(message.chatType, message.sSession, 
				message.lGroup, message.lMessageCode, 
				message.tagBoss, message.entityCode, message.isFriend);
		if (stage == 4) {
			chatHelper.setChatKind(stage);
		}
		if (flag != -1) {
			chatHelper.setMsgKind((byte) flag);
		}
	}

	@Override
	public final int resendMessage(ChatMessage message) {
		prepare(message);
		// Requests the raw picture for the message's code and sType.
		return chatHelper.requestRawPic(message.lMessageCode, message.sType);
	}

	@Override
	public final int removeRoom(Object data) {
		ReceiverParams params = (ReceiverParams) data;
		// Each receiver map needs a numeric "code" entry; Long.parseLong throws
		// NumberFormatException if it is missing or not a number.
		ArrayList receiverKeys = new ArrayList();
		for (int i = 0, size = params.receivers.size(); i < size; i++) {
			Map<String, String> receiver = params.receivers.get(i);
			receiverKeys.add(StringHelper.buildKeyBytes(Long.parseLong(receiver.get("code")), receiver.get("name")));
		}
		RoomSyncer syncer = new RoomSyncer(application);
		// params.obj must be a Long, or the cast throws; the same value is used for both
		// RoomSyncer calls.
		syncer.uploadImages((Long) params.obj, receiverKeys);
		syncer = new RoomSyncer(application);
		// The returned state comes only from fetchRoomBasic; the result of uploadImages is not
		// checked.
		int state = syncer.fetchRoomBasic((Long) params.obj);
		return state;
	}

	@Override
	public final int ackMessage(ChatMessage message) {
		prepare(message);
		// Same as resendMessage except that it calls requestRawPicOnce.
		return chatHelper.requestRawPicOnce(message.lMessageCode, message.sType);
	}

	@Override
	public final int revokeMessage(ChatMessage message) {
		prepare(message);
		return chatHelper.sendNameCardMsg(message.ltoCode, message.sSession, message.strContent, message.duration, 
				message.description);
	}

	@Override
	public final int readMessage(ChatMessage message) {
		prepare(message);
		return chatHelper.sendMapMsg(message.ltoCode, message.sSession, message.strContent, message.longitude, 
				message.latitude, message.duration, message.description);
	}

	@Override
	public final int forwardMessage(ChatMessage message) {
		prepare(message);
		return chatHelper.sendVideoMsg(message.ltoCode, message.sSession, message.strContent, 
				message.duration, message.size, message.reserve2);
	}

	@Override
	public final int collectMessage(ChatMessage message) {
		prepare(message);
		return chatHelper.sendVoiceMsg(message.ltoCode, message.sSession, message.strContent, message.duration);
	}

	@Override
	public final int reportMessage(ChatMessage message) {
		prepare(message);
		// reserve is narrowed to int here, while deleteMessages passes latitude in the matching
		// slot of sendTextMsgTo.
		return chatHelper.sendTextMsg(message.ltoCode, message.sSession, message.strContent, 
				(int) message.reserve, message.receiverCode, message.sType);
	}

	@Override
	public final int pinMessage(ChatMessage message) {
		prepare(message);
		int state = chatHelper.sendUrlMsg(message.ltoCode, message.sSession, message.strContent, 
				message.duration, message.sType, message.description, 
				message.strTitle, message.reserve2, message.longitude);
		return state;
	}

}
