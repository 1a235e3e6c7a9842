/*
 * Carries out chat actions by turning each ChatOperations call into a ChatMessenger request, or,
 * for the ack, room and topic calls, into MessageOperation, RoomSyncer or YuquanMessenger work.
 * Every message method first runs prepare, which builds a new ChatMessenger configured from that
 * message, the at-codes from setCodes and the host callback, so chatHelper only ever holds the
 * last prepared messenger. Method names do not match the requests they make: addMessage requests
 * raw video, revokeMessage sends a name card and readMessage sends a map message, so read the
 * called method rather than the name. Results are the int codes returned by those calls.
 */
package com.cytanix.app.yuke;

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
import com.cytanix.util.data.FriendDataHelper;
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

public final class ChatNetaOperator implements ChatOperations {

	private static final long serialVersionUID = -8637198033835727484L;

	private final String TAG = "ChatNetaOpt";
	
	/**
	 * Only the value 4 changes behaviour: prepare then passes it to setChatKind.
	 */
	protected int sendType;
	protected Callback host;

	/**
	 * At-codes handed to each new ChatMessenger; set through setCodes and null until that is
	 * called.
	 */
	protected long[] codes;
	protected ChatMessenger chatHelper;
	protected CytanixApplication application;
	/**
	 * Raw flag given to every messenger; nothing in this class changes it from 0.
	 */
	protected int chatType = 0;

	public ChatNetaOperator() {}
	
	public ChatNetaOperator(CytanixApplication application, Callback host, int sendType) {
		this.application = application;
		this.host = new WeakReference<Callback>(host).get();
		this.sendType = sendType;
	}
	
	private void prepare(ChatMessage message) {
		// isFriend is false only when the message names an entity and the sender has no temp
		// records. For example, entityCode 7 with a count of 0 gives false, while entityCode 0
		// gives true and skips the lookup.
		if (message.entityCode != 0 && FriendDataHelper.getRecordTempCount(application, message.lSenderCode) == 0) {
			message.isFriend = false;
		} else {
			message.isFriend = true;
		}

		// A new messenger per call, so settings from an earlier message never carry over; the host
		// listener is bound to this message's code.
		chatHelper = new ChatMessenger(application);
		chatHelper.setRawFlag(chatType);
		chatHelper.setAtCodes(codes);
		chatHelper.bindListener(host, message.lMessageCode);
		
		chatHelper.configureChatFlag(message.chatType, message.sSession, message.lGroup, message.lMessageCode, message.tagBoss, message.entityCode, message.isFriend);

		// Any other send type keeps the messenger's default chat kind.
		if (sendType == 4) {
			chatHelper.setChatKind(sendType);
		}
	}
	
	@Override
	public int addMessage(ChatMessage message) {
		this.prepare(message);
		return chatHelper.requestRawVideo(message.lMessageCode);
	}

	@Override
	public int deleteMessages(ChatMessage message, List<Long> info) {
		prepare(message);
		int result;
		// Dispatch on sType: 8, 803, 888 and 850 each have their own request, and any other type
		// sends text to ltoCode together with the info list. The (int) casts narrow fields for
		// requests that take int arguments.
		if (message.sType == 8) {
			result = chatHelper.sendCoin(
					message.ltoCode, 
					(int)message.longitude, 
					(int)message.duration, 
					message.reserve, 
					message.size);
		} else if (message.sType == 803) {
			result = chatHelper.sendTextMsgCodes(message.ltoCode, message.sSession, 
					message.sType, message.duration, message.longitude, message.latitude);
		} else if (message.sType == 888) {
			// Type 888 goes to the group in lGroup rather than to ltoCode.
			result = chatHelper.sendBeg(message.lGroup, message.size);
		} else if (message.sType == 850) {
			result = chatHelper.sendServiceRequest(message.ltoCode, message.sSession, (int)message.duration, (int)message.longitude);
		} else {
			result = chatHelper.sendTextMsgTo(message.ltoCode, message.sSession, 
					message.strContent, (int)message.reserve, message.receiverCode, 
					message.sType, info);
		}
		return result;
	}

	@Override
	public int saveMessage(ChatMessage message, boolean checkPicAddFail) {
		this.prepare(message);
		int result;
		// A positive resendMessageCode resends that earlier picture; zero or negative sends a new
		// one.
		if (message.resendMessageCode > 0) {
			result = chatHelper.resendPicMsg(message.resendMessageCode, message.ltoCode, 
					message.sSession, message.strContent, checkPicAddFail);
		} else {
			result = chatHelper.sendPicMsg(message.ltoCode, 
					message.sSession, message.strContent, checkPicAddFail);
		}
		return result;
	}

	@Override
	public int joinChat(ChatParams info, ExtendedRecord record) {
		String msg = "netaOptGetAck, messagecode:" + record.timestamp;
		long t = System.currentTimeMillis();
		
		// Results 0 and -9 both count as delivered: the chat message ack is updated and the stored
		// transmit acks for that code are removed. Any other result marks the ack as failed.
		// record.timestamp serves as the message code in both tables.
		int result = new MessageOperation(application).receive(record);
		
		if (result == 0 || result == -9) {
			ChatMessageDao.updateAckChatMsgAckFailIfReturnOk(application, info, record.timestamp);
			TransmitRecordDao.deleteAcksByMessageCode(application, record.timestamp);
		} else {
		    ChatMessageDao.updateAckChatMsgAckFail(application, info, record.timestamp);
		}
		msg = "netaOptGetAck, messagecode:" + record.timestamp + ", cost:" + (System.currentTimeMillis() - t);
		return result;
	}
	
	/**
	 * info must be an CytanixApplication or the cast throws. The current time is passed as the
	 * first argument, with fixed 0, "", 0L placed between the page fields.
	 */
	@Override
	public int bindChatView(AppCore info, PageInfo bindinfo) {
		return new YuquanMessenger((CytanixApplication) info).publishTopicSimple(System.currentTimeMillis(),bindinfo.remark, 
				bindinfo.savePath, 0, "", 0L, bindinfo.url, bindinfo.timestamp, bindinfo.title, bindinfo.description);
	}
	
	@Override
	public CreateRoomResult createRoom(Object obj) {
		ReceiverParams receiverParamsdb = (ReceiverParams) obj;
		CreateRoomResult createRoomResultdb = new CreateRoomResult();

		// num is the receiver count, but only the account code and an empty Record go to
		// createRoom; the room id and name are read back from that Record after the call.
		createRoomResultdb.num = receiverParamsdb.receivers.size();
		RoomSyncer roomHelper = new RoomSyncer(application);
		Record roomRecord = new Record();

		createRoomResultdb.result = roomHelper.createRoom(application.getAccountCode(), roomRecord);
		createRoomResultdb.roomCode = roomRecord.id;
		createRoomResultdb.roomName = roomRecord.name;
		return createRoomResultdb;
	}

	@Override
	public void setCodes(long[] codes) {
		this.codes = codes;
	}

	@Override
	public long[] getCodes() {
		return codes;
	}

	@Override
	public int resendMessage(ChatMessage message) {
		prepare(message);
		// Requests the raw picture for this code and type; ackMessage uses requestRawPicOnce with
		// the same arguments.
		return chatHelper.requestRawPic(message.lMessageCode, message.sType);
	}

	@Override
	public int removeRoom(Object obj) {
		ReceiverParams receiverParams = (ReceiverParams) obj;
		ArrayList<byte[]> list = new ArrayList<byte[]>();
		// Each receiver map must hold a numeric "code" and a "name"; a missing or non-numeric code
		// makes Long.parseLong throw before any request is sent.
		int num = receiverParams.receivers.size();
		for (int i = 0; i < num; i++) {
			Map<String, String> map = receiverParams.receivers.get(i);
			list.add(StringHelper.buildKeyBytes(
					Long.parseLong(map.get("code")),map.get("name")));
		}
		RoomSyncer roomHelper = new RoomSyncer(application);
		// receiverParams.obj must be a Long room code. Only the fetchRoomBasic result from the
		// second RoomSyncer is returned.
		roomHelper.uploadImages((Long) receiverParams.obj, list);

		roomHelper = new RoomSyncer(application);
		return roomHelper.fetchRoomBasic((Long) receiverParams.obj);
	}

	@Override
	public int ackMessage(ChatMessage message) {
		this.prepare(message);
		return chatHelper.requestRawPicOnce(message.lMessageCode, message.sType);
	}

	@Override
	public int revokeMessage(ChatMessage message) {
		this.prepare(message);
		return chatHelper.sendNameCardMsg(message.ltoCode, message.sSession, 
				message.strContent, message.duration, message.description);
	}

	@Override
	public int readMessage(ChatMessage message) {
		this.prepare(message);
		return chatHelper.sendMapMsg(message.ltoCode, message.sSession, 
				message.strContent, message.longitude, message.latitude, message.duration, message.description);
	}

	@Override
	public int forwardMessage(ChatMessage message) {
		this.prepare(message);
		return chatHelper.sendVideoMsg(
				message.ltoCode, 
				message.sSession, 
				message.strContent, 
				message.duration, 
				message.size, 
				message.reserve2);
	}

	@Override
	public int collectMessage(ChatMessage message) {
		this.prepare(message);
		return chatHelper.sendVoiceMsg(
				message.ltoCode, 
				message.sSession, 
				message.strContent, 
				message.duration);
	}

	@Override
	public int reportMessage(ChatMessage message) {
		this.prepare(message);
		return chatHelper.sendTextMsg(
				message.ltoCode, 
				message.sSession, 
				message.strContent, 
				(int)message.reserve, 
				message.receiverCode, 
				message.sType);
	}

	@Override
	public int pinMessage(ChatMessage message) {
		this.prepare(message);
		return chatHelper.sendUrlMsg(
				message.ltoCode, 
				message.sSession, 
				message.strContent,
				message.duration,
				message.sType, 
				message.description, 
				message.strTitle,
				message.reserve2,
				message.longitude);
	}
}
