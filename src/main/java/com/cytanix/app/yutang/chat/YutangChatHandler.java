/*
 * Handles incoming yutang group room messages. pause() builds a YuxinMessage from the header for
 * session 2 and takes its date from bits of the message code. It then dispatches on message type
 * to the content, join, nickname, setup, admin, leave or disband handlers. When updateYuxinList is
 * 0 it updates the yuxin list and notifies. Every call ends by recording the outcome: a non-zero
 * errorCode becomes the ack status, otherwise the acks for that message code are deleted.
 */
package com.cytanix.app.yutang.chat;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.GroupRoomMessageHandler;
import com.cytanix.app.message.MessageOperation;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.FacegiftChatMessage;
import com.cytanix.util.chat.params.YutangChatMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.YutangChatDbHelper;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.StringHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * <strong>渔塘聊天消息</strong>
 */
public final class YutangChatHandler extends GroupRoomMessageHandler {
		
	private ExtendedRecord config;

	public YutangChatHandler(CytanixApplication application, MessageOperation operation, ExtendedRecord config) {
		super(application, operation);
		this.config = config;
	}
	
	@Override
	protected final void saveMessage(CytanixApplication application, ChatMessage message) {
		// Every saved message is forced to session 22; the cast means only YutangChatMessage
		// instances can be saved here.
		message.sSession = 22;
		YutangChatDbHelper.updateAckChatMessage(application, (YutangChatMessage) message, 0L);
	}
	
	protected final void sendFaceMessage(YuxinMessage yuxinMessage, int type) {
		FacegiftChatMessage facegiftMessage = new FacegiftChatMessage();
		facegiftMessage.setYuxinValues(yuxinMessage, true);
		facegiftMessage.isSend = 2;
		facegiftMessage.sSession = 22;
		ChatMessageDao.updateAckChatMsg(app, facegiftMessage);
	}
	
	@Override
	protected final void handleJoinRoom(String name) {
		// The group's delete flag is set to 1 first, whatever the membership sync below returns.
		QuanGroupDao.updateGroupDeleteFlag(app, message.lGroup, 1);
		
		// Field 8, when present and non-blank, replaces the message title.
		if (contentStruct.seekField((short) 8)) {
			String newName = contentStruct.readString();
			if (!StringHelper.isBlank(newName)) {
				message.strTitle = newName;
			}
		}
		
		// Both codes stay 0 when field 55 or 54 is absent.
		long inviteCode = 0;
		if (contentStruct.seekField((short) 55)) {
			inviteCode = contentStruct.readLong();
		}
		long inviteeCode = 0;
		if (contentStruct.seekField((short) 54)) {
			inviteeCode = contentStruct.readLong();
		}
		// A different invitee is added to the room, and only state -1 is an error; if the invitee
		// is this session the room is exited and any non-zero state is an error. Either failure
		// sets errorCode -9, which pause stores as the ack status.
		if (inviteeCode != session.sessionId) {
			int state = new RoomSyncer(app).addRoomMember(message.lGroup, inviteeCode);
			if (state == -1) {
				errorCode = -9;
			}
		} else {
			int state = new RoomSyncer(app).exitRoom(message.lGroup);
			if (state != 0) {
				errorCode = -9;
			}
		}
		
		// Equal codes, including both absent as 0 and 0, give the fixed welcome text; otherwise
		// the content names inviter and invitee by display name.
		if (inviteeCode == inviteCode) {
			setJoinWorkGroupText();
		} else {
			String inviteName = getDisplayName(message.lGroup, inviteCode);
			String inviteeName = getDisplayName(message.lGroup, inviteeCode);
			message.strContent = inviteName + "邀请" + inviteeName + "进入聊天室";
		}
		
		// Setting this to 0 makes pause update the yuxin list after this handler returns.
		message.updateYuxinList = 0;
		sendFaceMessage(message, 2);

		ChatMessage chatMessage = new ChatMessage();
		chatMessage.setYuxinValues(message, true);
		ChatMessageDao.resetRoomFreeFlag(app, chatMessage);
	}
	
	@Override
	protected final void setJoinWorkGroupText() {
		message.strContent = "欢迎加入钓鱼群";
	}
	
	/**
	 * 解析渔塘群组消息，更新渔信列表并回执
	 */
	public final boolean pause() {
		// Only session 2 is parsed; other modes go straight to the acknowledgement step.
		switch (header.session) {
		case 2:
			message = new YuxinMessage();
			message.chatType = header.packageId;
			message.lMessageCode = header.messageCode;
			message.lSenderCode = header.senderCode;
			message.sSession = 22;
			message.lGroup = header.receiverCode;
			message.strTitle = getDisplayText(message.lGroup);
			// Placeholder naming the raw type; handlers such as handleJoinRoom overwrite the
			// content.
			message.strContent = "未处理的消息类型:" + header.messageType;
			String log = "getMsg session:" + (int) message.sSession;
			
			// 获得消息时间
			int date = BitFields.getBits8(header.messageCode);
			// Converts with config.level as the base; on ParseException the current local time,
			// formatted yyyy-MM-dd HH:mm:ss, is used instead.
			try {
				message.strDate = DateUtils.timestampToDateTimeWithBase(date, config.level);
			} catch (ParseException e) {
				log = "get msg " + e.toString();
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
				Calendar mCalendar = Calendar.getInstance();
				message.strDate = f.format(mCalendar.getTime());
			}
			
			// 获得消息标题和内容
			switch (header.messageType) {
			case 1:
			case 2:
			case 3:
				YutangChatMessage yutangMessage = new YutangChatMessage();
				handleContent(yutangMessage);
				break;
			
			case 4:
			case 202:
				handleJoinRoom("");
				break;
				
			case 200:
				handleNicknameChange();
				break;
				
			case 201:
				handleRoomSetup();
				break;
				
			case 203:
				handleAdminChange();
				break;
				
			case 204:
				handleLeaveRoom();
				break;
				
			case 206:
				handleDisband();
				break;
				
			// Any other type calls retryOperation, and the placeholder content set above remains
			// for the list update.
			default:
				retryOperation();
				break;
			}
			
			log = "getMsg session2 begin update:" + (int) message.sSession;
			String contentLog = "内容:" + message.strContent;
			
			// 更新渔信列表
			if (message.updateYuxinList == 0) {
				// The list entry is written before the notification, so anything reacting to it
				// sees the new message.
				YuxinListHelper.updateYuxin(app, message, true);
				notifyChatIfEnabled();
			}
			break;
			
		default:
			break;
		}
		
		if (errorCode != 0) {
			TransmitRecordDao.updateAckStatus(app, header.messageCode, errorCode);
		} else {
			// 删除对应的消息
			TransmitRecordDao.deleteAcksByMessageCode(app, header.messageCode);
		}
		
		return true;
	}
}
