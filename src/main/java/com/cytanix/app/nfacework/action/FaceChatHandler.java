/*
 * Decodes TLV-coded group-room packets about fish-work actions, such as attendance reports, text
 * replies, operation results and action events, into FaceChatMessage rows, and saves them with
 * WorkChatDb.updateAckChatMessage. Each public handler gets a TlvCodec over the packet and the
 * YuxinMessage it belongs to. It seeks numbered fields one at a time, reads only those present,
 * and otherwise keeps local defaults. Handlers also overwrite message.strContent with a readable
 * summary, so the caller's message list shows matching text. handleFaceEvent dispatches on
 * FaceRecord.param and fills common fields through buildFaceMessage; the static formatters render
 * second-based timestamps for the attendance time range.
 */
package com.cytanix.app.nfacework.action;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.GroupRoomMessageHandler;
import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.app.nfacework.data.FaceworkNameUtil;
import com.cytanix.app.nfacework.protocol.FaceParser;
import com.cytanix.app.nfacework.protocol.FaceRecord;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.chat.params.YuxinListBroadcastData;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.event.ExtendedRecordParser;
import com.cytanix.util.struct.header.ClockRecord;
import com.cytanix.util.struct.header.Snapshot;
import com.cytanix.util.struct.header.Summary;
import com.cytanix.util.struct.packet.FlagInfo;
import com.cytanix.util.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 工鱼协议处理类
 *
 */
public final class FaceChatHandler extends GroupRoomMessageHandler {

	public FaceChatHandler(CytanixApplication app) {
		super(app);
	}
	
	@Override
	public String getDisplayName(long lGroup, long lCode) {
		// Names a member within a group; the handlers below use it wherever a sender, target or
		// supervisor must appear in notice text.
		return FaceworkNameUtil.getGroupName(app, lGroup, lCode);
	}
	
	/**
	 * 工作签到返回
	 */
	public final void sendAttendanceReport(CytanixApplication app, TlvCodec inCoder, YuxinMessage message, ExtendedRecord record, int sourceId) {
		// timeEnd holds the group code here; it is copied into the ClockRecord below.
		Snapshot snapshot = new Snapshot();
		snapshot.timeEnd = message.lGroup;
		
		// Field 45 may occur several times. Each pass reads one unsigned byte and moves to the
		// next field while valueOffset stays positive, so the selected action codes are kept in
		// packet order.
		ArrayList<Short> fishActions = new ArrayList<Short>();
		if(inCoder.seekField((short)45)) {
			while(inCoder.valueOffset > 0) {
				fishActions.add(inCoder.readUnsignedByte());
				inCoder.nextField();
			}
		}
		
		// flagB (field 99) decides which count is shown first. Fields 110 and 111 give the start
		// and finish seconds, and a nonzero field 4 switches to the single-worker form below.
		if(inCoder.seekField((short)99)) {
			snapshot.flagB = inCoder.readByte();
		}
		
		if(inCoder.seekField((short)110)) {
			snapshot.versionA = inCoder.readInt();
		}
		
		if(inCoder.seekField((short)111)) {
			snapshot.versionB = inCoder.readInt();
		}
		
		if(inCoder.seekField((short)4)) {
			snapshot.timeStart = inCoder.readLong();
		}
		
		if(inCoder.seekField((short)85)) {
			snapshot.countA = inCoder.readInt();
		}
		
		if(inCoder.seekField((short)86)) {
			snapshot.countB = inCoder.readInt();
		}
		
		new FaceChatMessage().setYuxinValues(message, true);
		StringBuffer countText = new StringBuffer();
		StringBuffer detailText = new StringBuffer();
		
		ExtendedRecord ack = new ExtendedRecord();
		if(inCoder.seekField((short)13)) {
			new ExtendedRecordParser(inCoder).parseStruct(ack);
			String strCommission = "ack:" + ack;
		}
		
		int clockCount = 0;
		// A missing count field leaves its count at 0, which still appears in the summary text.
		if(inCoder.seekField((short)288)) {
			clockCount = inCoder.readInt(); // 打卡次数
		}
		
		int noClockCount = 0;
		if(inCoder.seekField((short)289)) {
			noClockCount = inCoder.readInt(); // 未打卡次数
		}
		// With timeStart set, counts are occurrences ("次") and only the count chosen by flagB is
		// shown. Otherwise both head counts ("人") appear, ordered by flagB. Example: timeStart 0,
		// flagB 1, clockCount 5, noClockCount 2 gives "未打卡2人，已打卡5人". Any flagB other than 0 or 1
		// leaves the text empty.
		if(snapshot.timeStart != 0) {
			if(snapshot.flagB == 0) {
				countText.append("已打卡").append(clockCount).append("次");
			} else if(snapshot.flagB == 1) {
				countText.append("未打卡").append(noClockCount).append("次");
			}
		} else {
			if(snapshot.flagB == 0) {
				countText.append("已打卡").append(clockCount).append("人");
				countText.append("，未打卡").append(noClockCount).append("人");
			} else if(snapshot.flagB == 1) {
				countText.append("未打卡").append(noClockCount).append("人");
				countText.append("，已打卡").append(clockCount).append("人");
			}
		}
		
		detailText.append("详情>");
		
		// The adjusted finish value feeds both the displayed range and iFinishTime.
		snapshot.versionB -= 60;
		FaceChatMessage chatResult = new FaceChatMessage();
		// If both ends fall on today, only times are shown, e.g. "09:00~18:00". Otherwise each end
		// gets month and day, with a line break after the tilde, e.g. "03月05日09:00~\n03月06日18:00".
		if(DateUtils.startOfDayTimestamp(snapshot.versionA) == DateUtils.getTodayStartSeconds()
				&& DateUtils.startOfDayTimestamp(snapshot.versionB) == DateUtils.getTodayStartSeconds()) {
			chatResult.strContent = formatTime(snapshot.versionA) + 
					"~" + formatTime(snapshot.versionB);
		}else {
			chatResult.strContent = formatMonth(snapshot.versionA) + formatDay(snapshot.versionA) + 
					formatTime(snapshot.versionA) + "~\n" + formatMonth(snapshot.versionB) + 
					formatDay(snapshot.versionB) + formatTime(snapshot.versionB);
		}
		chatResult.strDate = message.strDate;
		chatResult.strTitle = QuanGroupDao.getGroupTitle(app, message.lGroup, false);
		chatResult.sType = 103;
		chatResult.lMessageCode = message.lMessageCode;
		chatResult.sSession = 19;
		chatResult.lSenderCode = message.lSenderCode; // 发送者
		// isSend is 1 for the current account's own packet and 0 for another member's; the notice
		// handlers below use 2.
		if(message.lSenderCode == app.getAccountCode()) {
			chatResult.isSend = 1;
		} else {
			chatResult.isSend = 0;
		}
		chatResult.lGroup = message.lGroup; // 群编号
		chatResult.faceId = snapshot.flagA;
		chatResult.iStartTime = snapshot.versionA;
		chatResult.iFinishTime = snapshot.versionB;
		chatResult.iSeekOnOrOff = snapshot.flagB;
		chatResult.bsCode = countText.toString().getBytes();
		chatResult.fishArray = detailText.toString().getBytes();
	    // Optional field 8 names the source room, prefixed with "来自".
	    if(inCoder.seekField((short)8)) {
        	chatResult.strFromRoom = "来自" + inCoder.readString();
        }
	    // The record passed in supplies the forwarding identifiers.
	    chatResult.transpondClass = record.category;
		chatResult.transpondIndex = record.size;
		chatResult.transpondMessageCode = record.timestamp;
		// groupLen is derived from the group code and is the key for both WorkChatDb lookups
		// below.
		long groupLen = BitFields.clearLow(message.lGroup);
		// ClockRecord bundles the group code with the codes from fields 85 and 86, so
		// FaceworkNameUtil can build a display name.
		ClockRecord rds = new ClockRecord();
		rds.groupCode = snapshot.timeEnd;
		rds.deptCode = snapshot.countA;
		rds.wataCode = snapshot.countB;
		// A single-worker report links to that worker and is labelled "<book label>(<name>)". A
		// group-wide report links to the countSignCards result and takes its name from field 147
		// when present, else from the ClockRecord.
		if(snapshot.timeStart != 0) {
			chatResult.linkCode = snapshot.timeStart;
			Summary workerBook = WorkChatDb.queryWorkerBook(app, groupLen, snapshot.timeStart); 
			String faceCode = FaceworkNameUtil.getDisplayName(app, rds);
			chatResult.linkName = workerBook.label+"("+faceCode+")";
		} else {
			chatResult.linkCode = WorkChatDb.countSignCards(app, groupLen, snapshot.countA, snapshot.countB);
			if(inCoder.seekField((short)147)) {
				chatResult.linkName = inCoder.readString();
			} else {
				chatResult.linkName = FaceworkNameUtil.getDisplayName(app, rds);
			}
		}
		// Turns action codes into names. 243 stops the loop with "全选". "下班" gets a comma before it
		// when text precedes it, while other names get a comma after them unless they are last.
		// Example: [241, 242] gives "上班" then ",下班", so "上班,下班".
		StringBuffer actionNames = new StringBuffer();
		for (int i = 0; i < fishActions.size(); i++) {
			short action  = fishActions.get(i);
			if(action == 243) {
				actionNames.append("全选");
				break;
			}
			if(action == 241 || action == -15) {
				actionNames.append("上班");
			} else if(action == 242 || action == -14) {
				if(actionNames.length() > 0) {
					actionNames.append(",");
				}
				actionNames.append("下班");
			} else {
				actionNames.append(FishWorkUtil.getFishActionName(fishActions.get(i)));
				if(i != fishActions.size() - 1) {
					actionNames.append(",");
				}
			}
		}
		chatResult.strActions = actionNames.toString();
		chatResult.iSeekIsSignCard = snapshot.flagB;
		// These come from the field-13 acknowledgement; without that field they keep
		// ExtendedRecord's values.
		chatResult.index = ack.size;
		chatResult.bClass = ack.category;
		chatResult.ackMessage = ack.timestamp;
		chatResult.messageType = sourceId;
		// The card is stored with record code 0, then the caller's message shows the time-range
		// text.
		WorkChatDb.updateAckChatMessage(app, chatResult,0);
		message.strContent = chatResult.strContent;
	}

	/**
	 * 文本应答作为系统消息保存到工作聊天
	 */
	public final void sendTextReply(TlvCodec inCoder, YuxinMessage message2, long lRoom) {
		// Saves field 9's text as a system notice (isSend 2) in room lRoom.
		FaceChatMessage chatResult = new FaceChatMessage();
		chatResult.setYuxinValues(message2, true);
		chatResult.isSend = 2;
		chatResult.lGroup = lRoom;
		chatResult.sSession = 19;
		if(inCoder.seekField((short)9)) {
			chatResult.strContent = inCoder.readString();
			message2.strContent = inCoder.readString();
		}
		// The current millisecond time serves as this notice's message code.
		chatResult.lMessageCode = System.currentTimeMillis();
		WorkChatDb.updateAckChatMessage(app, chatResult, 0L);
	}

	/**
	 * 操作结果返回
	 */
	public final void sendOperationResult(TlvCodec inCoder,
			YuxinMessage message,FlagInfo faceFlag ) {
		// Builds a system notice (isSend 2, chatType 16) for an operation result. The flag header
		// supplies its group, sender and message code.
		FaceChatMessage result = new FaceChatMessage() ;
		result.setYuxinValues(message, true);
		result.isSend = 2;
		result.strDate = message.strDate;
		result.chatType = 16;
		String strInfo = "";
		if(inCoder.seekField((short)9)) {
			strInfo = inCoder.readString();
		}
		// -1 marks an absent field 79 and produces the plain "操作错误:" text without an action name.
		byte errorCode = -1;
		if(inCoder.seekField((short)79)) {
			errorCode = inCoder.readByte();
		}
		long supervisorCode = 0;
		if(inCoder.seekField((short)290)) {
			supervisorCode = inCoder.readLong();
		}
		long recordCode = 0;
		// When field 397 is present, the local message with this message code is deleted, and the
		// record code is passed to the store call below.
		if(inCoder.seekField((short)397)) {
			recordCode = inCoder.readLong();
			WorkChatDb.deleteChatMessage(app, message.lMessageCode);
		}
		
		// Error code 4 with field 25 present is treated as a supervision verdict. Field 70 is the
		// answer (0 reads as correct; anything else, including the default 2, reads as wrong),
		// field 374 the supervisor, field 25 the target and field 87 the action code.
		if(errorCode == 4 && inCoder.seekField((short)25)) {
			char isTrue = 2;
			if(inCoder.seekField((short)70)) {
				isTrue = (char) inCoder.readByte();
			}
			long senderCode = 0;
			if(inCoder.seekField((short)374)) {
				senderCode = inCoder.readLong();
			}
			String state = isTrue == 0 ? "正确" : "错误"; 
			long targetCode = 0;
			if(inCoder.seekField((short) 25)) {
				targetCode = inCoder.readLong();
			}
			byte faceCode = 0;
			if(inCoder.seekField((short) 87)) {
				faceCode = inCoder.readByte();
			}
			// The answer is written only when no entry exists yet for this supervisor code.
			if(!WorkChatDb.hasSuperCode(app, supervisorCode)) {
				WorkChatDb.setChatAnswer(app, supervisorCode, isTrue, senderCode, getDisplayName(message.lGroup, senderCode));
			}
			result.lGroup = faceFlag.receiverCode;
			result.lSenderCode = faceFlag.senderCode;
			result.strContent = String.format("%s的(%s)已被%s监督%s", getDisplayName(message.lGroup, targetCode), FishWorkUtil.getFishActionName(faceCode), getDisplayName(message.lGroup, senderCode), state);
			message.strContent = result.strContent;
			result.lMessageCode = faceFlag.messageCode;
			WorkChatDb.updateAckChatMessage(app, result, recordCode);
		} else {
			result.lGroup = faceFlag.receiverCode;
			result.lSenderCode = faceFlag.senderCode;
			if(errorCode == -1) {
				result.strContent = "操作错误:" + strInfo;
			} else {
				// Example: errorCode 3 and info "x" give "<name of 3>(3)操作错误:x".
				result.strContent = FishWorkUtil.getFishActionName(errorCode) + "(" + errorCode + ")" + "操作错误:" + strInfo;
			}
			message.strContent = result.strContent;
			result.lMessageCode = faceFlag.messageCode;
			WorkChatDb.updateAckChatMessage(app, result, recordCode);
		}
	}

	/**
	 * 工作消息
	 */
	public final void handleFaceEvent(YuxinMessage message, TlvCodec inCoder, long lCode) {
		// Acts only when field 18 is present. FaceRecord.param selects the case: below 8 is an
		// action sent, 8 a supervision verdict, 9 a claim, and 10 to 13 an action gained. Other
		// values store nothing.
		if(inCoder.seekField((short)18)) {
	        FaceChatMessage chatResult = new FaceChatMessage();
			FaceRecord record = new FaceRecord();
			new FaceParser(inCoder).parseStruct(record); 
			if(record.param < 8) {
				message.strContent = "打了" + FishWorkUtil.getFishActionName(record.faceId);
				FaceChatMessage faceChatMessage = buildFaceMessage(record, message, lCode, inCoder);
				// For faceId 0 the message is stored once as built. The same object is then turned
				// into a second entry with faceId 2 and its own message code, with sender and link
				// swapped, and it is stored again below.
				switch (record.faceId) {
					case 0:
						if(FishWorkUtil.isRankedAction(faceChatMessage.faceId)) {
							if(faceChatMessage.linkCode == app.getAccountCode()) {
								faceChatMessage.setIsAt();
							}
						}
						WorkChatDb.updateAckChatMessage(app, faceChatMessage, 0L);
						// Clears the mention flag from the first save, because the swapped entry
						// is checked again below.
						faceChatMessage.resetIsAt();
						faceChatMessage.lMessageCode = record.messageCode;
						faceChatMessage.faceId = 2;
						faceChatMessage.lSenderCode = faceChatMessage.linkCode;
						faceChatMessage.linkCode = message.lSenderCode;
						faceChatMessage.linkName = getDisplayName(message.lGroup, faceChatMessage.linkCode);
						faceChatMessage.isSend = (byte) (faceChatMessage.lSenderCode == app.getAccountCode() ? 1 : 0);
						String strName = FaceworkNameUtil.getGroupName(app, message.lGroup, faceChatMessage.lSenderCode);
						message.strContent = "向" + strName + "打了" + FishWorkUtil.getFishActionName(record.faceId);
						break;
					case 5: 
						// Optional field 307 fills reserve2 for faceId 5.
						if(inCoder.seekField((short) 307)) {
							faceChatMessage.reserve2 = inCoder.readString();
						}
						break;
				}

				// A ranked action whose link is the current account is marked as a mention and
				// gets the "[工鱼]" reminder.
				if(FishWorkUtil.isRankedAction(faceChatMessage.faceId)) {
					if(faceChatMessage.linkCode == app.getAccountCode()) {
						faceChatMessage.setIsAt();
						message.remindContent = "[工鱼]";
					}
				}
				WorkChatDb.updateAckChatMessage(app, faceChatMessage, 0L);
			} else if(record.param == 8) {
				// Records the verdict on the original message (record.messageCode), names the
				// sender as supervisor, and then adds a system notice.
				WorkChatDb.setChatAnswer(app, record.messageCode, record.answer, message.lSenderCode, getDisplayName(message.lGroup, message.lSenderCode));
				String strRightWrong = record.answer == 0 ? "正确" : "错误";
                message.strContent = String.format("%s的(%s)被%s监督%s", getDisplayName(message.lGroup, record.targetCode), FishWorkUtil.getFishActionName(record.actionCode), getDisplayName(message.lGroup, message.lSenderCode), strRightWrong);
                FaceChatMessage chatMsg = new FaceChatMessage();
				chatMsg.setYuxinValues(message, true);
				chatMsg.isSend = 2;
				chatMsg.strContent = message.strContent;
				WorkChatDb.updateAckChatMessage(app, chatMsg, 0);
			} else if(record.param == 9) { 
				// Only the claimer's own client marks the original message as claimed.
				if (app.getAccountCode() == message.lSenderCode) {
					WorkChatDb.setChatAnswerAlt(app, record.messageCode, 0, message.lSenderCode, getDisplayName(message.lGroup, message.lSenderCode));
				}
				message.strContent = String.format("%s领取了%s的%s!", getDisplayName(message.lGroup, message.lSenderCode), getDisplayName(message.lGroup, record.targetCode), FishWorkUtil.getFishActionName(record.actionCode));
				chatResult.setYuxinValues(message, true);
				chatResult.isSend = 2;
				chatResult.strContent = message.strContent;
				chatResult.lMessageCode = message.lMessageCode;
				WorkChatDb.updateAckChatMessage(app, chatResult, 0);
			} else if(record.param == 10 || record.param == 11 || record.param == 12 || record.param == 13) {
				message.strContent = "获得了" + FishWorkUtil.getFishActionName(record.faceId);
				FaceChatMessage faceChatMessage = buildFaceMessage(record, message, lCode, inCoder);
				// For faceId 32 and 33 the summary is prefixed with the link's name.
				switch (faceChatMessage.faceId) {
					case 32:
					case 33:
						message.strContent = faceChatMessage.linkName + message.strContent;
						break;
				}
				WorkChatDb.updateAckChatMessage(app, faceChatMessage, 0L);
			}
		}
	}

	
	/**
	 * Fills fields shared by the action cases of handleFaceEvent. As a side effect, when the
	 * current account is the sender, the active state is set from workState and stored, and two
	 * broadcasts go out so other screens refresh.
	 */
	private FaceChatMessage buildFaceMessage(FaceRecord record, YuxinMessage message, long lCode, TlvCodec inCoder) {
		FaceChatMessage faceMessage = new FaceChatMessage();
		faceMessage.isFrom = record.fromFlag;
		faceMessage.freeChek = record.freeCheck;
		faceMessage.fromMaster = record.fromMaster;// 发送者是否为管理员
		if(app.getAccountCode() == message.lSenderCode) { // 本人发送的消息
			boolean state = record.workState != 0;
			app.setActive(state);
			FriendDataHelper.setRecordBitFlag(app, app.getAccountCode(), app.isActive() ? 1 : 0);
			Intent intent = new Intent();
			intent.setAction("com.cytanix.app.main");
			intent.putExtra("type", 1);
			intent.putExtra("index", 6);
			app.sendBroadcast(intent);
			
			YuxinListBroadcastData broadData = new YuxinListBroadcastData();
			broadData.lMessageCode = message.lSenderCode;
			broadData.lOwnerCode = message.lSenderCode;
			broadData.sSession = message.sSession;
			broadData.iType = 2;
			new OperationBase();
			OperationBase.sendYuxinListBroadcast(broadData, app);
		}
		// extraData is a nested TLV buffer: field 37 holds content text and field 348 the
		// location.
		if(record.extraData != null) {
			TlvCodec extraCoder = new TlvCodec();
			extraCoder.setInput(record.extraData, 0, record.extraData.length);
			if(extraCoder.seekField((short)37)) {
				faceMessage.strContent = extraCoder.readString();
			}
			if(extraCoder.seekField((short)348)) { // 地理位置
				faceMessage.locaction = extraCoder.readString();
			}
		}
		faceMessage.fishWeight = String.valueOf(record.fishWeight);
		faceMessage.signTime = record.signTime; 
		// If signTime can't be converted, the current local time is used as the date instead.
		try {
			faceMessage.strDate = DateUtils.timestampToDateTime(record.signTime);
		} catch (ParseException e) {
			String error = "get msg " + e.toString();
    		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    		Calendar calendar = Calendar.getInstance();
    		long currentTime = calendar.getTime().getTime();
    		faceMessage.strDate = format.format(currentTime);
		}
		faceMessage.strTitle = QuanGroupDao.getGroupTitle(app, message.lGroup, false);
		// A source room is read only for records sent by a master.
		if(record.fromMaster == 1) {
			if(inCoder.seekField((short)8)) {
				faceMessage.strFromRoom = "来自" + inCoder.readString();
			}
		}
		faceMessage.lMessageCode = message.lMessageCode;
		faceMessage.sSession = 19;
		faceMessage.lSenderCode = message.lSenderCode; // 发送者
		faceMessage.lGroup = message.lGroup; // 群编号
		faceMessage.faceId = record.faceId;
		faceMessage.param = record.param;
		// For faceId 16 to 29 the link is always the target. For 34 to 39, 41 and 49 with a
		// distinct nonzero target, roles swap: the sender becomes the link and the target becomes
		// the sender. In any other case a self-targeted action clears the link.
		switch (record.faceId) {
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
			faceMessage.linkCode = record.targetCode;
			faceMessage.linkName = FaceworkNameUtil.getGroupName(app, message.lGroup, faceMessage.linkCode);
			break;
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 41:
		case 49:
			if(record.targetCode != 0 && record.targetCode != message.lSenderCode) {
				faceMessage.linkCode = message.lSenderCode;
				faceMessage.linkName = getDisplayName(message.lGroup, faceMessage.linkCode);
				faceMessage.lSenderCode = record.targetCode;
			}
			break;
		default:
			if(record.targetCode == message.lSenderCode) {
				faceMessage.linkCode = 0L;
				faceMessage.linkName = "";
			} else {
				faceMessage.linkCode = record.targetCode;
				faceMessage.linkName = FaceworkNameUtil.getGroupName(app, message.lGroup, faceMessage.linkCode);
			}
			break;
		}
		faceMessage.isSend = 0;
		// position packs x in its low byte and y in bits 16 to 23. Example: 0x00030005 gives iPx 5
		// and iPy 3.
		faceMessage.iPx = (record.position & 0xFF);
		faceMessage.iPy = ((record.position >> 16) & 0xFF);
		// Compares the final sender, which may have been swapped above, with lCode.
		faceMessage.isSend = (byte) (faceMessage.lSenderCode == lCode?1:0); // 是否本人发送
		faceMessage.state = 0;
		byte state = record.actionState;
		int action = faceMessage.iPx;
		// sType is 108 for master-sent records except faceId 5, and 110 for faceId 5 with subType
		// 3. Otherwise FishWorkUtil maps faceId, actionState and iPx to a code.
		if(record.fromMaster == 1 && record.faceId != 5) {
			faceMessage.sType = 108;
		} else if(record.faceId == 5 && record.subType == 3) { 
			faceMessage.sType = 110;
		}else {
			faceMessage.sType = (short) FishWorkUtil.getBaseCode(record.faceId, state, action);
		}
		return faceMessage;
	}
	
	//月份
    private static String formatMonth(long seconds) {
		Calendar calendar = Calendar.getInstance();
		// The mask reads seconds as an unsigned 32-bit value before the millisecond conversion,
		// e.g. -1 becomes 4294967295. Months below 10 are zero-padded, so 3 gives "03月".
		calendar.setTimeInMillis((0xFFFFFFFFL & seconds) * 1000);
		int month = calendar.get(Calendar.MONTH) + 1;
		return String.valueOf(month < 10 ? "0" + month + "月" : month + "月");
	}

    //哪天
	private static String formatDay(long seconds) {
		Calendar calendar = Calendar.getInstance();
		// The same unsigned reading applies; day 7 gives "07日".
		calendar.setTimeInMillis((0xFFFFFFFFL & seconds) * 1000);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return String.valueOf(day < 10 ? "0" + day + "日" : day + "日");
	}

	@SuppressLint("SimpleDateFormat") //时分
	private static String formatTime(long seconds) {
		// Formats a 24-hour time in the default time zone, without the unsigned masking used
		// above.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		Date date = new Date(seconds * 1000);
		return format.format(date);
	}
}
