/*
 * Turns one group notice into local database writes, broadcasts and the notice text that is shown.
 * The constructor takes the header, reader, message and session from the previous handler through
 * copyFrom, sets a default title, then branches on header.messageType. The branches cover joins,
 * owner changes, nickname changes, room settings, leaving or removal, dissolution and admin role
 * changes. Each branch seeks optional tagged fields in the reader, builds message.strContent,
 * updates the group and chat DAOs, and acknowledges a ChatMessage built from message. Each branch
 * sets message.updateYuxinList to -1 or 0.
 */
package com.cytanix.app.message;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.cytanix.app.CytanixApplication;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.Token;
import com.cytanix.util.struct.TokenParser;
import com.cytanix.util.yuyou.YuyouMgr;
import com.cytanix.util.yuyou.StringHelper;

/**
 * 群通知类
 */
public final class GroupNoticeEvent extends ChatMessageHandler {

	/**
	 * Dispatches on header.messageType; every other subtype leaves the copied state untouched
	 * apart from the title.
	 */
	public GroupNoticeEvent(CytanixApplication app, ChatMessageHandler chain) {
		super(app);
		copyFrom(chain);
		// This is the fallback title. Cases 4/202/207, 203 and 204 replace it with a non-blank
		// group name from field 8.
		message.strTitle = getDisplayText(message.lGroup);
		switch (header.messageType) {
		case 3:
		case 6: {
			// Cases 3 and 6 acknowledge a face message with isSend 2 and chatType 0. They also add
			// a system entry to the message list.
			ChatMessage chatMessage = new FaceChatMessage();
			chatMessage.setYuxinValues(message, false);
			chatMessage.isSend = 2;
			chatMessage.chatType = 0;
			String strContent = "";
			// Field 9 holds the text. When it is absent, the content becomes the empty string
			// rather than staying as copied.
			if (reader.seekField((short) 9)) {
				strContent = reader.readString();
			}
			message.strContent = strContent;

			// Group, sender and message code come from the packet header, not from message, before
			// the acknowledgement is written.
			chatMessage.lGroup = header.receiverCode;
			chatMessage.lSenderCode = header.senderCode;
			chatMessage.strContent = strContent;
			message.strContent = chatMessage.strContent;
			chatMessage.lMessageCode = header.messageCode;
			ChatMessageDao.updateAckChatMsg(app, chatMessage);

			// 更新消息界面
			YuxinMessage yuxinMessage2 = new YuxinMessage();
			yuxinMessage2.setYuxinValues(message, true);
			yuxinMessage2.sSession = 4;
			yuxinMessage2.strTitle = "群消息通知";
			ChatMessageDao.insertSystemMessage(app, yuxinMessage2, 0);
			YuxinListHelper.updateYuxin(app, yuxinMessage2, true);
			message.updateYuxinList = -1;
		}
			break;

		case 4:
		case 202:
		case 207: {
			// userCode is the joining member from field 54, and inviter comes from field 55. If
			// field 54 is absent, userCode stays 0 and the generic "members updated" text is used
			// below.
			long userCode = 0, inviter = 0;
			if (reader.seekField((short) 54)) {
				userCode = reader.readLong();
				// The || short-circuits, so addRoomMember is not called for a zero code. A zero
				// code, or a return of 2083, stops processing.
				if (userCode == 0 || new RoomSyncer(app).addRoomMember(message.lGroup, userCode) == 2083) {
					message.updateYuxinList = -1;
					sendMessageBroadcast(app, (short) 2, 1, message.lMessageCode,
							message.lGroup);
					// This break leaves the whole switch, so no text is built and no
					// acknowledgement is written for this notice.
					break;
				}
			}
			if (reader.seekField((short) 55)) {
				inviter = reader.readLong();
			}
			String strGroupName = "";
			if (reader.seekField((short) 8)) {
				strGroupName = reader.readString();
				if (!StringHelper.isBlank(strGroupName)) {
					message.strTitle = strGroupName;
				}
			}
			String remark = null;
			// Field 289 overrides the joiner's name and field 288 overrides the inviter's name.
			// Each override is used only when it is non-blank.
			if (reader.seekField((short) 289)) {
				remark = reader.readString();
			}
			String parentNickname = null;
			if (reader.seekField((short) 288)) {
				parentNickname = reader.readString();
			}

			// Example: userCode 1001, inviter 0 and a blank remark produce the display name of
			// 1001 followed by the "joined this group" text. With inviter 2002 the text becomes
			// "2002 invited 1001".
			if (userCode != 0) {
				String displayName = getDisplayName(message.lGroup, userCode);
				if (StringHelper.isBlank(remark)) {
					remark = displayName;
				}
				if (inviter == 0) {
					message.strContent = remark + "加入了本群";
				} else {
					String inviterDisplayName = getDisplayName(message.lGroup, inviter);
					if (!StringHelper.isBlank(parentNickname)) {
						inviterDisplayName = parentNickname;
					}
					message.strContent = inviterDisplayName + "邀请" + remark + "进入聊天室";
				}
				// When the joiner is the current account, the group's delete flag is set to 1.
				if (userCode == app.getAccountCode()) {
					QuanGroupDao.updateGroupDeleteFlag(app, message.lGroup, 1);// 删除标志
				}
			} else {
				message.strContent = "聊天室的群成员有更新";
			}
			message.updateYuxinList = 0;

			ChatMessage chatMessage = new ChatMessage();
			chatMessage.setYuxinValues(message, true);
			chatMessage.isSend = 2;
			ChatMessageDao.updateAckChatMsg(app, chatMessage);

			// These run after the acknowledgement. The member state update receives userCode even
			// when it is 0.
			ChatMessageDao.updateChatMsgStateByMessage(app, chatMessage, 0);
			ChatMessageDao.updateMemberChatMsgState(app, message.sSession, message.lGroup, userCode, 1L);
		}
			break;

		case 12:
			long userCode = 0;
			// In this case field 55 carries the new owner's code.
			if (reader.seekField((short) 55)) {
				userCode = reader.readLong();
			}

			// A missing owner code, or one equal to the stored creator, only triggers the
			// broadcast and leaves the switch. Neither path writes anything.
			if (userCode == 0) {
				message.updateYuxinList = -1;
				sendMessageBroadcast(app, (short) 2, 1, message.lMessageCode,
						message.lGroup);
				break;
			} else {
				// 判断是不是群主的code
				long groupCrtor = QuanGroupDao.getGroupCreator(app, message.lGroup);
				if (userCode == groupCrtor) {
					message.updateYuxinList = -1;
					sendMessageBroadcast(app, (short) 2, 1, message.lMessageCode,
							message.lGroup);
					break;
				}
				// The new creator is stored before the text is built, so getDisplayName looks the
				// name up after the change.
				QuanGroupDao.updateGroupCreator(app, message.lGroup, userCode);

				String displayName = getDisplayName(message.lGroup, userCode);
				message.strContent = displayName + "成为了本群新的群主";
				message.updateYuxinList = 0;

				ChatMessage chatMessage = new ChatMessage();
				chatMessage.setYuxinValues(message, true);
				chatMessage.isSend = 2;
				ChatMessageDao.updateAckChatMsg(app, chatMessage);
				ChatMessageDao.updateMemberChatMsgState(app, message.sSession, message.lGroup, userCode, 1L);
			}
			break;

		case 200:
			String nickname = null;
			// The new nickname stays null when field 8 is absent. It is still written by
			// updateMemberName and sent in the broadcast.
			if (reader.seekField((short) 8)) {
				nickname = reader.readString();
			}

			// There are three texts: a blank nickname gives a generic change, another member gets
			// the new name appended, and the sender equal to session.sessionId is shown as "me".
			if (StringHelper.isBlank(nickname)) {
				String name = getUserName(header.senderCode);
				message.strContent = name + "修改了群里的昵称";
			} else if (header.senderCode != session.sessionId) {
				String name = getUserName(header.senderCode);
				message.strContent = name + "修改了群里的昵称为：" + nickname;
			} else {
				message.strContent = "我" + "修改了群里的昵称为:" + nickname;
			}
			// The sender is added to the room before the name update. The return value is not
			// checked here.
			new RoomSyncer(app).addRoomMember(message.lGroup, header.senderCode);
			QuanGroupDao.updateMemberName(app, message.lGroup, header.senderCode, nickname);

			ChatMessage chatMessage = new ChatMessage();
			chatMessage.setYuxinValues(message, true);
			chatMessage.isSend = 2;
			ChatMessageDao.updateAckChatMsg(app, chatMessage);
			Intent i = new Intent("com.cytanix.util.chat.broadcast.NameCacheUpdateRecv");
			i.putExtra("code", header.senderCode);
			i.putExtra("name", nickname);
			i.putExtra("group", message.lGroup);
			app.sendBroadcast(i);
			break;

		case 201: {
			// This is the default text when none of the known fields is present. Each field block
			// below overwrites strContent, so the last present field in this order decides the
			// text. For example, fields 8 and 30 together give the avatar text.
			message.strContent = "聊天室有更新";

			String displayName = getDisplayName(message.lGroup, header.senderCode);
			String name = null;
			if (reader.seekField((short) 8)) {
				name = reader.readString();
				message.strContent = displayName + "修改聊天室名称为：" + name;

				// This list update runs before strTitle takes the new name below, so it sees the
				// title as it was then.
				QuanGroupDao.updateGroupName(app, message.lGroup, name, false);
				YuxinListHelper.updateYuxin(app, message, true);
				Intent intent = new Intent("YuxinRoomSetupReceiver.action_room_setup");
				intent.putExtra("group", message.lGroup);
				intent.putExtra("name", name);
				app.sendBroadcast(intent);

				message.strTitle = name;
			}
			if (reader.seekField((short) 30)) {
				message.strContent = displayName + "修改了聊天室头像";
				// Field 30 is parsed as a Token struct from the same reader. The image is saved
				// only when icon.data is non-null, but the broadcast is sent either way.
				TokenParser parser = new TokenParser(reader);
				Token icon = new Token();
				parser.parseStruct(icon);
				if (icon.data != null) {
					YuyouMgr.saveRadiusImage(AppStorage.getBasePath(app, message.lGroup), icon);
				}
				Intent intent = new Intent("YuxinRoomSetupReceiver.action_room_setup");
				intent.putExtra("icon", true);
				intent.putExtra("code", message.lGroup);
				app.sendBroadcast(intent);
			}

			if (reader.seekField((short) 322)) {
				String sign = reader.readString();
				message.strContent = displayName + "修改聊天室签名为：" + sign;
				QuanGroupDao.updateGroupSign(app, sign, message.lGroup);

				Intent intent = new Intent("YuxinRoomSetupReceiver.action_room_setup");
				intent.putExtra("sign", sign);
				intent.putExtra("group", message.lGroup);
				app.sendBroadcast(intent);
			}

			if (reader.seekField((short) 40)) {// 邀请权限
				message.strContent = displayName + "修改了聊天室的邀请权限";
				// The byte is widened to a short. The stored flag and the "attr" extra are both of
				// that short type.
				short type = (short) reader.readByte();
				QuanGroupDao.updateGroupTagFlag(app, message.lGroup, type);
				Intent intent = new Intent("YuxinRoomSetupReceiver.action_room_setup");
				intent.putExtra("attr", type);
				intent.putExtra("groupCode", message.lGroup);
				app.sendBroadcast(intent);
			}

			if (reader.seekField((short) 300)) {
				short price = reader.readShort();
				message.strContent = displayName + "修改了聊天室的冒泡鱼克数为：" + price + "克";
				// The text is always set. A zero price sends no broadcast.
				if (price != 0) {
					Intent intent = new Intent("com.cytanix.app.IYuyouMgrConstant.maopao");
					intent.putExtra("code", message.lGroup);
					intent.putExtra("raw", price);
					app.sendBroadcast(intent);
				}
			}

			if (reader.seekField((short) 112)) {
				long code = reader.readLong();
				// A zero sponsor code is skipped entirely: no text and no DAO write. A null or
				// blank entity name gives the text without a name.
				if (code != 0) {
					String img = EntityDao.getEntityDisplayName(app, code);
					if (img == null || img.trim().length() == 0) {
						message.strContent = displayName + "修改了聊天室的赞助商";
					} else {
						message.strContent = displayName + "修改了聊天室的赞助商为：" + img;
					}
					QuanGroupDao.updateGroupEntityProduct(app, message.lGroup, code, 0L);
				}
			}

			if (reader.seekField((short) 45)) {
				byte putGroupTag = reader.readByte();
				// Values other than 0 and 1 keep the earlier text, but the value is still stored
				// and broadcast.
				if (putGroupTag == 0) {
					message.strContent = displayName + "关闭了自由进入权限";
				} else if (putGroupTag == 1) {
					message.strContent = displayName + "开启了自由进入权限";
				}
				QuanGroupDao.updateGroupTagAttrib(app, message.lGroup, putGroupTag);

				Intent setupIntent = new Intent("YuxinRoomSetupReceiver.action_room_setup");
				setupIntent.putExtra("type", putGroupTag);
				setupIntent.putExtra("groupCode", message.lGroup);
				app.sendBroadcast(setupIntent);
			}

			if (reader.seekField((short) 103)) {
				byte flag = reader.readByte();
				// A flag of 0 means the feature is enabled and any other value means disabled, the
				// reverse of field 86 below.
				if (flag == 0) {
					message.strContent = displayName + "开启了遛崽到本群功能";
				} else {
					message.strContent = displayName + "关闭了遛崽到本群功能";
				}
				QuanGroupDao.updateGroupFlagBit(app, message.lGroup, flag);
			}

			// 群的鱼界标志
			if (reader.seekField((short) 86)) {// 0
												// 未通过
												// 1
												// 通过
				byte flag = reader.readByte();
				if (flag == 1) {
					message.strContent = "本群已通过鱼队群验证";
				} else {
					message.strContent = "本群已取消鱼队群";
				}
				// Only a byte value of 1 is stored as true.
				QuanGroupDao.updateGroupLoadFlag(app, message.lGroup, (flag == 1));
			}

			// A single acknowledgement is written after all setting fields are applied, carrying
			// whichever text was set last.
			ChatMessage chatMessage2 = new ChatMessage();
			chatMessage2.setYuxinValues(message, true);
			chatMessage2.isSend = 2;
			ChatMessageDao.updateAckChatMsg(app, chatMessage2);
		}
			break;

		case 203: {
			long userCode2 = 0;
			// userCode2 is the member who left. A zero code, or a zero return from addRoomMember,
			// broadcasts and leaves the switch without any writes.
			if (reader.seekField((short) 54)) {
				userCode2 = reader.readLong();
				if (userCode2 == 0 || new RoomSyncer(app).addRoomMember(message.lGroup, userCode2) == 0) {
					message.updateYuxinList = -1;
					sendMessageBroadcast(app, (short) 2, 1, message.lMessageCode,
							message.lGroup);
					break;
				}
			}
			long inviter = 0;
			// Field 36 is the member who did the removal. When it is 0 or equal to userCode2, the
			// text says the member left.
			if (reader.seekField((short) 36)) {
				inviter = reader.readLong();
			}

			if (reader.seekField((short) 313)) {
				int count = reader.readInt();
				// The count is reduced by one and stored only when the result is positive. For
				// example, a count of 1 gives 0, so nothing is written.
				int memberCount = count - 1;
				if (memberCount > 0) {
					QuanGroupDao.updateGroupNum(app, message.lGroup, memberCount);
				}
			}

			String strGroupName2 = "";
			if (reader.seekField((short) 8)) {
				strGroupName2 = reader.readString();

				if (!StringHelper.isBlank(strGroupName2)) {
					message.strTitle = strGroupName2;
				}
			}
			String remark2 = null;
			if (reader.seekField((short) 289)) {
				remark2 = reader.readString();
			}
			String parentNickname2 = null;
			if (reader.seekField((short) 288)) {
				parentNickname2 = reader.readString();
			}

			if (userCode2 == 0) {
				message.strContent = "聊天室的群成员有更新";
			} else {
				String displayName = getDisplayName(message.lGroup, userCode2);
				if (StringHelper.isBlank(remark2)) {
					remark2 = displayName;
				}
				if (inviter == 0 || inviter == userCode2) {
					message.strContent = remark2 + "离开了聊天室";
				} else {
					String inviterDisplayName2 = getDisplayName(message.lGroup, inviter);
					if (!StringHelper.isBlank(parentNickname2)) {
						inviterDisplayName2 = parentNickname2;
					}
					message.strContent = remark2 + "被" + inviterDisplayName2 + "移出了聊天室";
				}

				// A byte value of 1 in field 45 triggers fetchPlayer for the departed member.
				if (reader.seekField((short) 45)) {
					byte flag = reader.readByte();
					if (flag == 1) {
						YuyouRequest quest = new YuyouRequest(app);
						quest.fetchPlayer(userCode2);
					}
				}

				// 将该成员在本群中类型为358的圈聊消息标记为已应答
				Context app2 = app;
				long lGroup = message.lGroup;
				ContentValues values = new ContentValues();
				values.put("answer", Integer.valueOf(1));
				// The filter is built by concatenating the two long codes. Every matching row's
				// answer column is set to 1.
				String where = "senderCode=" + userCode2 + " and _group = " + lGroup + " and type = 358";
				app2.getContentResolver().update(QuanChats.QuanChat.CONTENT_URI, values, where, null);
			}

			// Only the current session's user gets these texts. Field 86 codes 1 and 2 replace the
			// text, and other codes keep it. Field 40 is consulted only when 86 is absent, and its
			// byte is read only if the seek succeeds.
			if (userCode2 == session.sessionId) {
				if (reader.seekField((short) 86)) {
					switch (reader.readByte()) {
					case 1:
						message.strContent = "您在" + message.strTitle + "的活跃度不够，已被系统移出该群";
						break;
					case 2:
						message.strContent = "您被取消" + message.strTitle + "的管理员身份，已被移出该群";
						break;
					default:
						break;
					}
				} else if (reader.seekField((short) 40) && reader.readByte() == 1) {
					message.strContent = "群主清空了群成员";
				}
			}

			// The acknowledgement is written before the local cleanup below, so it carries the
			// final text.
			ChatMessage chatMessage3 = new ChatMessage();
			chatMessage3.setYuxinValues(message, true);
			chatMessage3.isSend = 2;
			ChatMessageDao.updateAckChatMsg(app, chatMessage3);

			// 当前用户被踢出群聊
			if (userCode2 == session.sessionId) {
				// A missing field 39 reads as 0. Only the value 44 limits the deletion to the
				// user's own member row; any other value deletes all members of the group.
				byte context = reader.seekField((short) 39) ? reader.readByte() : 0;
				if (context == 44) {
					QuanGroupDao.deleteRoomMember(app, message.lGroup, userCode2);
				} else {
					QuanGroupDao.deleteAllRoomMembers(app, message.lGroup);
				}
				YuxinListHelper.deleteYuxinItemByCode(app, message.lGroup);
				QuanGroupDao.updateGroupDeleteFlag(app, message.lGroup, 3);

				YuxinMessage yuxinMessage2 = new YuxinMessage();
				yuxinMessage2.setYuxinValues(message, true);
				yuxinMessage2.sSession = 4;
				yuxinMessage2.strTitle = "群消息通知";

				// The system entry is prefixed with the group title and stored under session 4
				// with the notice title. That is why updateYuxinList ends as -1.
				yuxinMessage2.strContent = message.strTitle + ":" + yuxinMessage2.strContent;
				ChatMessageDao.insertSystemMessage(app, yuxinMessage2, 0);

				YuxinListHelper.updateYuxin(app, yuxinMessage2, true);

				message.updateYuxinList = -1;
				handleGroupDismissed(app, chatMessage3);
			} else if (userCode2 != 0) {
				QuanGroupDao.deleteRoomMember(app, message.lGroup, userCode2);
			}
			// This runs on every path that did not leave early, including userCode2 of 0, with
			// state 0L instead of the 1L used for joins.
			ChatMessageDao.updateMemberChatMsgState(app, message.sSession, message.lGroup, userCode2, 0L);
		}
			break;

		case 204: {
			// The creator is read before the member rows are cleared, because the check below
			// needs it.
			long creator = QuanGroupDao.getGroupCreator(app, message.lGroup);

			if (reader.seekField((short) 8)) {
				String strGroupName2 = reader.readString();

				if (!StringHelper.isBlank(strGroupName2)) {
					message.strTitle = strGroupName2;
				}
			}

			int extracCoin = 0;
			if (reader.seekField((short) 300)) {
				extracCoin = reader.readInt();
			}
			// For example, a share of 0 gives the plain "room dissolved" text, and 5 appends the 5
			// grams received.
			if (extracCoin == 0) {
				message.strContent = "聊天室被解散!";
			} else {
				message.strContent = "聊天室被解散!您分得了公共账户下" + extracCoin + "克鱼";
			}

			QuanGroupDao.updateGroupDeleteFlag(app, message.lGroup, 3);

			// 清除本地缓存
			QuanGroupDao.deleteAllRoomMembers(app, message.lGroup);
			YuxinListHelper.deleteYuxinItemByCode(app, message.lGroup);

			ChatMessage chatMessage3 = new ChatMessage();
			chatMessage3.setYuxinValues(message, true);
			chatMessage3.isSend = 2;

			ChatMessageDao.updateAckChatMsg(app, chatMessage3);
			handleGroupDismissed(app, chatMessage3);

			// The system message is skipped only when there is no share and the current account is
			// the creator. Otherwise message itself is rewritten to session 4 with the prefixed
			// text.
			if (extracCoin != 0 || creator != app.getAccountCode()) {
				message.sSession = 4;
				message.strContent = message.strTitle + ":" + message.strContent;
				message.strTitle = "群消息通知";
				ChatMessageDao.insertSystemMessage(app, message, 0);
			}
			message.updateYuxinList = -1;
			// The list is updated with message in whatever form the check above left it.
			YuxinListHelper.updateYuxin(app, message, true);
		}
			break;

		case 206: {
			long cretor = QuanGroupDao.getGroupCreator(app, message.lGroup);
			String creatorName = "";
			// The creator is shown as "me" when it matches the session id, as a generic "group
			// owner" when the code is 0, and otherwise by display name.
			if (cretor == session.sessionId) {
				creatorName = "我";
			} else if (cretor == 0) {
				creatorName = "群主";
			} else {
				creatorName = getDisplayName(message.lGroup, cretor);
			}

			long userCode3 = 0;
			if (reader.seekField((short) 54)) {
				userCode3 = reader.readLong();
			}

			// This placeholder text stays when field 54 is absent. updateMemberRole is then called
			// with code 0.
			String admin = "某人";
			if (userCode3 != 0) {
				if (userCode3 == session.sessionId) {
					admin = "我";
				} else {
					admin = getDisplayName(message.lGroup, userCode3);
				}

				// The byte is read only when field 86 is present. A value of 1 fetches the player.
				if (reader.seekField((short) 86)
						&& reader.readByte() == 1) {
					YuyouRequest quest = new YuyouRequest(app);
					quest.fetchPlayer(userCode3);
				}
			}

			int noValue = 0;
			if (reader.seekField((short) 45)) {
				noValue = reader.readInt();
			}

			// A zero or missing field 45 grants the admin role (1). Any nonzero value revokes it
			// (0). The group flag changes only when the target is the current account.
			if (noValue == 0) {
				message.strContent = creatorName + "设置" + admin + "为聊天室管理员";
				QuanGroupDao.updateMemberRole(app, message.lGroup, userCode3, 1);
				if (userCode3 == app.getAccountCode()) {
					QuanGroupDao.updateGroupFlag(app, message.lGroup, (byte) 1);
				}
			} else {
				message.strContent = creatorName + "取消" + admin + "的聊天室管理员权限";
				QuanGroupDao.updateMemberRole(app, message.lGroup, userCode3, 0);
				if (userCode3 == app.getAccountCode()) {
					QuanGroupDao.updateGroupFlag(app, message.lGroup, (byte) 0);
				}
			}

			ChatMessage chatMessage4 = new ChatMessage();
			chatMessage4.setYuxinValues(message, true);
			chatMessage4.isSend = 2;

			ChatMessageDao.updateAckChatMsg(app, chatMessage4);
		}
			break;

		// Unlisted notice types keep the copied message, changed only in the title.
		default:
			break;
		}
	}
}
