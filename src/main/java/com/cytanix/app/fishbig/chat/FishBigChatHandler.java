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

/**
 * Message handler for the fish-big group room. Every message it saves or acknowledges is tagged
 * with session 18.
 */
public final class FishBigChatHandler extends GroupRoomMessageHandler {

	private ExtendedRecord msgStruct;

	public FishBigChatHandler(CytanixApplication app, MessageOperation ops, ExtendedRecord struct) {
		super(app, ops);
		msgStruct = struct;
	}
	
	@Override
	protected final void saveMessage(CytanixApplication app, ChatMessage result) {
		// Session 18 is forced before the base class stores the message, so every saved message
		// lands in this room's session.
		result.sSession = 18;
		super.saveMessage(app, result);
	}
	
	@Override
	protected final void sendFaceMessage(YuxinMessage result, int faceType) {
		// Nothing is sent here. The incoming result is copied and stored with isSend 2 and session
		// 18, and faceType is ignored.
		FacegiftChatMessage faceMessage = new FacegiftChatMessage();
		faceMessage.setYuxinValues(result, true);
		faceMessage.isSend = 2;
		faceMessage.sSession = 18;
		ChatMessageDao.updateAckChatMsg(app, faceMessage);
	}
	
	@Override
	protected final void handleJoinRoom(String extra) {
		// Group state is set to 1 before any field is read, so it is written even if the member
		// sync below fails.
		QuanGroupDao.updateGroupState(app, result.lGroup, 1);

		// Field 8 replaces the title only when it is present and not blank. Otherwise the title
		// loaded in pause is kept.
		if (reader.has((short) 8)) {
			String title = reader.readString();
			if (!StringHelper.isBlank(title)) {
				result.strTitle = title;
			}
		}
		
		// Missing inviter or joiner fields read as 0. If both are missing they compare equal and
		// the self-join text is used.
		long inviterCode = reader.has((short) 55) ? reader.readLong() : 0;
		long joinCode = reader.has((short) 54) ? reader.readLong() : 0;

		// A failed sync only sets ack to -9. The join text is still built and stored, and pause
		// records -9 instead of deleting the acks.
		if (joinCode != userInfo.userCode) { // 其他人加入聊天室
			if (new RoomSyncer(app).addMember(result.lGroup, joinCode) == -1) {
				ack = -9;
			}
		} else { // 自己加入聊天室
			if (new RoomSyncer(app).syncRoom(result.lGroup) != 0) {
				ack = -9;
			}
		}

		if (joinCode == inviterCode) { // 邀请者即加入者
			setJoinWorkGroupText();
		} else {
			String inviterName = getMemberName(result.lGroup, inviterCode);
			String joinName = getMemberName(result.lGroup, joinCode);
			result.strContent = inviterName + "邀请" + joinName + "进入聊天室";
		}

		// 0 makes pause refresh the conversation list after this handler returns.
		result.updateYuxinList = 0;

		// 将"xx进/出聊天室"文字信息存入数据库.
		sendFaceMessage(result, 2);

		ChatMessage resetMsg = new ChatMessage();
		resetMsg.setYuxinValues(result, true);
		ChatMessageDao.resetRoomFreeFlag(app, resetMsg);
	}
	
	/**
	 * Only packet type 2 is decoded. Any other type goes straight to the ack bookkeeping and still
	 * returns true.
	 */
	public final boolean pause() {
		switch (packet.type) {
		case 2:
			result = new YuxinMessage();
			result.chatType = packet.chatType;
			result.lMessageCode = packet.lMessageCode;
			result.lSenderCode = packet.lSenderCode;
			result.sSession = 18;
			result.lGroup = packet.lSourceCode;
			result.strTitle = getGroupTitle(result.lGroup);
			// Placeholder text that survives only when the dataType handler sets no content.
			result.strContent = "未处理的消息类型:" + packet.dataType;

			String session = "getMsg session:" + result.sSession;

			// The time comes from the low bits of the message code. If formatting fails, the
			// current time is used as yyyy-MM-dd HH:mm:ss.
			int timestamp = BitFields.getBits8(packet.lMessageCode);
			try {
				result.strDate = DateUtils.timestampToDateTimeWithBase(timestamp, msgStruct.level);
			} catch (ParseException e) {
				String err = "get msg " + e.toString();
				result.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().getTime());
			}

			switch (packet.dataType) {
			case 1:
			case 2:
			case 3:
				handleContent(new FacegiftChatMessage());
				break;
			case 200:
				handleNicknameChange();
				result.sysNotice = 1;
				break;
			case 201:
				handleRoomSetup();
				result.sysNotice = 1;
				break;
			case 202:
				handleJoinRoom("");
				result.sysNotice = 1;
				break;
			case 203:
				handleLeaveRoom();
				result.sysNotice = 1;
				break;
			case 204:
				handleDisband();
				result.sysNotice = 1;
				break;
			case 206:
				handleAdminChange();
				result.sysNotice = 1;
				break;
			// dataType 4 is handled exactly like 202.
			case 4:
				handleJoinRoom("");
				result.sysNotice = 1;
				break;
			case 208: {
				ChatMessage res = new ChatMessage();
				res.setYuxinValues(result, true);
				res.lMessageCode = result.lMessageCode;
				res.duration = 0;
				res.longitude = 0;
				res.sType = 100;
				res.isSend = 2;

				// Missing fields give code 0 and count 0, so the text still shows a donation of 0.
				long shakeFishCode = reader.has((short) 54) ? reader.readLong() : 0;
				int shakeFishCount = reader.has((short) 300) ? reader.readInt() : 0;
				String shakeEntity = getMemberName(result.lGroup, shakeFishCode);
				res.strContent = shakeEntity + "捐了" + shakeFishCount + "克鱼";
				ChatMessageDao.updateAckChatMsg(app, res);
				result.strContent = res.strContent;
				break;
			}
			case 209: { // 冒泡鱼
				result.strTitle = getGroupTitle(result.lGroup);
				ChatMessage res = new ChatMessage();
				res.setYuxinValues(result, true);
				res.lMessageCode = result.lMessageCode;
				res.duration = 1;
				res.longitude = 0;
				res.sType = 100;
				res.isSend = 2;

				long receiver = reader.has((short) 54) ? reader.readLong() : 0;

				String receiverName = getMemberName(result.lGroup, receiver);
				// longitude is 1 only when someone other than the current user received the fish,
				// and 0 otherwise.
				if (receiver != app.getAccountCode()) {
					res.longitude = 1;
				}

				if (res.duration == 0) {
					res.strContent = "冒泡鱼领取失败, 群帐号已没鱼!";
				} else {
					res.strContent = receiverName + "获得一条冒泡鱼!";
				}

				// If field 290 names a source message, both entries take that message's stored
				// date. An empty lookup keeps the decoded date.
				if (reader.has((short) 290)) {
					long sourceCode = reader.readLong();
					String date = ContentQuery.queryStringValue(app.getContentResolver(), QuanChats.getQuanChatUri(result.lGroup), "messageCode=" + sourceCode, "date");
					if (!TextUtils.isEmpty(date)) {
						res.strDate = date;
						result.strDate = date;
					}
				}

				ChatMessageDao.updateAckChatMsg(app, res);
				result.strContent = res.strContent;
				break;
			}
			default:
				retryOperation();
				break;
			}

			String session2 = "getMsg session2 begin update:" + result.sSession;
			String content = "内容:" + result.strContent;
			// Only 0 triggers the list refresh and notification. handleLeaveRoom sets -1 after
			// writing its own notice.
			if (result.updateYuxinList == 0) {
				YuxinListHelper.updateYuxin(app, result, true);
				notifyChatIfEnabled();
			}

			break;
		}

		// A non-zero ack, such as -9 from a failed room sync, is recorded. Zero deletes all acks
		// for this message code.
		if (ack != 0) {
			TransmitRecordDao.updateAckStatus(app, packet.lMessageCode, ack);
		} else {
			TransmitRecordDao.deleteAcksByMessageCode(app, packet.lMessageCode);
		}

		return true;
	}
	
	@Override
	protected final void setJoinWorkGroupText() {
		result.strContent = "您加入鱼大群";
	}
	
	@Override
	protected final void handleLeaveRoom() {
		// Field 313 updates the fix count only when it is positive. A value of 0 or less is
		// ignored.
		if (reader.has((short) 313)) {
			int fixed = reader.readInt();
			if (fixed > 0) {
				QuanGroupDao.updateFixCount((Context) app, result.lGroup, fixed); // 更新修正成员数
			}
		}

		long remover = reader.has((short) 36) ? reader.readLong() : 0;
		long leaver = reader.has((short) 54) ? reader.readLong() : 0;

		// "xx离开了聊天室"文本信息
		String leaverName = getMemberName(result.lGroup, leaver);
		// Missing remover and leaver fields both read 0, which counts as leaving voluntarily.
		if (leaver == remover) {
			result.strContent = leaverName + "离开了聊天室";
		} else {
			String removerName = getMemberName(result.lGroup, remover);
			result.strContent = leaverName + "被" + removerName + "移出聊天室";
		}

		// 将"xx离开/被踢出聊天室"存入数据库中
		ChatMessage mRecentMsg = new FaceChatMessage();
		mRecentMsg.setYuxinValues(result, true);
		mRecentMsg.isSend = 2;
		ChatMessageDao.updateAckChatMsg(app, mRecentMsg);

		// When the current user leaves, the list item and group are removed, the state is set to
		// 3, and a session-4 notice is shown.
		if (leaver == app.getAccountCode()) { // 自己退出聊天室
			YuxinListHelper.deleteYuxinItemByCode(app, result.lGroup);
			QuanGroupDao.removeGroup(app, result.lGroup);
			QuanGroupDao.updateGroupState(app, result.lGroup, 3);

			// 自己退出/被踢出聊天室后, 显示一条"群消息通知"
			YuxinMessage notice = new YuxinMessage();
			notice.setYuxinValues(result, true);
			notice.sSession = 4;
			notice.strTitle = "群消息通知";
			// notice.strContent was copied from result, so the notice reads as the room title, a
			// colon, then the leave text.
			notice.strContent = result.strTitle + ":" + notice.strContent;
			ChatMessageDao.insertSystemMessage(app, notice, 0);
			YuxinListHelper.updateYuxin(app, notice, true);
			result.updateYuxinList = -1;
		} else { // 别人退出
			QuanGroupDao.removeMember((Context) app, result.lGroup, leaver);

			FacegiftChatHelper.updateRelation(app, leaver, 504, 1);
		}

		// The room-free update runs only for the current user, and only after the leave message is
		// stored.
		if (leaver == app.getAccountCode()) {
			ChatMessageDao.updateRoomFree(app, mRecentMsg);
		}

		onRoomEventCode(leaver);
	}
}
