/*
 * Processes incoming facegift group-room packets and turns them into stored chat rows,
 * conversation-list entries and ack records. `pause` is the entry point. For session 2 it builds
 * `this.message` from the packet header, then branches on the message type. Each branch reads
 * tagged fields from the inherited `contentStruct`; a field is only read after `seekField` finds
 * its tag. Each branch then writes its own chat rows through the DAO helpers. Branches share the
 * inherited `message`, `header` and `errorCode`. `pause` afterwards refreshes the conversation
 * list and settles the transmit ack for the header's message code.
 */
package com.cytanix.app.facegift.chat;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.FishManager;
import com.cytanix.app.message.FishOperation;
import com.cytanix.app.message.GroupRoomMessageHandler;
import com.cytanix.app.message.MessageOperation;
import com.cytanix.app.yuyou.YuyouDrawables;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.FacegiftChatMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.ContentQuery;
import com.cytanix.util.data.FacegiftChatHelper;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.GiftTable;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.gift.CounterInfo;
import com.cytanix.util.struct.gift.ParseCounter;
import com.cytanix.util.struct.report.Product;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.StringHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public final class FacegiftMessageHandler extends GroupRoomMessageHandler {
	
	/**
	 * Only its `level` field is used, as the base passed to the timestamp conversion in `pause`.
	 */
	private ExtendedRecord helper;
	
	public FacegiftMessageHandler(CytanixApplication application, MessageOperation messageOperation, ExtendedRecord helper) {
		super(application, messageOperation);
		this.helper = helper;
	}
	
	/**
	 * Turns stored bytes into a line ending in a newline, using the platform default charset. A
	 * null array gives an empty string, so the first appended name has no blank line before it;
	 * for example, stored "A" plus sender "B" becomes "A\nB".
	 */
	private static String bytesToLine(byte[] b) {
		return b == null ? "" : new String(b) + "\n";
	}
	
	@Override
	protected final void onRoomEventCode(long eventCode) {
		//保存状态
		if (eventCode != 0 && eventCode != app.getAccountCode()) {
			FacegiftChatHelper.setFeedStateBySenderType(this.app, eventCode, 504, 1);
		}
	}
	
	@Override
	protected final void saveMessage(CytanixApplication app, ChatMessage chatMessage) {
		// Forces session 14 before storing. The cast means callers must pass a
		// `FacegiftChatMessage`, otherwise a `ClassCastException` is thrown.
		chatMessage.sSession = 14;
		FacegiftChatHelper.updateAckChatMsg(app, (FacegiftChatMessage) chatMessage, 0L);
	}
	
	@Override
	protected final void notifyAck(YuxinMessage yuxinMessageParam, int session) {
		// Copies the incoming message into a new facegift row and marks it with isSend 2 and
		// session 14 before writing the ack.
		FacegiftChatMessage chatMessage = new FacegiftChatMessage();
		chatMessage.setYuxinValues(yuxinMessageParam, true);
		chatMessage.isSend = 2;
		chatMessage.sSession = 14;
		ChatMessageDao.updateAckChatMsg(this.app, chatMessage);
	}
	
	/***************************加入房间******************************/
	@Override
	protected final void handleJoinRoom(String roomName) {
		long code = 0;
		
		// The group's delete flag is set to 1 before any field is read.
		QuanGroupDao.updateGroupDeleteFlag(this.app, message.lGroup, 1);
		
		if (contentStruct.seekField((short) 8)) /** 聊天室名称 **/
		{
			// The `roomName` argument is replaced by field 8 when that field is present, and the
			// title changes only if the value is not blank.
			roomName = contentStruct.readString();
			if (!StringHelper.isBlank(roomName)) {
				message.strTitle = roomName;
			}
		}
		
		// A missing field 55 or field 54 leaves that code at 0.
		long senderCode = contentStruct.seekField((short) 55) ? contentStruct.readLong() : 0;
		
		if (contentStruct.seekField((short) 54))
		{
			code = contentStruct.readLong();
		}
		
		// If the target code differs from `session.sessionId`, the target is added as a member,
		// and a result of -1 records error -9. Otherwise fish data is refreshed and the room is
		// exited, and any nonzero result records error -9.
		if (code != session.sessionId) {
			int rId = new RoomSyncer(app).addRoomMember(message.lGroup, code);
			if (rId == -1) {
				errorCode = -9;
			}
		} else {
			FishManager fishManager = new FishManager(app);
			fishManager.refreshFish(0);
			
			int rId = new RoomSyncer(app).exitRoom(message.lGroup);
			if (rId != 0) {
				errorCode = -9;
			}
		}
		
		// When target and sender match, including both being 0 when both fields are absent, the
		// welcome text is used instead of the invite text.
		if (code == senderCode) {
			
			setJoinWorkGroupText();
			
		} else {
			
			String senderName = getDisplayName(message.lGroup, senderCode);
			String objectName = getDisplayName(message.lGroup, code);
			
			message.strContent = senderName + "邀请" + objectName + "进入聊天室";
		}
		// A value of 0 makes `pause` update the conversation list after this handler returns.
		message.updateYuxinList = 0;
		
		notifyAck(message, 2);
		
		// A plain `ChatMessage` copy is what the room free-flag reset receives, after the ack has
		// been written.
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.setYuxinValues(message, true);
		
		ChatMessageDao.resetRoomFreeFlag(this.app, chatMessage);
	}
	
	public final boolean pause() {
		// Only session 2 is processed. Every other session skips straight to the ack bookkeeping,
		// and the method always returns true.
		switch (header.session) {
		case 2:
			this.message = new YuxinMessage();
			this.message.chatType = header.packageId;
			
			this.message.lMessageCode = header.messageCode;
			this.message.lSenderCode = header.senderCode;
			this.message.sSession = 14;
			this.message.lGroup = header.receiverCode;
			this.message.strTitle = getDisplayText(this.message.lGroup);
			// Placeholder content naming the unhandled type. It survives only when the chosen
			// branch sets no content of its own.
			this.message.strContent = "未处理的消息类型:" + header.messageType;
	
			String m = "getMsg session:" + this.message.sSession;
			
			// The seconds value comes from the message code through `BitFields.getBits8`, and is
			// converted using `helper.level`.
			int messageSeconds = BitFields.getBits8(header.messageCode);
			try {
				this.message.strDate = DateUtils.timestampToDateTimeWithBase(messageSeconds, helper.level);
			} catch (ParseException e) {
				m = "get msg " + e.toString();
				
				// On a `ParseException` the date falls back to the current time, formatted as
				// yyyy-MM-dd HH:mm:ss with an English locale.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
				this.message.strDate = simpleDateFormat.format(Calendar.getInstance().getTime());
			}
			
			switch (header.messageType) {
			case 1:
			case 2:
			case 3:
				
				FacegiftChatMessage msg = new FacegiftChatMessage();
				handleContent(msg);
				
				break;
				
			case 4:
			case 202:
			case 207:
				handleJoinRoom("");
				this.message.sysNotice = 1;
				break;
			case 146: {
				int specialGroupType = 0;
				// Field 87 selects the subtype. When it is absent the subtype stays 0, no branch
				// matches, and the placeholder content remains.
				if (contentStruct.seekField((short) 87))
				{
					specialGroupType = contentStruct.readByte();
				}
				// Subtype 4 stores a facegift row as sType 504 only when counter field 18 exists.
				// In that case friendGive is the limit and selfGive is used minus limit; for
				// example used 30 and limit 10 gives friendGive 10 and selfGive 20.
				if (specialGroupType == 4) {
					this.message.strContent = "发起遛崽";
					FacegiftChatMessage message = new FacegiftChatMessage();
					message.setYuxinValues(this.message, false);
					String gift = "";
					String giftTitle = "";
					if (contentStruct.seekField((short) 37)){
						gift = contentStruct.readString();
						message.strContent = gift;
					}
					if (contentStruct.seekField((short) 320)){
						giftTitle = contentStruct.readString();
						message.petName = giftTitle;
					}
					if (contentStruct.seekField((short) 18)){
						CounterInfo info = new CounterInfo();
						new ParseCounter(contentStruct).parseStruct(info);
						message.lGiftCode = info.code;
						message.iData = info.total;
						message.friendGive = info.limit;
						message.selfGive = info.used - info.limit;
						message.petHeadDrawbleId = YuyouDrawables.getDrawableId(info.type);
						message.sType = 504;
						FacegiftChatHelper.updateAckChatMsg(app, message, 0L);
					}

				} else if (specialGroupType == 2) {
					// Subtype 2 is a feed notice.
					long giftCode = 0;
					if (contentStruct.seekField((short) 290)) {
						giftCode = contentStruct.readLong();
					}
					
					long objectCode = 0;
					String objectName = null;
					if (contentStruct.seekField((short) 54)) {
						objectCode = contentStruct.readLong();
						if (objectCode != 0) {
							objectName = getDisplayName(this.message.lGroup, objectCode);
						}
					}

					CounterInfo info = null;
					if (contentStruct.seekField((short) 18)) {
						info = new CounterInfo();
						new ParseCounter(contentStruct).parseStruct(info);
					}
					
					String senderName = getDisplayName(this.message.lGroup, this.message.lSenderCode);
					// `objectName` stays null when field 54 is missing or holds 0, which selects
					// the wording without a member name.
					if (TextUtils.isEmpty(objectName)) {
						this.message.strContent = senderName + "喂养了群成员的谜崽";
					} else {
						this.message.strContent = senderName + "喂养了" + objectName + "的谜崽";
					}
					
					if (info != null) {
						// A positive total is appended in grams, so total 50 ends the text with
						// "50克".
						if (info.total > 0) {
							this.message.strContent += info.total + "克";
							// Only when the fed member is the current account is the local gift
							// row with lCode equal to `info.code` updated: iDeposit is set to used
							// and iFriend to limit.
							if (objectCode == app.getAccountCode()) {
								// 更新本地礼物的存量和好友数
								ContentResolver contentResolver = app.getContentResolver();
								Uri uri = GiftTable.GiftInfo.CONTENT_URI;
								String where = "lCode=" + info.code;
								ContentValues values = new ContentValues();
								values.put("iDeposit", Integer.valueOf(info.used));
								values.put("iFriend", Integer.valueOf(info.limit));
								contentResolver.update(uri, values, where, null);
							}
						}
					}
					
					this.message.sysNotice = 1;
					// The notice is attributed to the receiver code, the group, instead of the
					// feeder.
					this.message.lSenderCode = header.receiverCode;
					//会话数据口更改显示文本
					if (info != null && giftCode != 0 && FacegiftChatHelper.hasChatMsgByGift(app, giftCode, info.code)) {
						if (FacegiftChatHelper.deleteChatMsg(app, this.message.lMessageCode)) {
							byte[] filedFriend = FacegiftChatHelper.getFriendArray(this.app,
									giftCode, info.code);
							byte[] filedNum = FacegiftChatHelper.getGiveNumArray(this.app,
									giftCode, info.code);
							String friendStr = bytesToLine(filedFriend) + senderName;
							String numStr = bytesToLine(filedNum) + "喂食" + info.total + "克";
							FacegiftChatHelper.updateGiveInfo(this.app, giftCode, info.code, friendStr.getBytes(), numStr.getBytes(), info.used - info.limit, info.limit);
						}
					} else {
						ChatMessage chatMessage = new ChatMessage();
						chatMessage.sType = 0;
						chatMessage.setYuxinValues(this.message, true);
						chatMessage.isSend = 2;
						ChatMessageDao.updateAckChatMsg(this.app, chatMessage);
					}
				} else if (specialGroupType == 5) {
					// Subtype 5 records who grabbed the fish. The rob info and the stored row are
					// written only when gift field 290 exists.
					String grabberName = getDisplayName(this.message.lGroup, this.message.lSenderCode);
					this.message.strContent = grabberName + "抢到了叛徒鱼";
					if (contentStruct.seekField((short) 290)) {
						long grabbedGiftCode = contentStruct.readLong();
						FacegiftChatHelper.updateRobInfo(this.app, this.message.lGroup, grabbedGiftCode, this.message.lSenderCode, grabberName);
						FacegiftChatMessage message = new FacegiftChatMessage();
						message.setYuxinValues(this.message, false);
						message.isSend = 2;
						FacegiftChatHelper.updateAckChatMsg(app, message, 0L);
					}
				} else if (specialGroupType == 3 || specialGroupType == 1) {
					// Subtypes 3 and 1 are leave notices. A nonzero field 300 stores a "left this
					// group" row as sType 502; a zero value broadcasts the message instead of
					// storing it.
					String leaverName = getDisplayName(this.message.lGroup, this.message.lSenderCode);
					this.message.strContent = leaverName + "离开了聊天室";
					if (contentStruct.seekField((short) 300)) {
						FacegiftChatMessage message = new FacegiftChatMessage();
						message.setYuxinValues(this.message, false);
						long leaveGiftCode = contentStruct.readLong();
						if (leaveGiftCode != 0) {
							message.lGiftCode = leaveGiftCode;
							message.strContent = leaverName + "离开了本群";
							message.sType = 502;
							FacegiftChatHelper.updateAckChatMsg(app, message, 0L);
						} else {
							sendMessageBroadcast(this.app, message.sSession, message.chatType, message.lMessageCode,
									this.message.lGroup);
						}
					}
				}
				}
				break;
				
			case 147: {
				// Type 147 reports a failed feed from the current account's side. Missing fields
				// leave both codes at 0, and an object code of 0 gives the wording without a name.
				long feedGiftCode = 0;
				if (contentStruct.seekField((short) 103)) {
					feedGiftCode = contentStruct.readLong();
				}
				long feedObjectCode = 0;
				if (contentStruct.seekField((short) 52)) {
					feedObjectCode = contentStruct.readLong();
				}
				if (feedObjectCode == 0) {
					this.message.strContent = "我对群成员的鱼崽喂养失败";
				} else {
					String feedObjectName = getDisplayName(this.message.lGroup, feedObjectCode);
					this.message.strContent = "我对" + feedObjectName + "的鱼崽喂养失败";
				}
				this.message.sysNotice = 1;
				this.message.lSenderCode = header.receiverCode;
				if (contentStruct.seekField((short) 117)) {
					int failReason = contentStruct.readInt();
					// Reasons 17 and 33 only add text. Reasons 41 and 42 also set the feed state
					// to 1 when the gift code is known. Any other reason leaves the text
					// unchanged.
					if (failReason == 17) {
						this.message.strContent += "：超过喂养克数限制";
					} else if (failReason == 33) {
						this.message.strContent += "：喂食克数过大";
					} else if (failReason == 41) {
						this.message.strContent += "：鱼崽已喂养完成";
						if (feedGiftCode != 0) {
							FacegiftChatHelper.setFeedStateByGiftCode(this.app, feedGiftCode, 1);
						}
					} else if (failReason == 42) {
						this.message.strContent += "：鱼崽已死亡";
						if (feedGiftCode != 0) {
							FacegiftChatHelper.setFeedStateByGiftCode(this.app, feedGiftCode, 1);
						}
					}
				}
				ChatMessage chatMessage = new ChatMessage();
				chatMessage.sType = 0;
				chatMessage.setYuxinValues(this.message, true);
				chatMessage.isSend = 2;
				ChatMessageDao.updateAckChatMsg(this.app, chatMessage);
				}
				break;
				
			case 200:
				// The delegated room handlers below all mark the message as a system notice
				// afterwards.
				handleDisband();
				this.message.sysNotice = 1;
				break;
				
			case 201:
				handleNicknameChange();
				this.message.sysNotice = 1;
				break;
			case 203:
				handleRoomSetup();
				this.message.sysNotice = 1;
				break;
			case 204:
				handleLeaveRoom();
				this.message.sysNotice = 1;
				break;
			
			case 206:
				handleAdminChange();
				this.message.sysNotice = 1;
				break;
				
			case 208: {
				
				// Type 208 is a donation row stored as sType 100, with duration 0 and longitude
				// 999. A missing donor or amount field reads as 0, which gives for example
				// "X捐了0克鱼".
				ChatMessage chatMessage = new ChatMessage();
				chatMessage.setYuxinValues(this.message, true);
				chatMessage.lMessageCode = this.message.lMessageCode;
				chatMessage.duration = 0;
				chatMessage.longitude = 999;
				chatMessage.sType = 100;
				chatMessage.isSend = 2;
	
				long donorCode = 0;
				if(contentStruct.seekField((short) 54)){
					donorCode = contentStruct.readLong();
				}
	
				int value = 0;
				if(contentStruct.seekField((short) 300)){
					value = contentStruct.readInt();
				}
				
				String donorName = getDisplayName(this.message.lGroup, donorCode);
				chatMessage.strContent = donorName + "捐了" + value + "克鱼";
				ChatMessageDao.updateAckChatMsg(this.app, chatMessage);
				this.message.strContent = chatMessage.strContent;}
				break;
			case 209: {
				
				// The array must stay sorted ascending for the `binarySearch` below. Because 1 is
				// absent, a typeA of 1 or any unlisted value maps to index 0, the same as 0. For
				// example, typeA 5 maps to index 4 and typeA 21 maps to index 20.
				int[] bubbleLevels = new int[] {0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21};
				this.message.strTitle = getDisplayText(this.message.lGroup);
				
				ChatMessage chatMessage = new ChatMessage();
				chatMessage.setYuxinValues(this.message, true);
				chatMessage.lMessageCode = this.message.lMessageCode;
				chatMessage.duration = 1;
				chatMessage.longitude = 0;
				chatMessage.latitude = 0;
				chatMessage.sType = 100;
				chatMessage.isSend = 2;
				
				long bubbleSenderCode = 0;
				if (contentStruct.seekField((short) 54)){
					bubbleSenderCode = contentStruct.readLong();
				}
	
				// A non-blank name in field 8 overrides the display name looked up for the
				// catcher.
				String catcherName = getDisplayName(this.message.lGroup, bubbleSenderCode);
				String name = "";
				if (contentStruct.seekField((short) 8))
				{
					name = contentStruct.readString();
					if (!StringHelper.isBlank(name)) {
						catcherName = name;
					}
				}
	
				// Longitude starts as 1 for another member's catch and 0 for the current
				// account's. It is overridden below for typeB 15 with typeA 0, for any other
				// positive typeB (set to 998), and when field 42 is present (set to 1).
				if (bubbleSenderCode != this.app.getAccountCode()){
					chatMessage.longitude = 1;
				}
	
				byte typeA = 0;
				if(contentStruct.seekField((short) 45)){
					typeA = contentStruct.readByte();
				}
	
				byte typeB = 0;
				if(contentStruct.seekField((short) 39)){
					typeB = contentStruct.readByte();
				}
	
				// When no fish name is stored, `saveFishName` is asked to supply one through
				// `nameA`. If that is still empty, the default "冒泡鱼" is used.
				String fishName = FishDataAccess.getFishName(app, typeB, typeA);
				if(TextUtils.isEmpty(fishName)){
					FishOperation fishOperation = new FishOperation(app);
					Product fishItem = new Product();
					fishItem.kindB = typeA;
					fishItem.kindA = typeB;
					fishOperation.saveFishName(fishItem);
					fishName = fishItem.nameA;
					if (TextUtils.isEmpty(fishName)) {
						fishName = "冒泡鱼";
					}
				}
	
				int indexOfBubbleLevels = Arrays.binarySearch(bubbleLevels, typeA);
				indexOfBubbleLevels = indexOfBubbleLevels < 0 ? 0 : indexOfBubbleLevels;
				chatMessage.latitude = indexOfBubbleLevels;
	
				if (chatMessage.duration == 0){
					chatMessage.strContent = fishName + "领取失败, 群帐号已没鱼!";
				} else{
					chatMessage.strContent = catcherName + "获得一条" + fishName;
				}
	
				if (typeB == 15 && typeA == 0){
					chatMessage.longitude = 0;
					if (bubbleSenderCode != this.app.getAccountCode()){
						chatMessage.longitude = 1;
					}
				} else if (typeB > 0){
					chatMessage.longitude = 998;
				}
	
				// Field 290 names the original bubble message. Its stored date, when found,
				// replaces the dates on both the row and the conversation entry.
				if (contentStruct.seekField((short) 290)){
					long bubbleCode = contentStruct.readLong();
	
					String conditions = "messageCode=" + bubbleCode;
	
					String date = ContentQuery.queryStringValue(app.getContentResolver(), QuanChats.getQuanChatUri(this.message.lGroup), conditions, "date");
					String t = "冒泡，";
					t += " date:" + date;
					t += ", msgCode:" + bubbleCode;
					if (!TextUtils.isEmpty(date)){
						chatMessage.strDate = date;
						this.message.strDate = date;
					}
				}
	
				// With field 42 present, the row is attributed to the catcher and forced to
				// longitude 1. It is written before its bubble level is updated.
				if (contentStruct.seekField((short) 42)){
					byte bubbleRobPinyuLevel = contentStruct.readByte();
					String levelText = "roomBubble, pinyu level:" + bubbleRobPinyuLevel;
					chatMessage.lSenderCode = bubbleSenderCode;
					chatMessage.longitude = 1;
					ChatMessageDao.updateAckChatMsg(this.app, chatMessage);
					ChatMessageDao.updateBubbleLevel(this.app, chatMessage, bubbleRobPinyuLevel);
				} else{
					ChatMessageDao.updateAckChatMsg(this.app, chatMessage);
				}
	
				this.message.strContent = chatMessage.strContent;
				}
				break;
			// Types 220 and 225 store nothing, but the conversation-list update after the switch
			// still runs.
			case 220:
			case 225:
				// 不做处理
				break;
				
			default:
				// Unknown types go to the retry path.
				retryOperation();
				break;
			}

			m = "getMsg session2 begin update:" + this.message.sSession;
			m = "内容:" + this.message.strContent;
			
			// The conversation list is refreshed and the chat notification sent only when
			// `updateYuxinList` is 0.
			if (this.message.updateYuxinList == 0){
				YuxinListHelper.updateYuxin(this.app, this.message, true);
				notifyChatIfEnabled();
			}
			break;
			
		default:
			break;
		}
		
		// This runs for every session. A nonzero error is written to the transmit record;
		// otherwise the acks for this message code are deleted.
		if (errorCode != 0) {
			TransmitRecordDao.updateAckStatus(this.app, header.messageCode, errorCode);
		} else {
			TransmitRecordDao.deleteAcksByMessageCode(this.app, header.messageCode);
		}
		
		return true;
	}

	@Override
	protected final void setJoinWorkGroupText() {
		message.strContent = "欢迎加入鱼崽群";
	}

	@Override
	protected final void onRoomNameSet(String name) {
		// Field 300 holds the bubble fish grams as a signed byte, so the value lies between -128
		// and 127. For example, 20 gives "...冒泡鱼克数为：20克". Only a nonzero value broadcasts the
		// group code and amount.
		if (contentStruct.seekField((short) 300)) {
			byte raw = contentStruct.readByte();
			message.strContent = name + "修改了聊天室的冒泡鱼克数为：" + raw + "克";
			if (raw != 0) {
				Intent intent = new Intent("com.cytanix.app.IYuyouMgrConstant.maopao");
				intent.putExtra("code", message.lGroup);
				intent.putExtra("raw", raw);
				app.sendBroadcast(intent);
			}
		}
	}
	
}
