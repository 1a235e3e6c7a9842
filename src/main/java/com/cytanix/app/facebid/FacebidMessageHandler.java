/*
 * Handles incoming bid-group room packets. pause acts only on header session 2. It builds a
 * session-20 YuxinMessage from the header, with a placeholder body and a date, and then dispatches
 * on the message type. Chat text, joins, gift pushes and signings, donations and bubble fish are
 * written to the facegift or general chat stores. Other room events go to base handlers, and
 * unknown types go to retryOperation. Afterwards the conversation list is refreshed when
 * updateYuxinList is 0. Finally, errorCode decides whether the packet's acknowledgement record is
 * updated or deleted.
 */
package com.cytanix.app.facebid;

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
import com.cytanix.util.data.ContentQuery;
import com.cytanix.util.data.FacegiftChatHelper;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.ProductDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.Token;
import com.cytanix.util.struct.TokenParser;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.aa.Profile;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouMgr;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class FacebidMessageHandler extends GroupRoomMessageHandler {
	
	private ExtendedRecord bidConfig;
	
	public FacebidMessageHandler(CytanixApplication app, MessageOperation m, ExtendedRecord bidConfig) {
		super(app, m);
		this.bidConfig = bidConfig;
	}
	
	@Override
	protected void saveMessage(CytanixApplication app, ChatMessage message) {
		// Bid-group rows are always saved with session 20. The message must be a
		// FacegiftChatMessage or the cast throws.
		message.sSession = 20;
		FacegiftChatHelper.updateAckChatMsg(app, (FacegiftChatMessage) message, 0L);
	}
	
	@Override
	protected void notifyAck(YuxinMessage yuxinMessage, int sType) {
		FacegiftChatMessage message = new FacegiftChatMessage();
		message.setYuxinValues(yuxinMessage, true);
		// isSend 2 marks the row as received, not sent by this account.
		message.isSend = 2;
		message.sSession = 20;
		
		ChatMessageDao.updateAckChatMsg(app, message);
	}
	
	@Override
	protected void handleJoinRoom(String opt) {
		// The group's delete flag is set to 1 before the join is processed.
		QuanGroupDao.updateGroupDeleteFlag(app, this.message.lGroup, 1);
		
		if (contentStruct.seekField((short) 8)) {
			String title = contentStruct.readString();
			// A title is taken only when field 8 is present and not blank; otherwise the title
			// from the header is kept.
			if (!StringHelper.isBlank(title)) {
				this.message.strTitle = title;
			}
		}
		
		// A missing field 55 or 54 reads as 0 for the operator or the target.
		long optCode = contentStruct.seekField((short) 55) ? contentStruct.readLong() : 0L;
		
		long targetCode = contentStruct.seekField((short) 54) ? contentStruct.readLong() : 0L;
		
		// Any other member is added to the room, and a result of -1 sets errorCode -9. When the
		// target is this session's own id, the fish data is refreshed and the room is exited
		// instead, and any nonzero result sets errorCode -9.
		if (targetCode != session.sessionId) {
			int addFlag = new RoomSyncer(app).addRoomMember(this.message.lGroup, targetCode);
			if (addFlag == -1) {
				errorCode = -9;
			}
		} else {
			new FishManager(app).refreshFish(0);
			int exitFlag = new RoomSyncer(app).exitRoom(this.message.lGroup);
			if (exitFlag != 0) {
				errorCode = -9;
			}
		}
		
		// A join where operator and target are the same gets the welcome text. Otherwise an
		// invitation line is built, for example operator 5 and target 7 give "<name of 5>邀请<name
		// of 7>进入聊天室".
		if (targetCode == optCode) {
			setJoinWorkGroupText();
		} else {
			String optName = getDisplayName(this.message.lGroup, optCode);
			String targetName = getDisplayName(this.message.lGroup, targetCode);
			this.message.strContent = optName + "邀请" + targetName + "进入聊天室";
		}
		
		// Setting this to 0 makes pause refresh the conversation list once this returns.
		this.message.updateYuxinList = 0;
		notifyAck(this.message, 2);
		
		ChatMessage message = new ChatMessage();
		message.setYuxinValues(this.message, true);
		// A plain ChatMessage copy is passed so the room's free flag is reset through the general
		// chat store.
		ChatMessageDao.resetRoomFreeFlag(app, message);
	}
	
	@Override
	protected void setJoinWorkGroupText() {
		message.strContent = "欢迎加入标崽群";
	}
	
	public boolean pause() {
		// Packets whose session is not 2 skip all handling but still reach the acknowledgement
		// step below.
		switch (header.session) {
		case 2:
				this.message = new YuxinMessage();
				
				this.message.chatType = header.packageId;
				
				this.message.lMessageCode = header.messageCode;
				
				this.message.lSenderCode = header.senderCode;
				
				this.message.sSession = 20;
				this.message.lGroup = header.receiverCode;
				this.message.strTitle = getGroupName(this.message.lGroup);
				
				// This placeholder names the unhandled type, and each handler below overwrites it
				// with real text.
				this.message.strContent = "未处理的消息类型:" + header.messageType;
				String sessionLog = "getMsg session:" + this.message.sSession;
				// The date comes from getBits8 of the message code with bidConfig.level. If
				// parsing fails, the current time is used instead.
				int dateValue = BitFields.getBits8(header.messageCode);
				try {
					this.message.strDate = DateUtils.timestampToDateTimeWithBase(dateValue, bidConfig.level);
				} catch (ParseException e) {
					String errorLog = "get msg " + e.toString();
					this.message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Calendar.getInstance().getTime());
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
	
					// Field 87 chooses the sub-action inside type 146 and is 0 when missing, which
					// matches no case.
					byte work = contentStruct.seekField((short) 87) ? contentStruct.readByte() : 0;
					switch (work) {
					case 6: {
						if (contentStruct.seekField((short) 54)) {
							long targetCode = contentStruct.readLong();
							// A gift target push is stored only when field 54 holds a nonzero
							// code. Name, last login and logo are each optional.
							if (targetCode != 0) {
								Profile profile = new Profile(targetCode);
								
								if (contentStruct.seekField((short) 8)) {
									String name = contentStruct.readString();
									profile.nickname = name;
								}
								
								if (contentStruct.seekField((short) 288)) {
									profile.lastLogin = contentStruct.readInt();
								}
								
								if (contentStruct.seekField((short) 22)) {
									TokenParser tokenParser = new TokenParser(contentStruct);
									Token logo = new Token();
									tokenParser.parseStruct(logo);
									// The logo is saved under path variant 0, and any existing
									// file at variant 1 is deleted so it is not shown in place of
									// the new image.
									if (logo.data != null) {
										YuyouMgr.saveRadiusImage(
												AppStorage.getProductPath(app, profile.serial, 0), logo);
										String logoPath = AppStorage.getProductPath(app, profile.serial, 1);
										File logoFile = new File(logoPath);
										if (logoFile.exists()) {
											logoFile.delete();
										}
									}
								}
								
								// save gift target
								ProductDao.saveGiftTarget(app, profile);
								
								this.message.strContent = "推送鱼崽";
								FacegiftChatMessage fcm = new FacegiftChatMessage();
								fcm.setYuxinValues(this.message, false);
								// Type 507 is the gift push type, which the chat adapter displays
								// with the type-10 gift card.
								fcm.sType = 507;
								fcm.lGiftCode = profile.serial;
								fcm.petName = profile.nickname;
								fcm.iData = profile.lastLogin;
								
								FacegiftChatHelper.updateAckChatMsg(app, fcm, 0L);
							}
						}
						break;
					}
					case 7: {
						long giftCode = 0L;
						if (contentStruct.seekField((short) 290)) {
							giftCode = contentStruct.readLong();
						}
						if (giftCode != 0L) {
							// Only the signer's own client marks the sign code from field 75 as
							// signed.
							if (this.message.lSenderCode == app.getAccountCode() && contentStruct.seekField((short) 75)) {
								long signCode = contentStruct.readLong();
								GiftDao.markSigned(app, signCode);
							}
							String operatorName = getDisplayName(this.message.lGroup, this.message.lSenderCode);
							this.message.sysNotice = 1;
							// The sender is replaced with the receiver code from the header, so
							// the notice is attributed to the group and not to the operator.
							this.message.lSenderCode = header.receiverCode;
							this.message.strContent = operatorName + "签约了公崽";
							// If a chat row exists for the gift, this message's row is deleted and
							// a signing entry is added to that gift's give record. Otherwise the
							// notice is stored as a plain type-0 message.
							if (FacegiftChatHelper.hasChatMsg(app, giftCode)) {
								boolean deleteOk = FacegiftChatHelper.deleteChatMsg(app, this.message.lMessageCode);
								if (deleteOk) {
									FacegiftChatHelper.appendGiveRecord(app, giftCode, operatorName, "签约");
								}
							} else {
								ChatMessage msg = new ChatMessage();
								msg.sType = 0;
								msg.setYuxinValues(this.message, true);
								msg.isSend = 2;
								
								ChatMessageDao.updateAckChatMsg(app, msg);
							}
						}
						break;
					}
					default:
						break;
					}
					break;
				case 200: {
					handleNicknameChange();
					break;
				}
				case 201:{
					handleRoomSetup();
					break;
				}
				case 203: {
					handleAdminChange();
					break;
				}
				case 204: {
					handleLeaveRoom();
					break;
				}
				case 206: {
					handleDisband();
					break;
				}
				case 208: {
					ChatMessage message = new ChatMessage();
					message.setYuxinValues(this.message, true);
					message.lMessageCode = this.message.lMessageCode;
					message.duration = 0L;
					message.longitude = 0;
					message.sType = 100;
					message.isSend = 2;
					long sender = 0L;
					int count = 0;
					if (contentStruct.seekField((short) 54)) {
						sender = contentStruct.readLong();
					}
					if (contentStruct.seekField((short) 300)) {
						count = contentStruct.readInt();
					}
									
					String senderName = getDisplayName(this.message.lGroup, sender);
					// For example, sender name "A" with count 30 gives "A捐了30克鱼". The text is
					// copied into this.message so the conversation list shows the same line.
					message.strContent = senderName + "捐了" + count + "克鱼";
					ChatMessageDao.updateAckChatMsg(app, message);
					this.message.strContent = message.strContent;
								
					break;
				}
				case 209:{  //冒泡鱼
					
					this.message.strTitle = getGroupName(this.message.lGroup);
					ChatMessage message = new ChatMessage();
					message.setYuxinValues(this.message, true);
					message.lMessageCode = this.message.lMessageCode;
					message.duration = 1L;
					message.longitude = 0;
					message.sType = 100;
					message.isSend = 2;
					long bubbleSender = 0L;
					if (contentStruct.seekField((short) 54)) {
						bubbleSender = contentStruct.readLong();
					}
					String bubbleDisplayName = getDisplayName(this.message.lGroup, bubbleSender);
					if (bubbleSender != app.getAccountCode()) {
						// longitude 1 marks a bubble fish won by someone other than this account.
						message.longitude = 1;
					}
					if (message.duration == 0) {
						message.strContent = "冒泡鱼领取失败, 群帐号已没鱼!";
					} else {
						message.strContent = bubbleDisplayName + "获得一条冒泡鱼!";
					}
					// Field 290 names an earlier message in this group's chat. When that row has a
					// date, the notice and the list entry both take it, so the notice is dated
					// like that message.
					if (contentStruct.seekField((short) 290)) {
						long earlierMessageCode = contentStruct.readLong();
						String whereClause = "messageCode=" + earlierMessageCode;

						String date = ContentQuery.queryStringValue(app.getContentResolver(),
								QuanChats.getQuanChatUri(this.message.lGroup), whereClause,
								"date");

						if (!TextUtils.isEmpty(date)) {
							message.strDate = date;
							this.message.strDate = date;
						}
					}
					ChatMessageDao.updateAckChatMsg(app, message);
					this.message.strContent = message.strContent;
							
					break;
				}
				default:
					retryOperation();
					break;
				}
				String updateLog = "getMsg session2 begin update:" + this.message.sSession;
				String contentLog = "内容:" + this.message.strContent;
				if (this.message.updateYuxinList == 0) {
					YuxinListHelper.updateYuxin(app, this.message, true);
					notifyChatIfEnabled();
				}
			break;
		}
		
		// A nonzero errorCode is stored on the acknowledgement record; otherwise that message's
		// acknowledgement rows are deleted. pause returns true in every case.
		if (errorCode != 0) {
			TransmitRecordDao.updateAckStatus(app, header.messageCode, errorCode);
		} else {
			TransmitRecordDao.deleteAcksByMessageCode(app, header.messageCode);
		}
		
		return true;
	}
	
}
