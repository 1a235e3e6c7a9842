/*
 * Turns incoming student-group room events into stored chat rows, group updates and broadcasts.
 * pause acts only when header.session is 2: it builds a fresh YuxinMessage from the header and
 * stamps a date. It then switches on messageType to fill in message.strContent and write through
 * the DAOs. Finally it records or clears the transmit acks using the inherited errorCode. The
 * inherited fields header, contentStruct, message, session and errorCode are shared by every
 * branch, and contentStruct is read by seeking numeric tags, so a missing tag leaves the default
 * value in place.
 */
package com.cytanix.app.facestudent;

import android.content.Context;
import android.content.Intent;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.GroupRoomMessageHandler;
import com.cytanix.app.message.MessageOperation;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.broadcast.ProductInfoHandler;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.FaceStudentMessage;
import com.cytanix.util.chat.params.FacegiftChatMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FacegiftChatHelper;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.ProductDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.gift.BlobInfo;
import com.cytanix.util.struct.gift.ParseBlob;
import com.cytanix.util.struct.aa.Profile;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.StringHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 脸宿消息处理
 */
public final class FaceStudentMessageHandler extends GroupRoomMessageHandler {

	/**
	 * Supplies the time passed to DateUtils.timestampToDateTimeWithBase when pause builds the message date.
	 */
	private ExtendedRecord config;

	/**
	 * config must be non-null by the time pause handles a session-2 event, because pause reads
	 * config.level with no null check.
	 */
	public FaceStudentMessageHandler(CytanixApplication app, MessageOperation op, ExtendedRecord config) {
		super(app, op);
		
		this.config = config;
	}
	
	/**
	 * 群事件nCode类型处理
	 */
	@Override
	protected void onRoomEventCode(final long nCode) {
		// Only an event code equal to this account's code matters. The positionChange broadcast
		// goes out only when the foreground activity is the face-student chat class and the group
		// shown is this message's group, and it carries no extras, unlike the role broadcasts in
		// pause.
		if (nCode == app.getAccountCode()) {
			String currentActivity = AppStateManager.getCurrentActivity(app);
			if (currentActivity.equals(app.getResources().getString(R.string.chat_activity_class_facestudent)) && message.lGroup == AppStateManager.getGroupId(app)) {
				Intent intent = new Intent("positionChange");
				app.getApplicationContext().sendBroadcast(intent);
			}
		}
	}
	
	@Override
	protected void saveMessage(CytanixApplication app, ChatMessage chatMessage) {
		// Session 17 matches the value pause gives every message; the cast means chatMessage must
		// be a FacegiftChatMessage or a ClassCastException is thrown.
		chatMessage.sSession = 17;
		FacegiftChatHelper.updateAckChatMsg(app, (FacegiftChatMessage)chatMessage, 0L);
	}
	
	@Override
	protected void notifyAck(YuxinMessage yuxinMsg, int sendType) {
		FacegiftChatMessage yuxinChat = new FacegiftChatMessage();
		yuxinChat.setYuxinValues(yuxinMsg, true);
		// isSend and sSession are assigned after setYuxinValues, so they win over anything it
		// copied from yuxinMsg.
		yuxinChat.isSend = 2;
		yuxinChat.sSession = 17;
		ChatMessageDao.updateAckChatMsg(app, yuxinChat);
	}
	
	@Override
	protected void setJoinWorkGroupText() {
		message.strContent = "欢迎加入学崽群";
	}

	@Override
	protected void onRoomNameSet(final String groupSetter) {
		// Tag 64 carries a nested TLV block; the text is set first, and updateGroupFishArray is
		// called even when readBytes gives null, while the name parsing below is skipped for null.
		if (contentStruct.seekField((short) 64)) {
			message.strContent = groupSetter + "修改了群里的学生资料";
			
			byte[] roomExtra = contentStruct.readBytes();
			QuanGroupDao.updateGroupFishArray(app, message.lGroup, roomExtra, 0);
			// 更新群名
			if (roomExtra != null) {
				TlvCodec tlvCodec = new TlvCodec();
				tlvCodec.setInput(roomExtra, 0, roomExtra.length);
				String nickname = "";
				String className = "";
				if (tlvCodec.seekField((short) 320)) {
					nickname = tlvCodec.readString();
				}
				if (tlvCodec.seekField((short) 99)) {
					className = tlvCodec.readString();
				}
				// The group is renamed only when both tag 320 and tag 99 are non-blank; for
				// example "Tom" and "3A" become "Tom（3A）" with full-width parentheses.
				if (!StringHelper.isBlank(nickname) && !StringHelper.isBlank(className)) {
					String formatName = nickname + "（" + className + "）";
					QuanGroupDao.updateGroupName(app, message.lGroup, formatName, false);
				}
			}
		}
		// 显示冒泡
		byte nIfFlag = 0;
		// When tag 300 is present its text replaces the one set for tag 64, so only the later text
		// survives if both tags appear.
		if (contentStruct.seekField((short) 300)) {
			nIfFlag = contentStruct.readByte();
			message.strContent = groupSetter + "修改了聊天室的园丁鱼克数为：" + nIfFlag + "克";
		}
		// nIfFlag is a signed byte in -128..127; any non-zero value, e.g. 5, gives text ending in
		// 5克 and a broadcast with code set to the group and raw set to 5.
		if (nIfFlag != 0) {
			Intent intent = new Intent("com.cytanix.app.IYuyouMgrConstant.maopao");
			intent.putExtra("code", message.lGroup);
			intent.putExtra("raw", nIfFlag);
			app.sendBroadcast(intent);
		}
	}
	
	/**
	 * 群事件
	 */
	public boolean pause() {
		// Every session other than 2 skips straight to the ack bookkeeping below, and the method
		// returns true in all cases.
		switch (header.session) {
		case 2: {
			message = new YuxinMessage();
			message.chatType = header.packageId;
			message.lMessageCode = header.messageCode;
			message.lSenderCode = header.senderCode;
			message.sSession = 17;
			message.lGroup = header.receiverCode;
			message.strTitle = getDisplayText(message.lGroup);
			// Placeholder text holding the message type; the branches overwrite it, but the
			// default branch leaves it in place.
			message.strContent = "未处理的消息类型:" + header.messageType;
			
			String msgDebug = "getMsg session:" + message.sSession;
			// The getBits8 value of the message code and config.level feed the date; on
			// ParseException the current device time is used instead, formatted yyyy-MM-dd
			// HH:mm:ss with Locale.ENGLISH so the digits stay ASCII under any device locale.
			final int pushYear = BitFields.getBits8(header.messageCode);
			try {
				message.strDate = DateUtils.timestampToDateTimeWithBase(pushYear, config.level);
			} catch (ParseException e) {
				msgDebug = "get msg " + e.toString();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
				Calendar c = Calendar.getInstance();
				message.strDate = format.format(c.getTime());
			}
			
			// 根据消息类型分别处理
			switch (header.messageType) {
			case 1:
			case 2:
			case 3:
				handleContent(new FacegiftChatMessage());
				break;
			case 4:
			case 202:
			case 207: { // 群邀请消息
				QuanGroupDao.updateGroupFlag(app, message.lGroup, (byte) 1);
				// The tag 8 name replaces the title only when it is non-blank after trimming;
				// otherwise the getDisplayText title stays.
				if (contentStruct.seekField((short) 8)) {
					String name = contentStruct.readString();
					if (name != null && name.trim().length() > 0) {
						message.strTitle = name;
					}
				}
				// A value of 0 makes the end of this method update the conversation list and call
				// notifyChatIfEnabled.
				message.updateYuxinList = 0;

				long inviter = 0;
				long inviteneeSideCode = 0;
				if (contentStruct.seekField((short) 54)) {
					inviter = contentStruct.readLong();
				}
				if (contentStruct.seekField((short) 55)) {
					inviteneeSideCode = contentStruct.readLong();
				}
				RoomSyncer syncer = new RoomSyncer(app);
				// If the inviter is not the session's own id the inviter is added as a member,
				// otherwise the room is exited. A -1 from addRoomMember or any non-zero from
				// exitRoom sets errorCode to -9, which keeps the acks from being deleted at the
				// end, yet processing of this event continues.
				if (inviter != session.sessionId) {
					if (syncer.addRoomMember(message.lGroup, inviter) == -1) {
						errorCode = -9;
					}
				} else if (syncer.exitRoom(message.lGroup) != 0) {
					errorCode = -9;
				}

				String inviteeName = getDisplayName(message.lGroup, inviteneeSideCode);
				String inviterName = getDisplayName(message.lGroup, inviter);
				//群成员角色
				int role = -1;
				if (contentStruct.seekField((short) 278)) {
					role = contentStruct.readByte();
				}
				String roleName = "";
				if (inviter != 0 && role != -1) {
					if (role == 3) {
						roleName = "（老师）";
					} else if (role == 2) {
						roleName = "（学生）";
					}
					QuanGroupDao.updateMemberExtRole(app,
							message.lGroup, inviter, role);

					if (inviter == app.getAccountCode()) {
						QuanGroupDao.updateGroupAttrib((Context) app, message.lGroup, (short) role);
					}
				}
				// Equal codes give the welcome text; otherwise the sentence starts with the tag 55
				// name, then the tag 54 name with its role label.
				if (inviter == inviteneeSideCode) {
					setJoinWorkGroupText();
				} else {
					message.strContent = inviteeName + "邀请" + inviterName + roleName + "进入聊天室";
				}
				// The ack row is written before resetRoomFreeFlag receives a separate ChatMessage
				// copy of the same message.
				notifyAck(message, 2);
				
				ChatMessage notice = new ChatMessage();
				notice.setYuxinValues(message, true);
				ChatMessageDao.resetRoomFreeFlag(app, notice);

				//修改自己的权限
				String context = AppStateManager.getCurrentActivity(app);
				if (inviter == app.getAccountCode() && context.equals(app.getResources().getString(R.string.chat_activity_class_facestudent))&& message.lGroup == AppStateManager.getGroupId(app)) {
					Intent intent = new Intent("positionChange");
					intent.putExtra("role", role);
					app.getApplicationContext().sendBroadcast(intent);
				}
				break;
			}
			case 200: // 成员离开消息
				handleLeaveRoom();
				break;
			case 201: // 聊天室解散消息
				handleDisband();
				break;
			case 203: // 群管理员设置变更
				handleAdminChange();
				break;
			case 204: // 设置群名
				handleRoomSetup();
				break;
			case 206:
				handleNicknameChange();
				break;
			case 208: { // 捐鱼
				ChatMessage chat = new ChatMessage();
				chat.setYuxinValues(message, true);
				chat.lMessageCode = message.lMessageCode;
				chat.duration = 0L;
				chat.longitude = 0L;
				// sType 100 and isSend 2 mark the donation as a system row; here tag 300 is read
				// as an int, while type 243 reads the same tag as a byte.
				chat.sType = 100;
				chat.isSend = 2;
				long donator = 0;
				if (contentStruct.seekField((short) 54)) {
					donator = contentStruct.readLong();
				}
				int donateAmount = 0;
				if (contentStruct.seekField((short) 300)) {
					donateAmount = contentStruct.readInt();
				}
				String name2 = getDisplayName(message.lGroup, donator);
				chat.strContent = name2 + "捐了" + donateAmount + "克鱼";
				ChatMessageDao.updateAckChatMsg(app, chat);
				message.strContent = chat.strContent;

				//捐鱼后要冒泡
				if (donateAmount != 0 && donator != app.getAccountCode()) {
					Intent intent = new Intent("com.cytanix.app.IYuyouMgrConstant.donate");
					intent.putExtra("code", message.lGroup);
					intent.putExtra("info", donateAmount);
					app.sendBroadcast(intent);
				}
				break;
			}
			case 221: {//更新群成员角色
				long memberId = 0;
				if (contentStruct.seekField((short) 54)) {
					memberId = contentStruct.readLong();
				}
				//群成员角色
				int role = -1;
				if (contentStruct.seekField((short) 278)) {
					// Here tag 278 is read as an int; roles 1 to 3 get their own label, any other
					// value shows the 其他 label but is still stored as given, and its short cast
					// goes to updateGroupAttrib when the member is this account.
					role = contentStruct.readInt();
				}
				if (memberId != 0 && role != -1) {
					String memberName = getDisplayName(message.lGroup, memberId);
					String roleName = "";
					switch (role) {
					case 1:
						roleName = "家长";
						break;
					case 2:
						roleName = "学生";
						break;
					case 3:
						roleName = "老师";
						break;
					default:
						roleName = "其他";
						break;
					}
					message.strContent = "群主将" + memberName + "的角色改为了" + roleName;
					QuanGroupDao.updateMemberExtRole(app, message.lGroup, memberId, role);

					if (memberId == app.getAccountCode()) {
						QuanGroupDao.updateGroupAttrib((Context) app, message.lGroup, (short) role);
					}

					notifyAck(message, 2);

					ChatMessage notice = new ChatMessage();
					notice.setYuxinValues(message, true);
					ChatMessageDao.resetRoomFreeFlag(app, notice);

					//修改自己的权限
					String context = AppStateManager.getCurrentActivity(app);
					if (memberId == app.getAccountCode() && context.equals(app.getResources().getString(R.string.chat_activity_class_facestudent))  && message.lGroup == AppStateManager.getGroupId(app)) {
						Intent intent = new Intent("positionChange");
						intent.putExtra("role", role);
						app.getApplicationContext().sendBroadcast(intent);
					}
				}
				break;
			}
			case 232: {
				// ParseBlob reads the blob from contentStruct right after the tag 18 seek. The row
				// is marked sent (1) when this account is the sender, otherwise received (0). An
				// unknown blob kind makes the content end with getFishName's type:N text.
				if (contentStruct.seekField((short) 18)) {
					BlobInfo blobInfo = new BlobInfo();
					new ParseBlob(contentStruct).parseStruct(blobInfo);
					
					FacegiftChatMessage fChat = new FacegiftChatMessage();
					fChat.setYuxinValues(message, true);
					if (message.lSenderCode == app.getAccountCode()) {
						fChat.isSend = 1;
					} else {
						fChat.isSend = 0;
					}
					fChat.sType = 505;
					String studentName = getDisplayName(message.lGroup, blobInfo.code);
					fChat.setRecordStudentBoard(blobInfo, studentName);
					FacegiftChatHelper.updateAckChatMsg(app, fChat, 0L);
					
					message.strContent = "打了" + FaceStudentResource.getFishName(blobInfo.kind);
				}
				// Only state 0 in a group that isMyStudentGroup reports true for calls
				// updateBankByDonate.
				if (contentStruct.seekField((short) 117)) {
					int newState = contentStruct.readInt();
					if (newState == 0) {
						boolean quanTiao = QuanGroupDao.isMyStudentGroup(app, message.lGroup);
						if (quanTiao) {
							FriendDataHelper.updateBankByDonate(app, 1);
						}
					}
				}
				break;
			}
			case 242: {
				FaceStudentMessage member = new FaceStudentMessage();
				member.setYuxinValues(message, true);
				member.sType = 506;
				if (contentStruct.seekField((short) 103)) {
					member.lGiftCode = contentStruct.readLong();
					if(member.lGiftCode != 0) {
						// The mask clears bits 19 through 33 of the gift code, e.g. 0x80001
						// becomes 1; when ProductDao.getGiftTarget returns 0 for that code, a
						// Profile for it is saved through ProductInfoHandler.
						long productCode = member.lGiftCode & ~0x3fff80000L;
						long target = ProductDao.getGiftTarget(app, productCode);
						if (target == 0) {
							ProductInfoHandler handler = new ProductInfoHandler(app);
							Profile products = new Profile(productCode);
							handler.saveProduct(products, 5);
						}
					}
				}
				if (contentStruct.seekField((short) 8)) {
					member.petName = contentStruct.readString();
				}
				if (contentStruct.seekField((short) 313)) {
					member.itarget = contentStruct.readInt();
				}
				if (contentStruct.seekField((short) 300)) {
					member.iFriendGive = contentStruct.readInt();
				}
				if (message.lSenderCode == app.getAccountCode()) {
					member.isSend = 1;
				} else {
					member.isSend = 0;
				}
				
				FacegiftChatHelper.saveStudentMessage(app, member);
				message.strContent = "查看了学崽信息";
				break;
			}
			case 243: {	// 获得园丁鱼
				int amount = 0;
				if (contentStruct.seekField((short) 300)) {
					// The amount is a signed byte; zero leaves off the weight suffix, e.g. 3 gives
					// the sender name, the gained text and 3克, and a blank sender name falls back
					// to the teacher label.
					amount = contentStruct.readByte();
				}
				
				String name2 = getDisplayName(message.lGroup, message.lSenderCode);
				if (StringHelper.isBlank(name2)) {
					name2 = "老师";
				}
				
				message.strContent = name2 + "获得了园丁鱼";
				if (amount != 0) {
					message.strContent = message.strContent + amount + "克";
				}
				
				message.sysNotice = 1;
				ChatMessage notice = new ChatMessage();
				notice.sType = 0;
				notice.setYuxinValues(message, true);
				notice.isSend = 2;
				ChatMessageDao.updateAckChatMsg(app, notice);
				
				break;
			}
			default:
				// Unknown types call retryOperation and keep the placeholder content set above.
				retryOperation();
				break;
			}

			msgDebug = "getMsg session2 begin update:" + message.sSession;
			msgDebug = "内容:" + message.strContent;
			if (message.updateYuxinList == 0) {
				YuxinListHelper.updateYuxin(app, message, true);
				notifyChatIfEnabled();
			}
			break;
		}
		default:
			break;
		}
		
		// Runs for every session: a non-zero errorCode, such as the -9 from the invite branch, is
		// stored on the transmit record, while zero deletes the acks for this message code.
		if (errorCode != 0) {
			TransmitRecordDao.updateAckStatus(app, header.messageCode, errorCode);
		} else {
			TransmitRecordDao.deleteAcksByMessageCode(app, header.messageCode);
		}
		
		return true;
	}
}
