/*
 * Turns incoming group-room packets into stored chat records and conversation-list entries for one
 * room session. pause is the entry point: for header session 2 it builds message from header, then
 * dispatches on header.messageType to a handler that reads fields from contentStruct, writes
 * display text into message and stores ack records. After dispatch, pause may refresh the
 * conversation list, then resolves the transmit ack from errorCode. The handlers share message,
 * contentStruct and errorCode with pause, so message must be built before any of them runs. Every
 * record saved through saveMessage is forced to session 18.
 */
package com.cytanix.app.fishbig.chat;

import android.content.Context;
import android.text.TextUtils;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.GroupRoomMessageHandler;
import com.cytanix.app.message.MessageOperation;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.chat.params.FacegiftChatMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.ContentQuery;
import com.cytanix.util.data.FacegiftChatHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.StringHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class FishBigChatHandler extends GroupRoomMessageHandler {

	/**
	 * Its level field is the base that pause uses to turn the timestamp bits of the message code
	 * into a date string.
	 */
	private ExtendedRecord msgStruct;

	public FishBigChatHandler(CytanixApplication app, MessageOperation ops, ExtendedRecord struct) {
		super(app, ops);
		msgStruct = struct;
	}
	
	@Override
	protected final void saveMessage(CytanixApplication app, ChatMessage message) {
		// Every saved message is forced to session 18 before delegating, the same session pause
		// assigns when decoding.
		message.sSession = 18;
		super.saveMessage(app, message);
	}
	
	@Override
	protected final void notifyAck(YuxinMessage message, int faceType) {
		// Nothing is sent here. The incoming message is copied and stored with isSend 2 and session
		// 18, and faceType is ignored.
		FacegiftChatMessage faceMessage = new FacegiftChatMessage();
		faceMessage.setYuxinValues(message, true);
		faceMessage.isSend = 2;
		faceMessage.sSession = 18;
		ChatMessageDao.updateAckChatMsg(app, faceMessage);
	}
	
	@Override
	protected final void handleJoinRoom(String extra) {
		// The group is flagged with 1 first, whoever joined and whether or not the later sync
		// succeeds.
		QuanGroupDao.updateGroupDeleteFlag(app, message.lGroup, 1);

		// Field 8, when present and not blank, replaces the title pause took from getDisplayText.
		if (contentStruct.seekField((short) 8)) {
			String title = contentStruct.readString();
			if (!StringHelper.isBlank(title)) {
				message.strTitle = title;
			}
		}
		
		// Missing fields read as 0, so if both are absent the codes are equal and the self-join
		// text is used.
		long inviterCode = contentStruct.seekField((short) 55) ? contentStruct.readLong() : 0;
		long joinCode = contentStruct.seekField((short) 54) ? contentStruct.readLong() : 0;

		// A failed sync only sets errorCode to -9. The join text is still built and stored, and pause
		// records -9 instead of deleting the acks.
		if (joinCode != session.sessionId) { // 其他人加入聊天室
			if (new RoomSyncer(app).addRoomMember(message.lGroup, joinCode) == -1) {
				errorCode = -9;
			}
		} else { // 自己加入聊天室
			// The local account joining calls exitRoom and treats any non-zero return as failure;
			// addRoomMember above only fails on -1.
			if (new RoomSyncer(app).exitRoom(message.lGroup) != 0) {
				errorCode = -9;
			}
		}

		if (joinCode == inviterCode) { // 邀请者即加入者
			setJoinWorkGroupText();
		} else {
			String inviterName = getDisplayName(message.lGroup, inviterCode);
			String joinName = getDisplayName(message.lGroup, joinCode);
			message.strContent = inviterName + "邀请" + joinName + "进入聊天室";
		}

		// A value of 0 tells pause to refresh the conversation list and notify once this handler
		// returns.
		message.updateYuxinList = 0;

		// 将"xx进/出聊天室"文字信息存入数据库.
		notifyAck(message, 2);

		// A separate plain ChatMessage copy carries the values into resetRoomFreeFlag.
		ChatMessage resetMsg = new ChatMessage();
		resetMsg.setYuxinValues(message, true);
		ChatMessageDao.resetRoomFreeFlag(app, resetMsg);
	}
	
	/**
	 * Only header session 2 is decoded. Any other type goes straight to the ack bookkeeping and still
	 * returns true.
	 */
	public final boolean pause() {
		switch (header.session) {
		case 2:
			message = new YuxinMessage();
			// The packet's receiver code is the group code, and the date and placeholder content
			// are filled in before any type handler can overwrite them.
			message.chatType = header.packageId;
			message.lMessageCode = header.messageCode;
			message.lSenderCode = header.senderCode;
			message.sSession = 18;
			message.lGroup = header.receiverCode;
			message.strTitle = getDisplayText(message.lGroup);
			// Placeholder text that survives only when the message type's handler sets no content.
			message.strContent = "未处理的消息类型:" + header.messageType;

			String session = "getMsg session:" + message.sSession;

			// On ParseException the date falls back to the device's current time in yyyy-MM-dd
			// HH:mm:ss.
			int timestamp = BitFields.getBits8(header.messageCode);
			try {
				message.strDate = DateUtils.timestampToDateTimeWithBase(timestamp, msgStruct.level);
			} catch (ParseException e) {
				String err = "get msg " + e.toString();
				message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().getTime());
			}

			switch (header.messageType) {
			case 1:
			case 2:
			case 3:
				// Types 1 to 3 share one content path, each with a fresh FacegiftChatMessage.
				handleContent(new FacegiftChatMessage());
				break;
			case 200:
				handleNicknameChange();
				// sysNotice is set after the handler returns, so it marks the message as a system
				// notice whatever the handler wrote.
				message.sysNotice = 1;
				break;
			case 201:
				handleRoomSetup();
				message.sysNotice = 1;
				break;
			case 202:
				handleJoinRoom("");
				message.sysNotice = 1;
				break;
			case 203:
				handleLeaveRoom();
				message.sysNotice = 1;
				break;
			case 204:
				handleDisband();
				message.sysNotice = 1;
				break;
			case 206:
				handleAdminChange();
				message.sysNotice = 1;
				break;
			// Message type 4 is handled exactly like 202.
			case 4:
				handleJoinRoom("");
				message.sysNotice = 1;
				break;
			// Field 54 is the donor code and field 300 the count; a count of 5 yields
			// "<name>捐了5克鱼". The record is stored with sType 100, isSend 2 and duration 0, and its
			// text is also copied into message.
			case 208: {
				ChatMessage res = new ChatMessage();
				res.setYuxinValues(message, true);
				res.lMessageCode = message.lMessageCode;
				res.duration = 0;
				res.longitude = 0;
				res.sType = 100;
				res.isSend = 2;

				long shakeFishCode = contentStruct.seekField((short) 54) ? contentStruct.readLong() : 0;
				int shakeFishCount = contentStruct.seekField((short) 300) ? contentStruct.readInt() : 0;
				String shakeEntity = getDisplayName(message.lGroup, shakeFishCode);
				res.strContent = shakeEntity + "捐了" + shakeFishCount + "克鱼";
				ChatMessageDao.updateAckChatMsg(app, res);
				message.strContent = res.strContent;
				break;
			}
			case 209: { // 冒泡鱼
				message.strTitle = getDisplayText(message.lGroup);
				ChatMessage res = new ChatMessage();
				res.setYuxinValues(message, true);
				res.lMessageCode = message.lMessageCode;
				// Duration is set to 1 here, and longitude becomes 1 only when the receiver is not
				// the local account.
				res.duration = 1;
				res.longitude = 0;
				res.sType = 100;
				res.isSend = 2;

				long receiver = contentStruct.seekField((short) 54) ? contentStruct.readLong() : 0;

				String receiverName = getDisplayName(message.lGroup, receiver);
				if (receiver != app.getAccountCode()) {
					res.longitude = 1;
				}

				if (res.duration == 0) {
					res.strContent = "冒泡鱼领取失败, 群帐号已没鱼!";
				} else {
					res.strContent = receiverName + "获得一条冒泡鱼!";
				}

				// Field 290 holds a source message code, and that message's stored date in the
				// group's chat table replaces the decoded date on both records; an empty result
				// keeps the decoded date.
				if (contentStruct.seekField((short) 290)) {
					long sourceCode = contentStruct.readLong();
					String date = ContentQuery.queryStringValue(app.getContentResolver(), QuanChats.getQuanChatUri(message.lGroup), "messageCode=" + sourceCode, "date");
					if (!TextUtils.isEmpty(date)) {
						res.strDate = date;
						message.strDate = date;
					}
				}

				ChatMessageDao.updateAckChatMsg(app, res);
				message.strContent = res.strContent;
				break;
			}
			default:
				// Unknown types keep the placeholder content set above.
				retryOperation();
				break;
			}

			String sessionLog = "getMsg session2 begin update:" + message.sSession;
			String content = "内容:" + message.strContent;
			// handleLeaveRoom sets -1 when the local account leaves, because it has already pushed
			// its own notice to the list.
			if (message.updateYuxinList == 0) {
				YuxinListHelper.updateYuxin(app, message, true);
				notifyChatIfEnabled();
			}

			break;
		}

		// A non-zero errorCode, such as -9 from a failed room sync, is recorded. Zero deletes all acks
		// for this message code.
		if (errorCode != 0) {
			TransmitRecordDao.updateAckStatus(app, header.messageCode, errorCode);
		} else {
			TransmitRecordDao.deleteAcksByMessageCode(app, header.messageCode);
		}

		// The result is true on every path, including non-2 sessions.
		return true;
	}
	
	@Override
	protected final void setJoinWorkGroupText() {
		// handleJoinRoom uses this text when inviter and joiner are the same code.
		message.strContent = "您加入鱼大群";
	}
	
	@Override
	protected final void handleLeaveRoom() {
		// Field 313 is a corrected member count, written only when positive.
		if (contentStruct.seekField((short) 313)) {
			int fixed = contentStruct.readInt();
			if (fixed > 0) {
				QuanGroupDao.updateGroupNum(app, message.lGroup, fixed); // 更新修正成员数
			}
		}

		// Field 36 is the remover and field 54 the leaver; if both are missing they are both 0, so
		// the plain leave text is used.
		long remover = contentStruct.seekField((short) 36) ? contentStruct.readLong() : 0;
		long leaver = contentStruct.seekField((short) 54) ? contentStruct.readLong() : 0;

		// "xx离开了聊天室"文本信息
		String leaverName = getDisplayName(message.lGroup, leaver);
		if (leaver == remover) {
			message.strContent = leaverName + "离开了聊天室";
		} else {
			String removerName = getDisplayName(message.lGroup, remover);
			message.strContent = leaverName + "被" + removerName + "移出聊天室";
		}

		// 将"xx离开/被踢出聊天室"存入数据库中
		ChatMessage mRecentMsg = new FaceChatMessage();
		mRecentMsg.setYuxinValues(message, true);
		mRecentMsg.isSend = 2;
		ChatMessageDao.updateAckChatMsg(app, mRecentMsg);

		// For the local account the conversation entry and all members are removed, the group is
		// flagged 3, and a session-4 notice is inserted and pushed to the list.
		if (leaver == app.getAccountCode()) { // 自己退出聊天室
			YuxinListHelper.deleteYuxinItemByCode(app, message.lGroup);
			QuanGroupDao.deleteAllRoomMembers(app, message.lGroup);
			QuanGroupDao.updateGroupDeleteFlag(app, message.lGroup, 3);

			// 自己退出/被踢出聊天室后, 显示一条"群消息通知"
			YuxinMessage notice = new YuxinMessage();
			notice.setYuxinValues(message, true);
			notice.sSession = 4;
			notice.strTitle = "群消息通知";
			// notice.strContent was copied from message, so the notice reads as the room title, a
			// colon, then the leave text.
			notice.strContent = message.strTitle + ":" + notice.strContent;
			ChatMessageDao.insertSystemMessage(app, notice, 0);
			YuxinListHelper.updateYuxin(app, notice, true);
			message.updateYuxinList = -1;
		} else { // 别人退出
			// For anyone else only that member row is removed, and feed state is updated for
			// records from that sender.
			QuanGroupDao.deleteRoomMember(app, message.lGroup, leaver);

			FacegiftChatHelper.setFeedStateBySenderType(app, leaver, 504, 1);
		}

		if (leaver == app.getAccountCode()) {
			// The room is marked free only after the local account's own exit, and before
			// onRoomEventCode runs.
			ChatMessageDao.setRoomFree(app, mRecentMsg);
		}

		onRoomEventCode(leaver);
	}
}
