/*
 * Handles incoming messages for group chat rooms whose session value is 27, overriding the
 * GroupRoomMessageHandler hooks for saving, acknowledging and the join text. pause() reads the
 * inherited header, builds a YuxinMessage with sender, group, title and date, then switches on
 * header.messageType. Some types are handled here by reading numbered fields from contentStruct
 * and writing a ChatMessage through ChatMessageDao; others go to handleContent, the inherited
 * handle* methods or a new ChatMessageHandler. Rejected messages are deleted and flagged with
 * updateYuxinList = -1, and the list update and notification run only when that flag is 0.
 * Acknowledgement records are then updated or cleared based on errorCode.
 */
package com.cytanix.app.fishWood.message;

import android.content.Context;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.ChatMessageHandler;
import com.cytanix.app.message.GroupRoomMessageHandler;
import com.cytanix.app.message.MessageOperation;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.broadcast.PlayerSync;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.WoodFishChatMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.WoodFishDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.frame.Message2;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.StringHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 木鱼消息接受处理类
 */
public final class WoodFishMessageHandler extends GroupRoomMessageHandler {
	
	/**
	 * Its level value is passed as the base when the timestamp taken from the message code is
	 * turned into a date string.
	 */
	private ExtendedRecord settings;
	
	public WoodFishMessageHandler(CytanixApplication app, MessageOperation operation, ExtendedRecord settings) {
		super(app, operation);
		this.settings = settings;
	}

	/**
	 * Forces the session to 27 before the write, so the record lands under the same session that
	 * pause() uses for this handler.
	 */
	@Override
	protected final void saveMessage(CytanixApplication app, ChatMessage chatMessage) {
		chatMessage.sSession = 27;
		WoodFishDao.updateAckChatMsg(app, (WoodFishChatMessage) chatMessage, 0L);
	}

	/**
	 * Builds a fresh WoodFishChatMessage from the acknowledged message, marks it with isSend 2 and
	 * session 27, and stores it through ChatMessageDao.
	 */
	@Override
	protected final void notifyAck(YuxinMessage message, int duration) {
		WoodFishChatMessage chatMessage = new WoodFishChatMessage();
		chatMessage.setYuxinValues(message, true);
		chatMessage.isSend = 2;
		chatMessage.sSession = 27;
		ChatMessageDao.updateAckChatMsg(app, chatMessage);
	}

	/**
	 * Only header.session == 2 builds and dispatches a message; every other session goes straight
	 * to the acknowledgement step at the end. The only return is true.
	 */
	public final boolean pause() {
		if (header.session == 2) {
			message = new YuxinMessage();
			message.chatType = header.packageId;
			message.lMessageCode = header.messageCode;
			message.lSenderCode = header.senderCode;
			message.sSession = 27;
			message.lGroup = header.receiverCode;
			message.strTitle = getGroupName(message.lGroup);
			// This is the default content, and it stays in place for any branch that sets no
			// strContent of its own.
			message.strContent = "未处理的消息类型:" + header.messageType;
			String tips = "getMsg session:" + message.sSession;
			int time = BitFields.getBits8(header.messageCode);
			try {
				// If parsing throws ParseException, the catch block falls back to the current
				// device time in "yyyy-MM-dd HH:mm:ss" form.
				message.strDate = DateUtils.timestampToDateTimeWithBase(time, settings.level);
			} catch (ParseException e) {
				tips = "get msg " + e.toString();
				message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().getTime());
			}

			switch (header.messageType) {
			case 1:
			case 2:
			case 3:
				handleContent(new WoodFishChatMessage());
				break;
			case 4:
			case 202:
			case 207: {
				long targetUserCode = 0;
				if (contentStruct.seekField((short) 54)) {
					targetUserCode = contentStruct.readLong();
					// A target code that is present but 0, or an addRoomMember result of 2083,
					// drops the message. This break exits the whole switch, so no chat record is
					// written. If field 54 is absent, targetUserCode stays 0 and the message is
					// still kept with the generic text.
					if (targetUserCode == 0 || new RoomSyncer(app).addRoomMember(message.lGroup, targetUserCode) == 2083) {
						message.updateYuxinList = -1;
						ChatMessageDao.deleteChatMessage(app, (short) 27, 43, message.lMessageCode, message.lGroup);
						break;
					}
				}

				long targetMemberCode = 0;
				if (contentStruct.seekField((short) 55)) {
					targetMemberCode = contentStruct.readLong();
				}

				if (contentStruct.seekField((short) 8)) {
					String newGroupName = contentStruct.readString();
					if (!StringHelper.isBlank(newGroupName)) {
						message.strTitle = newGroupName;
					}
				}

				String userName = null;
				if (contentStruct.seekField((short) 289)) {
					userName = contentStruct.readString();
				}
				
				String authorName = null;
				if (contentStruct.seekField((short) 288)) {
					authorName = contentStruct.readString();
				}
				// A name sent in field 289 wins over the looked-up display name, and a non-blank
				// name in field 288 replaces the inviter's display name. With no inviter in field
				// 55, the text says the user joined on their own.
				if (targetUserCode != 0) {
					String userDisplayName = getDisplayName(message.lGroup, targetUserCode); // 被邀请者
					if (StringHelper.isBlank(userName)) {
						userName = userDisplayName;
					}
					if (targetMemberCode == 0) {
						message.strContent = userName + "加入了本群";
					} else {
						String authorDisplayName = getDisplayName(message.lGroup, targetMemberCode); // 邀请者
						if (!StringHelper.isBlank(authorName)) {
							authorDisplayName = authorName;
						}
						message.strContent = authorDisplayName + "邀请" + userName + "进入聊天室";
					}
					// When the joined user is this account, the group's delete flag is set to 1
					// and the player data is fetched again.
					if (targetUserCode == app.getAccountCode()) {
						QuanGroupDao.updateGroupDeleteFlag(app, message.lGroup, 1);
						PlayerSync playerSync = new PlayerSync(app);
						playerSync.fetchPlayer(targetUserCode);
					}
				} else {
					message.strContent = "聊天室的群成员有更新";
				}
				message.updateYuxinList = 0;

				ChatMessage chatMessage = new ChatMessage();
				chatMessage.setYuxinValues(message, true);
				chatMessage.isSend = 2;
				ChatMessageDao.updateAckChatMsg(app, chatMessage);
				ChatMessageDao.resetRoomFreeFlag(app, chatMessage);
				ChatMessageDao.updateLatitudeByDuration(app, message.sSession, message.lGroup, targetUserCode, 1L);
				break;
			}
			case 200:
				handleNicknameChange();
				break;
			case 201:
				handleRoomSetup();
				break;
			case 203:
				handleLeaveRoom();
				break;
			case 204:
				handleDisband();
				break;
			case 206:
				handleAdminChange();
				break;
			case 7:
				ChatMessageHandler handler = new ChatMessageHandler(app);
				handler.handleChatMessage(contentStruct, message, header);
				break;
			case 216:
				ChatMessageHandler chatMessageHandler = new ChatMessageHandler(app);
				chatMessageHandler.handleSentFish(contentStruct, message);
				break;
			case 217:
				ChatMessageHandler giftHandler = new ChatMessageHandler(app);
				giftHandler.sendFishGift(app, contentStruct, message);
				break;
			case 912:
				// If field 134 is absent it counts as 0, and the message goes to handleGrabResult.
				// Any non-zero value is stored here as a type 501 record with duration 1.
				if ((contentStruct.seekField((short) 134) ? contentStruct.readLong() : 0) == 0) {
					ChatMessageHandler grabResultHandler = new ChatMessageHandler(app);
					grabResultHandler.handleGrabResult(contentStruct, message);
				} else {
					ChatMessage msgData = new ChatMessage();
					if (contentStruct.seekField((short) 37))
						msgData.description = contentStruct.readString(); // 自定义消息内容
					msgData.duration = 1;
					// isSend is set only for the account's own messages; otherwise it keeps
					// whatever value ChatMessage starts with.
					if (message.lSenderCode == app.getAccountCode())
						msgData.isSend = 1;

					message.strTitle = getGroupName(message.lGroup);
					message.strContent = "发起佛钟鱼";
					msgData.setYuxinValues(message, true);
					msgData.sType = 501;
					ChatMessageDao.updateAckChatMsg(app, msgData);
				}
				break;
			case 919: {
				int fishType = 0;
				if (contentStruct.seekField((short) 42))
					fishType = contentStruct.readByte();
				ChatMessage chatMessage = new ChatMessage();
				if (contentStruct.seekField((short) 37))
					chatMessage.description = contentStruct.readString(); // 自定义消息内容
				// Only fish types 2 and 3 are kept. Any other value deletes the stored message and
				// leaves the switch through the break inside this block.
				if (fishType == 2) {
					message.strContent = "发起木鱼";
				} else if (fishType == 3) {
					message.strContent = "发起香鱼";
				} else {
					message.updateYuxinList = -1;
					ChatMessageDao.deleteChatMessage(app, (short) 27, 43, message.lMessageCode, message.lGroup);
					break;
				}

				// The fish type is kept in duration so the type 501 record can tell the two kinds
				// apart.
				chatMessage.duration = fishType;
				if (message.lSenderCode == app.getAccountCode())
					chatMessage.isSend = 1;

				message.strTitle = getGroupName(message.lGroup);
				chatMessage.setYuxinValues(message, true);
				chatMessage.sType = 501;
				ChatMessageDao.updateAckChatMsg(app, chatMessage);
			}
				break;
			case 920: // 木鱼消息
				byte fishType = 0;
				if (contentStruct.seekField((short) 42))
					fishType = contentStruct.readByte();
				String fishName = "";
				byte flavor = 0;
				// When field 99 is present, the flavour byte becomes a display name through
				// FishUtil.getFlavorName. If that name is blank, the defaults below apply.
				if (contentStruct.seekField((short) 99)) {
					flavor = contentStruct.readByte();
					fishName = FishUtil.getFlavorName(fishType, flavor);
				}
				

				int id = -1;
				byte bits = -1;
				if (fishType == 4) {
					if (contentStruct.seekField((short) 45)) 
						bits = contentStruct.readByte();

					String bitString = "";
					// Only bits 0, 1 and 2 take an item suffix, and only when field 12 gives an id
					// of 0 or more. Otherwise bitString stays empty.
					if (bits >= 0 && bits < 3) {
						if (contentStruct.seekField((short) 12))
							id = contentStruct.readInt();
						if (id >= 0) {
							int itemCode = Message2.pack(bits, id);
							// The local name is tried first. If it is blank, refreshItem is
							// called, and its title is used only when the call returns 0 and the
							// title is non-blank. Otherwise a generic name is chosen from bits.
							String itemCodeName = WoodFishDao.getBuddhaListItemName(app, itemCode);
							if (StringHelper.isBlank(itemCodeName)) {
								Message2 message2 = new Message2();
								message2.type = itemCode;
								message2.subType = bits;
								message2.sequence = id;
								WoodfishApi api = new WoodfishApi(app);
								int isSuccess = api.refreshItem(message2);
								if (isSuccess == 0 && !StringHelper.isBlank(message2.title)) {
									itemCodeName = message2.title;
									if (message.lSenderCode == app.getAccountCode()) {
										// The last-used time is stored in whole seconds since the
										// epoch, and only when this account sent the message.
										WoodFishDao.updateBuddhaListLastTime(app, message2.type, (int)(System.currentTimeMillis() / 1000));
									}
								} else {
									if (bits == 0) {
										itemCodeName = "佛";
									} else if (bits == 1) {
										itemCodeName = "经书";
									} else {
										itemCodeName = "庙宇";
									}
								}
							} else {
								if (message.lSenderCode == app.getAccountCode()) {
									WoodFishDao.updateBuddhaListLastTime(app, itemCode, (int)(System.currentTimeMillis() / 1000));
								}
							}
							
							if (bits == 0) {
								bitString = "，请回一尊" + itemCodeName;
							} else if (bits == 1) {
								bitString = "，获得一卷" + itemCodeName;
							} else {
								bitString = "，与" + itemCodeName + "结缘";
							}
						}
					} 
					String fishPerson = "";
					if (message.lSenderCode == app.getAccountCode()) {
						fishPerson = "您";
					} else {
						fishPerson = getDisplayName(message.lGroup, message.lSenderCode);
					}
					if (StringHelper.isBlank(fishName)) {
						fishName = "木槌";
					}
					String fishString = "敲木鱼";
					// Example: own message, no flavour name, bits 1, item name X, giving
					// "您使用木槌敲木鱼，获得一卷X".
					message.strContent = fishPerson + "使用" + fishName + fishString + bitString;
				} else if (fishType == 5) {
					// Field 37 is optional. When it is not blank, it is appended after a
					// full-width comma. For instance, an own message with no flavour and no field
					// 37 reads "您上了一炷香".
					String reserve = "";
					if (contentStruct.seekField((short) 37))
						reserve = contentStruct.readString();
					if (!StringHelper.isBlank(reserve))
						reserve = "，" + reserve;

					String userName = "";
					if (message.lSenderCode == app.getAccountCode()) {
						userName = "您";
					} else {
						userName = getDisplayName(message.lGroup, message.lSenderCode);
					}
					if (StringHelper.isBlank(fishName)) {
						fishName = "香";
					}
					String actionString = "上了一炷";
					message.strContent = userName+ actionString + fishName + reserve;
				} else {
					// Fish types other than 4 and 5 are deleted and take no further part, because
					// the break leaves the switch.
					message.updateYuxinList = -1;
					ChatMessageDao.deleteChatMessage(app, (short) 27, 43, message.lMessageCode, message.lGroup);
					break;
				}
				message.strTitle = getGroupName(message.lGroup);

				// The raw values are kept on the type 502 record: longitude holds the fish type,
				// latitude the flavour, duration the bits and size the item id. For type 5, bits
				// and id stay -1.
				ChatMessage chatMessage = new ChatMessage();
				chatMessage.setYuxinValues(message, true);
				chatMessage.sType = 502;
				chatMessage.isSend = 3;
				chatMessage.longitude = fishType;
				chatMessage.latitude = flavor;
				chatMessage.duration = bits;
				chatMessage.size = id;
				
				ChatMessageDao.updateAckChatMsg(app, chatMessage);
				break;
			case 218:
				ChatMessageHandler signUpHandler = new ChatMessageHandler(app);
				signUpHandler.handleAwardSignUp(contentStruct, message);
				break;
			case 219:
				ChatMessageHandler countHandler = new ChatMessageHandler(app);
				countHandler.handleAwardCountUpdate(contentStruct, message);
				break;
			case 12:
				long newCreatorCode = 0L;
				if (contentStruct.seekField((short) 55)) { 
					newCreatorCode = contentStruct.readLong();
				}
				// A missing creator code, or one equal to the stored creator, drops the message so
				// that no duplicate notice is shown.
				if (newCreatorCode == 0 || newCreatorCode == QuanGroupDao.getGroupCreator((Context) app, message.lGroup)) {
					message.updateYuxinList = -1;
					ChatMessageDao.deleteChatMessage(app, (short) 27, 43, message.lMessageCode, message.lGroup);
					break;
				}
				// The stored creator is updated before the display name is looked up and the
				// notice text is built.
				QuanGroupDao.updateGroupEntity(app, message.lGroup, newCreatorCode);
				String newCreatorName = this.getDisplayName(message.lGroup, newCreatorCode);
				message.strContent = newCreatorName + "成为了本群新的群主";
				
				message.updateYuxinList = 0;

				ChatMessage newCreatorMsg = new ChatMessage();
				newCreatorMsg.setYuxinValues(message, true);
				newCreatorMsg.isSend = 2;
				ChatMessageDao.updateAckChatMsg(app, newCreatorMsg);
				ChatMessageDao.updateLatitudeByDuration(app, message.sSession, message.lGroup, newCreatorCode, 1L);
				break;
			default:
				// Any message type not listed above goes to the inherited retryOperation().
				retryOperation();
				break;
			}

			String tip = "getMsg session2 begin update:" + message.sSession;
			String messageInfo = "内容:" + message.strContent;
			// Branches that dropped their message set this flag to -1, so only kept messages
			// update the list entry and trigger a notification.
			if (message.updateYuxinList == 0) {
				YuxinListHelper.updateYuxin(app, message, true);
				notifyChatIfEnabled();
			}
		}
		// This runs for every session. A non-zero errorCode is recorded on the acknowledgement;
		// otherwise all acknowledgements for this message code are removed.
		if (errorCode != 0) {
			TransmitRecordDao.updateAckStatus(app, header.messageCode, errorCode);
		} else {
			TransmitRecordDao.deleteAcksByMessageCode(app, header.messageCode);
		}
		return true;
	}
	
	/**
	 * Supplies the welcome text written into the current message when the user joins this kind of
	 * group.
	 */
	@Override
	protected final void setJoinWorkGroupText() {
		this.message.strContent = "欢迎加入鱼寺群";
	}
	
}
