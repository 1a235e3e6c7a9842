/*
 * Handles incoming room packets for facefamous groups. For packets of kind 2, pause() builds a
 * YuxinMessage from the header and dates it from the message code. It then dispatches on the
 * message type: plain content, joins, gift letters, admin and setup changes, disband, leave,
 * nickname, and bubble fish events. It then updates the conversation list. Stored chat rows use
 * session 21. Last, errorCode decides whether the acks for the message code are kept with that
 * status or deleted.
 */
package com.cytanix.app.facefamous;

import android.text.TextUtils;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.FishManager;
import com.cytanix.app.message.GroupRoomMessageHandler;
import com.cytanix.app.message.MessageOperation;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.FacegiftChatMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.ProductDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.data.ContentQuery;
import com.cytanix.util.data.FacegiftChatHelper;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.aa.Profile;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.Token;
import com.cytanix.util.struct.TokenParser;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.YuyouMgr;
import com.cytanix.util.yuyou.StringHelper;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class FacefamousMessageHandler extends GroupRoomMessageHandler {
	
	/**
	 * Its level is the base that timestampToDateTimeWithBase uses to turn packet timestamps into
	 * dates.
	 */
	private ExtendedRecord timeConfig;
	
	public FacefamousMessageHandler(CytanixApplication application,
			MessageOperation operation, ExtendedRecord timeConfig) {
		super(application, operation);
		this.timeConfig = timeConfig;
	}

	@Override
	protected final void saveMessage(CytanixApplication application, ChatMessage chat) {
		// Session is forced to 21 before the store, and the cast requires a FacegiftChatMessage.
		chat.sSession = 21;
		FacegiftChatHelper.updateAckChatMsg(application, (FacegiftChatMessage) chat, 0L);
	}
	
	@Override
	protected final void setJoinWorkGroupText() {
		message.strContent = "欢迎加入名崽群";
	}
	
	@Override
	protected final void notifyAck(YuxinMessage yuxin, int updateFriend) {
		FacegiftChatMessage chat = new FacegiftChatMessage();
		chat.setYuxinValues(yuxin, true);
		
		chat.isSend = 2;
		
		chat.sSession = 21;
		ChatMessageDao.updateAckChatMsg(app, chat);
		
	}
	
	@Override
	protected final void handleJoinRoom(String strContent) {
		// The member count goes up by one before the packet is read further. A room name in field
		// 8 replaces the title only when it is not blank.
		QuanGroupDao.updateGroupNum(app, message.lGroup, 1);
		
		if (contentStruct.seekField((short) 8)) {
			String roomName = contentStruct.readString();
			if (!StringHelper.isBlank(roomName)) {
				message.strTitle = roomName;
			}
		}

		// Fields 55 and 54 give the inviting and joining users; a missing field reads as 0.
		long activeUserCode = contentStruct.seekField((short) 55) ? contentStruct.readLong() : 0;
		long passiveUserCode = contentStruct.seekField((short) 54) ? contentStruct.readLong() : 0;
		
		// Another user joining is added to the local member list; if the passive user is this
		// user, fish are refreshed and exitRoom is called. Either failure sets errorCode to -9,
		// which keeps the ack with that status.
		if (passiveUserCode != session.sessionId) {
			if (new RoomSyncer(app).addRoomMember(message.lGroup, passiveUserCode) == -1) {
				errorCode = -9;
			}
		} else {
			new FishManager(app).refreshFish(0);
			if (new RoomSyncer(app).exitRoom(message.lGroup) != 0) {
				errorCode = -9;
			}
		}
		
		// Equal codes mean the user joined alone, so the welcome text is used. Otherwise the text
		// names the inviter and the joined user, e.g. codes 5 and 9 give "5's name invited 9's
		// name".
		if (passiveUserCode == activeUserCode) {
			setJoinWorkGroupText();
		} else {
			String activeName = getDisplayName(message.lGroup, activeUserCode);
			String passiveName = getDisplayName(message.lGroup, passiveUserCode);

			message.strContent = activeName + "邀请" + passiveName + "进入聊天室";
		}
	
		// Zero makes pause() update the conversation list and notify after this returns.
		message.updateYuxinList = 0;
	
		notifyAck(message, 2);
		// A plain ChatMessage copy is what resetRoomFreeFlag receives.
		ChatMessage serverMessage = new ChatMessage();
		serverMessage.setYuxinValues(message, true);
		ChatMessageDao.resetRoomFreeFlag(app, serverMessage);
	}
	
	public final boolean pause() {
		// Only kind 2 is parsed; any other kind goes straight to ack handling with the current
		// errorCode.
		switch (header.session) {
		case 2:
			this.message = new YuxinMessage();
			this.message.chatType = header.packageId;
			this.message.lMessageCode = header.messageCode;
			this.message.lSenderCode = header.senderCode;
			this.message.sSession = 21;
			this.message.lGroup = header.receiverCode;
			// The title starts as the group's display text. The content below is the fallback for
			// types that no branch replaces.
			this.message.strTitle = getDisplayText(this.message.lGroup);
		
			this.message.strContent = "未处理的消息类型:" + header.messageType;
			
			String test = "getMsg session:" + this.message.sSession;
			
			// The low bits of the message code carry the send time. If conversion fails, the
			// current device time in yyyy-MM-dd HH:mm:ss is used instead.
			int time = BitFields.getBits8(header.messageCode);

			try {
				this.message.strDate = DateUtils.timestampToDateTimeWithBase(time, timeConfig.level);
			} catch (ParseException e) {
				String result = "get msg " + e.toString();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
				this.message.strDate = format.format(Calendar.getInstance().getTime());
			}
			
			switch (header.messageType) {
			case 1:
			case 2:
			case 3:
				handleContent(new FacegiftChatMessage());
				break;
			case 4:
			case 202:
			case 207:
				handleJoinRoom("");
				break;
			case 146:
				// A missing field 87 reads as 0 and falls to the empty default branch.
				int letterType = contentStruct.seekField((short) 87) ? contentStruct.readByte() : 0;
				switch (letterType) {
				case 6:
					// a gift target pushed to the room
					if (contentStruct.seekField((short) 54)) {
						long targetCode = contentStruct.readLong();
						if (targetCode != 0) {
							Profile profile = new Profile(targetCode);
							if (contentStruct.seekField((short) 8)) {
								profile.nickname = contentStruct.readString();
							}
							if (contentStruct.seekField((short) 288)) {
								profile.lastLogin = contentStruct.readInt();
							}
							
							// A token image in field 22 is saved to the first product path, and
							// any file at the second path for the same serial is deleted.
							if (contentStruct.seekField((short) 22)) {
								TokenParser parser = new TokenParser(contentStruct);
								Token token = new Token();
								parser.parseStruct(token);
								
								if (token.data != null) {
									String path = AppStorage.getProductPath(app, profile.serial, 0);
									YuyouMgr.saveRadiusImage(path, token);
									
									path = AppStorage.getProductPath(app, profile.serial, 1);
									File file = new File(path);
									if(file.exists()) {
										file.delete();
									}
								} 
							}
							// The profile is saved even without a name or image. The room row gets
							// type 507, which the adapter shows as a gift card, carrying serial,
							// nickname and lastLogin.
							ProductDao.saveGiftTarget(app, profile);
							this.message.strContent = "推送鱼崽";
							FacegiftChatMessage serverMessage = new FacegiftChatMessage();
							serverMessage.setYuxinValues(this.message, false);
							serverMessage.sType = 507;
							
							serverMessage.lGiftCode = profile.serial;
							serverMessage.petName = profile.nickname;
							serverMessage.iData = profile.lastLogin;
							FacegiftChatHelper.updateAckChatMsg(app, serverMessage, 0L);
						}
					}
					break;
				case 7:
					// a member signed for a gift
					if (contentStruct.seekField((short) 290)) {
						long giftCode = contentStruct.readLong();
						if (giftCode != 0) {
							// The deposit is marked signed only when this account sent the packet
							// and field 75 is present.
							if (this.message.lSenderCode == app.getAccountCode() && contentStruct.seekField((short) 75)) {
								long depositCode = contentStruct.readLong();
								GiftDao.markSigned(app, depositCode);
							}
							// The name is read before lSenderCode is replaced by the group code,
							// so it names the signer.
							String sender = getDisplayName(this.message.lGroup, this.message.lSenderCode);
							this.message.sysNotice = 1;
							this.message.lSenderCode = header.receiverCode;
							this.message.strContent = sender + "签约了公崽";
							
							// When a chat row exists for giftCode, this message is deleted and a
							// signing record is appended only if the delete succeeds. Otherwise
							// the notice is stored as a plain type 0 row.
							if (FacegiftChatHelper.hasChatMsg(app, giftCode)) {
								if (FacegiftChatHelper.deleteChatMsg(app, this.message.lMessageCode)) {
									FacegiftChatHelper.appendGiveRecord(app, giftCode, sender, "签约");
								}
							} else {
								ChatMessage serverMessage = new ChatMessage();
								serverMessage.sType = 0;
								serverMessage.setYuxinValues(this.message, true);
								serverMessage.isSend = 2;
								ChatMessageDao.updateAckChatMsg(app, serverMessage);
							}
						}
					}
					break;
				default:
					break;
				}
				break;
			case 200:
				handleAdminChange();
		 		break;
			case 201:
				handleRoomSetup();
				break;
			case 203:
				handleDisband();
				break;
			case 204:
				handleLeaveRoom();
				break;
			case 206:
				handleNicknameChange();
				break;
			case 208:
				// Donation notice: type 100 with duration 0. Sender (field 54) and amount (field
				// 300) read 0 when missing, e.g. amount 3 gives "name donated 3 g fish".
				ChatMessage serverMessage = new ChatMessage();
				serverMessage.setYuxinValues(this.message, true);
				serverMessage.lMessageCode = this.message.lMessageCode;
				serverMessage.duration = 0;
				serverMessage.longitude = 0;
				serverMessage.sType = 100;
				serverMessage.isSend = 2;
				
				long bubbleSender = contentStruct.seekField((short) 54) ? contentStruct.readLong() : 0;
				int bubbleSize = contentStruct.seekField((short) 300) ? contentStruct.readInt() : 0;
				
				
				String sender = getDisplayName(this.message.lGroup, bubbleSender);
				serverMessage.strContent = sender + "捐了" + bubbleSize + "克鱼";
				
				
				ChatMessageDao.updateAckChatMsg(app, serverMessage);
				this.message.strContent = serverMessage.strContent;
				break;
			case 209:
				// Bubble fish notice: type 100 with duration 1. longitude becomes 1 when someone
				// other than this account got the fish.
				this.message.strTitle = getDisplayText(this.message.lGroup);
				
				ChatMessage chat = new ChatMessage();
				chat.setYuxinValues(this.message, true);
				chat.lMessageCode = this.message.lMessageCode;
				chat.duration = 1;
				chat.longitude = 0;
				chat.sType = 100;
				chat.isSend = 2;
				
				long bubbler = contentStruct.seekField((short) 54) ? contentStruct.readLong() : 0;
				String bubbleName = getDisplayName(this.message.lGroup, bubbler);
				
				if (bubbler != app.getAccountCode()) {
					chat.longitude = 1;
				}
				 
				if (chat.duration == 0) {
					chat.strContent = "冒泡鱼领取失败, 群帐号已没鱼!";
				} else {
					chat.strContent = bubbleName + "获得一条冒泡鱼!";
				}
				
				// Field 290 names an earlier room message. Its stored date, when non-empty,
				// replaces the date on both the notice and the message.
				if (contentStruct.seekField((short) 290)) {
					long messageCode = contentStruct.readLong();
				
					String selection = "messageCode=" + messageCode;
					String date = ContentQuery.queryStringValue(app.getContentResolver(), QuanChats.getQuanChatUri(this.message.lGroup), selection, "date");
					if (!TextUtils.isEmpty(date)) {
						chat.strDate = date;
						this.message.strDate = chat.strDate;
					}
				}
				
				ChatMessageDao.updateAckChatMsg(app, chat);
				this.message.strContent = chat.strContent;
				break;
			default:
				// Every other message type goes to retryOperation.
				retryOperation();
				break;
			}
			
		
			
			test = "getMsg session2 begin update:" + this.message.sSession;
			test = "内容:" + this.message.strContent;
			// Only a zero flag updates the conversation list and notifies. handleJoinRoom sets it
			// to zero explicitly.
			if (this.message.updateYuxinList == 0) {
				YuxinListHelper.updateYuxin(app, this.message, true);
				notifyChatIfEnabled();
			} 

			break;
		default:
			break;
		}
		
		// A nonzero errorCode is kept on the acks for this message code; zero deletes them.
		if (errorCode != 0) {
			TransmitRecordDao.updateAckStatus(app, header.messageCode, errorCode);
		} else {
			TransmitRecordDao.deleteAcksByMessageCode(app, header.messageCode);
		}
		
		// Returns true on every path, whatever the kind or errorCode.
		return true;
	}
	
}
