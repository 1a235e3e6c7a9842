/*
 * Handles incoming chat-room messages whose payload is a tag-length-value struct starting 32 bytes
 * into the response. Each handler seeks optional fields by tag in contentStruct and builds the
 * display text in message.strTitle and message.strContent. It then updates room and member rows
 * through QuanGroupDao and writes a notice or content line through ChatMessageDao; several
 * handlers also send broadcasts or call RoomSyncer. The message, header and session fields come
 * from the MessageOperation given to the two-argument constructor. contentStruct is set only
 * there, so the handlers that read it need an object built that way. Empty protected hooks let
 * subclasses react to members leaving, room renames and nickname changes.
 */
package com.cytanix.app.message;

import android.content.Intent;
import android.text.TextUtils;

import com.cytanix.app.CytanixApplication;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.bytes.ByteReader;
import com.cytanix.util.chat.face.FaceUtils;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.PaperRecordDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.Token;
import com.cytanix.util.struct.TokenParser;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.message4.FishReport;
import com.cytanix.util.struct.message4.MessageParser;
import com.cytanix.util.struct.packet.FileRecord;
import com.cytanix.util.struct.packet.PairParser;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouMgr;

/**
 * 群消息接收处理
 */
public class GroupRoomMessageHandler extends MessageOperation {

	/**
	 * Reader over the payload: seekField(tag) reports whether the tag is present and positions the
	 * reader on it, and the following read returns that field's value. A field that is absent
	 * leaves the handler's default in place.
	 */
	protected TlvCodec contentStruct;

	private final String operationName = "OperationFacePush";

	public GroupRoomMessageHandler(CytanixApplication app) {
		super(app);
	}

	/**
	 * The content codec starts 32 bytes into response, so a 100-byte packet gives 68 bytes of
	 * fields from offset 32. It is set up after copyFrom so it reads response as they stand after
	 * the copy. response must hold at least 32 bytes.
	 */
	public GroupRoomMessageHandler(CytanixApplication app, MessageOperation similar) {
		super(app);
		this.copyFrom(similar);
		contentStruct = new TlvCodec();
		contentStruct.setInput(response, 32, response.length - 32);
		message.sSession = this.message.sSession;
	}

	/**
	 * Called at the end of handleLeaveRoom with the leaving member's code, which is 0 when field
	 * 54 was not sent.
	 */
	protected void onRoomEventCode(long eventCode) {
	}

	/**
	 * Handles the received message; each chat kind's handler gives its own. A kind without one is
	 * not known here, so the message waits to be fetched again (as an unknown type does).
	 */
	public boolean pause() {
		retryOperation();
		return true;
	}

	/**
	 * Last store step of handleContent; a subclass can override it to store the finished line
	 * another way.
	 */
	protected void saveMessage(CytanixApplication app, ChatMessage insert) {
		ChatMessageDao.updateAckChatMsg(app, insert);
	}

	/********** 群主自动转换 **********/

	protected final void handleOwnerChange(TlvCodec struct, YuxinMessage insert) {
		// Field 55 holds the old owner and field 54 the new one; a missing field leaves that code
		// at 0.
		long oldOwner = 0, newOwner = 0;
		if (struct.seekField((short) 55))
			oldOwner = struct.readLong();
		if (struct.seekField((short) 54))
			newOwner = struct.readLong();

		String oldName = getDisplayName(insert.lGroup, oldOwner);
		String newName = getDisplayName(insert.lGroup, newOwner);
		insert.strContent = oldName + "替换了" + newName + "为新群主";
		// 更新数据库中的群成员属性
		QuanGroupDao.updateMemberRole(app, insert.lGroup, oldOwner, 1);
		QuanGroupDao.updateMemberRole(app, insert.lGroup, newOwner, 2);

		FaceChatMessage message = new FaceChatMessage();
		message.setYuxinValues(insert, false);
		// isSend 2 is the value every notice line in this class uses; handleContent stores
		// received content with 0.
		message.isSend = 2;
		message.strContent = insert.strContent;
		WorkChatDb.updateAckChatMessage(app, message, 0L);
		QuanGroupDao.deleteGroupRecord(app, insert.lGroup);

		RoomSyncer roomSyncer = new RoomSyncer(app);
		String result = "groupReplaceXXWithXX iRet:" + roomSyncer.exitRoom(insert.lGroup);
	}

	/********** 群详情和群会话 **********/

	protected final void handleContent(ChatMessage insert) {
		// Cases of the switch below replace this type with their own value; media kinds without a
		// case keep header.media.
		insert.sType = (short) header.media;

		// In session 1 the title is the friend name, or the sender code as text when no name is
		// found. Other sessions stop here without saving anything when handleGroupDismissed fails.
		if (message.sSession == 1) {
			String name = FriendDataHelper.getFriendName(app, message.lSenderCode);
			if (name != null)
				message.strTitle = name;
			else
				message.strTitle = "" + message.lSenderCode;
		} else {
			if (!handleGroupDismissed(app, message))
				return;
			if (header.tagGroup != 0)
				insert.latitude = 1;
		}

		if (header.tagSubitTxt == 1) {
			// @ 消息
			if (contentStruct.seekField((short) 9) && contentStruct.seekField((short) 9)) {
				message.strContent = contentStruct.readString();
				if (contentStruct.seekField((short) 274)) {
					byte[] bytes = contentStruct.readBytes();
					ByteReader reader = new ByteReader(bytes, 0, bytes.length);
					try {
						// With an empty byte array the first read still runs before isAtEnd is
						// checked. Any exception from reading is printed, and the message is still
						// saved without the mention mark.
						do {
							if (reader.readLong() == app.getAccountCode()) {
								insert.reserve2 = "[有人@我]";
								insert.reserve = 9999L;
								message.remindContent = insert.reserve2;
								break;
							}
						} while (!reader.isAtEnd());
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (contentStruct.seekField((short) 49)) {
					if (contentStruct.readLong() == app.getAccountCode()) {
						insert.reserve2 = "[有人悄悄@我]";
						insert.reserve = 9999L;
						message.remindContent = insert.reserve2;
					}
				}
			}
		} else if (header.attribClass == 0x28) {
			message.strContent = "我已通过您的好友申请!！";
		}

		// Header values are copied into insert here. Later changes to message.strContent reach
		// insert only where a case copies them explicitly. Values the switch writes to insert
		// override what was copied.
		insert.setYuxinValues(message, true);
		switch (header.media) {
		// Voice: field 9 gives the duration and field 306 the audio bytes, saved under the message
		// code.
		case 3:
			message.strContent = "语音";
			insert.strContent = message.strContent;
			insert.sType = 2;
			if (contentStruct.seekField((short) 9))
				insert.duration = contentStruct.readLong();
			if (contentStruct.seekField((short) 306)) {
				byte[] bytes = contentStruct.readBytes();
				saveRecvAudio(app, bytes, header.messageCode, 1);
			}

			break;

		case 4:
			message.strContent = "图片";
			insert.strContent = message.strContent;
			insert.sType = 1;

			// The image bytes in field 22 are saved only when the thumbnail tag is 1; otherwise
			// only the text and type are stored.
			if (header.tagThumb == 1) {
				if (contentStruct.seekField((short) 22)) {
					byte[] bytes = contentStruct.readBytes();
					saveRecvImage(app, bytes, header.messageCode, -1);
				}
			}
			break;
		case 6:
			message.strContent = "视频";
			insert.strContent = message.strContent;
			insert.sType = 3;

			// Tags mean different things per media kind; here 306 is a duration, while in the
			// voice case it holds audio bytes.
			if (contentStruct.seekField((short) 22)) {
				byte[] bytes = contentStruct.readBytes();
				saveRecvVideo(app, bytes, header.messageCode, -1);
			}
			if (contentStruct.seekField((short) 306)) {
				insert.duration = contentStruct.readLong();
			}
			if (contentStruct.seekField((short) 379)) {
				insert.size = contentStruct.readLong();
			}
			if (contentStruct.seekField((short) 9)) {
				insert.description = contentStruct.readString();
			}
			break;

		case 9:
			insert.sType = 7;
			// The text is stripped of brackets before the face lookup, so "[ok]" is looked up as
			// "ok". When no animation XML comes back, the type drops to 0 and the line is shown as
			// plain text.
			if (!TextUtils.isEmpty(insert.strContent)) {
				insert.description = FaceUtils.faceIconToAnimXml(ChatMessageDao.getFacePathByMean(app,
						insert.strContent.replace("[", "").replace("]", ""), 1));
				if (TextUtils.isEmpty(insert.description))
					insert.sType = 0;
			}
			break;

		case 8:
			message.strContent = "名片";
			insert.strContent = "";
			insert.sType = 4;

			// Field 52 is the card's account code, kept in duration. In session 27, latitude
			// records whether that code is a member of the room (1) or not (0).
			if (contentStruct.seekField((short) 52)) {
				insert.duration = contentStruct.readLong();
				if (message.sSession == 27)
					insert.latitude = QuanGroupDao.hasRoomMember(app, message.lGroup, insert.duration) ? 1 : 0;
			}

			if (contentStruct.seekField((short) 4))
				insert.strContent = contentStruct.readString();
			if (contentStruct.seekField((short) 9))
				insert.description = contentStruct.readString();
			break;
		case 11:
			insert.sType = 5;
			message.strContent = "";
			insert.duration = 0;
			// message.strContent is overwritten with the fixed location text at the end of this
			// case, while insert keeps the field-9 text read here.
			if (contentStruct.seekField((short) 9)) {
				message.strContent = contentStruct.readString();
				insert.strContent = message.strContent;
			}
			if (contentStruct.seekField((short) 353))
				insert.latitude = contentStruct.readLong();
			if (contentStruct.seekField((short) 352))
				insert.longitude = contentStruct.readLong();
			if (contentStruct.seekField((short) 45))
				insert.duration = contentStruct.readByte();
			// The local image path is put in description before the bytes in field 22 are saved
			// under the same message code.
			if (contentStruct.seekField((short) 22)) {
				insert.description = ChatParams.getRecvImg(app, header.messageCode + "", -1);
				byte[] bytes = contentStruct.readBytes();
				saveRecvImage(app, bytes, header.messageCode, -1);
			}
			message.strContent = "地图位置";
			break;
		case 12:
			insert.sType = 9;
			message.strContent = "";
			if (contentStruct.seekField((short) 24)) {
				message.strContent = contentStruct.readString();
				insert.strContent = message.strContent;
			}
			if (contentStruct.seekField((short) 307))
				insert.strTitle = contentStruct.readString();
			else
				insert.strTitle = "";
			if (contentStruct.seekField((short) 84))
				insert.description = contentStruct.readString();
			if (contentStruct.seekField((short) 331))
				insert.duration = contentStruct.readLong();
			if (contentStruct.seekField((short) 22)) {
				byte[] bytes = contentStruct.readBytes();
				byte[] head = new byte[8];
				// Images of 8 bytes or fewer are skipped entirely, leaving longitude and reserve2
				// as setYuxinValues left them. Longer ones are saved, and their third byte sets
				// longitude: a value of 2 gives 1, anything else gives 0.
				if (bytes.length > head.length) {
					System.arraycopy(bytes, 0, head, 0, head.length);
					saveRecvImage(app, bytes, header.messageCode, -1);

					if (head[2] == 2) {
						insert.longitude = 1;
					} else {
						insert.longitude = 0;
					}

					insert.reserve2 = ChatParams.getRecvImg(app, header.messageCode + "", -1); // 接收的图的本地路径
				}
			}
			break;
		case 10:
			// 保存鱼报
			message.strContent = "鱼报";
			insert.longitude = 0;
			insert.sType = 301;
			// Fields 307, 37 and 24 must be read before field 84, because their values are copied
			// onto the parsed article.
			if (contentStruct.seekField((short) 307)) {
				insert.strTitle = contentStruct.readString();
			}
			if (contentStruct.seekField((short) 37)) {
				insert.strContent = contentStruct.readString();
			}
			if (contentStruct.seekField((short) 25))
				insert.size = contentStruct.readLong();
			if (contentStruct.seekField((short) 24))
				insert.description = contentStruct.readString();
			if (contentStruct.seekField((short) 45))
				insert.latitude = contentStruct.readInt();
			if (contentStruct.seekField((short) 84)) {
				MessageParser articleMsgParser = new MessageParser(contentStruct);
				FishReport article = new FishReport();
				articleMsgParser.parseStruct(article);
				article.description = insert.description;
				article.content = insert.strContent;
				article.title = insert.strTitle;
				article.readState = 0;
				// 直接保存
				PaperRecordDao.saveMessageArticle(this.app, article);
				// The article's message code becomes duration, which keys the picture path for
				// field 22 below. When field 84 is absent, duration keeps its earlier value.
				insert.duration = article.lMessageCode;
			}
			if (contentStruct.seekField((short) 22)) {
				byte[] bytes = contentStruct.readBytes();
				String picPath = AppStorage.getPaperFilePath(app, insert.duration, 0);
				BitmapUtils.savePicFile(bytes, picPath, 150);
			}
			break;
		}

		// File messages (media or raw tag 1 or 2) carry a file record in field 17. It is linked
		// only when a pending acknowledgement row exists for this message code, and that row's
		// timestamp, sequence, category and size fill the record. The acknowledgement rows are
		// then deleted.
		if (header.tagMedia == 1 || header.tagMedia == 2
				|| header.tagRaw == 1 || header.tagRaw == 2) {
			if (contentStruct.seekField((short) 17)) {
				PairParser pairParser = new PairParser(contentStruct);
				FileRecord record = new FileRecord();
				pairParser.parseStruct(record);
				// 在数据库中查找下载请求中是否有该文件
				ExtendedRecord simple = TransmitRecordDao.queryAckByMessageCode(app, header.messageCode);
				if (simple != null) {
					record.messageCode = simple.timestamp;
					record.cast = simple.sequence;
					record.messageClass = simple.category;
					record.session = message.sSession;
					record.messageIndex = simple.size;
					TransmitRecordDao.insertRecordMsgLink(app, record);
					TransmitRecordDao.deleteAcksByMessageCode(app, simple.timestamp);
				}

			}
		}

		// Saving comes after every field is set. The alarm block below then reuses the same insert
		// object for an extra notice line, so it must run after the save.
		insert.isSend = 0;
		saveMessage(app, insert);

		if (header.attribAlarm == 1) { // 帐号异常提示，
			String name = getUserName(message.lSenderCode);
			if (name == null)
				name = "此";

			insert.isSend = 2;
			// The extra line keeps the original message code in duration so it can be tied back to
			// the saved message.
			insert.duration = message.lMessageCode; // 更新备注为消息ID
			insert.strContent = name + "帐号异常，如有敏感信息请谨慎处理!";
			insert.lMessageCode = message.lMessageCode;
			ChatMessageDao.insertChatMsgException(app, insert);
		}
	}

	/********** 加入群聊和退出群聊 **********/

	protected void notifyAck(YuxinMessage message, int from) {
		// Copies message into a new FaceChatMessage marked as a notice (isSend 2) and updates the
		// acknowledgement row with it.
		ChatMessage faceMessage = new FaceChatMessage();
		faceMessage.setYuxinValues(message, true);
		faceMessage.isSend = 2;

		ChatMessageDao.updateAckChatMsg(app, faceMessage);
	}

	/**
	 * Hook called at the end of handleNicknameChange with the new nickname and the member's code.
	 */
	protected void onMessageReceived(YuxinMessage message, String lable, long memberCode) {
	}

	protected void handleJoinRoom(String content) {
		// The delete flag is set to 1 before any field is read. Field 54 is the inviter and field
		// 55 the invitee. Either RoomSyncer call that fails sets errorCode to -9: addRoomMember
		// returning -1, or exitRoom returning nonzero.
		QuanGroupDao.updateGroupDeleteFlag(app, message.lGroup, 1);
		if (contentStruct.seekField((short) 8)) {
			String title = contentStruct.readString(); // 聊天室名
			if (title != null && title.trim().length() > 0)
				message.strTitle = title;
		}

		long inviter = 0;
		long invitee = 0;
		
		if (contentStruct.seekField((short) 54))
			inviter = contentStruct.readLong();
		if (contentStruct.seekField((short) 55))
			invitee = contentStruct.readLong();
		
		if (inviter != session.sessionId) {
			RoomSyncer sync = new RoomSyncer(app);
			int result = sync.addRoomMember(message.lGroup, inviter);
			if(result == -1) errorCode = -9;
		} else {
			RoomSyncer sync = new RoomSyncer(app);
			if(sync.exitRoom(message.lGroup) != 0) errorCode = -9;
		}

		// 成员标签：以 content 中 ";" 分隔的标签列表的下标
		byte index = -1;
		String tagString = "";
		if (contentStruct.seekField((short) 278))
			index = contentStruct.readByte();

		if (inviter != 0 && index != -1) {

			// Field 278 is an index into the ";"-separated content. For content "A;;C", index 2
			// gives "(C)", while index 1 (empty) or 5 (out of range) gives no tag. The member role
			// is still updated with the index in every case where the inviter and index are set.
			String[] split = content.split(";");
			if (split.length > index) {
				if (!split[index].equals("")) {
					tagString = "(" + split[index];
					tagString += ")";
				}
			}

			QuanGroupDao.updateMemberExtRole(app, message.lGroup, inviter, index);
			if (inviter == app.getAccountCode()) {
				QuanGroupDao.updateGroupAttrib(app, message.lGroup, (short) index);
			}
		}

		if (inviter == invitee) {
			// 自己加入
			setJoinWorkGroupText();
		} else {

			// The text puts the field-55 name first and the field-54 name with its tag after it.
			String dear = getDisplayName(message.lGroup, invitee);
			String opt = getDisplayName(message.lGroup, inviter);

			message.strContent = dear + "邀请" + opt + tagString + "进入聊天室";
		}

		message.updateYuxinList = 0;

		notifyAck(message, 2);

		// After the notice is written, a plain ChatMessage copy is used to reset the room's free
		// flag.
		ChatMessage insertMessage = new ChatMessage();
		insertMessage.setYuxinValues(message, true);
		ChatMessageDao.resetRoomFreeFlag(app, insertMessage);
	}

	protected void setJoinWorkGroupText() {
		message.strContent = "您加入工聊群";
	}

	protected void onRoomNameSet(String roomName) {
	}

	protected void handleLeaveRoom() {
		if (contentStruct.seekField((short) 8)) {
			String title = contentStruct.readString();
			if (!StringHelper.isBlank(title)) {
				message.strTitle = title;
			}
		}

		if (contentStruct.seekField((short) 313)) {
			// The field value minus one is stored only when the result is above zero, so 5 stores
			// 4 and 1 stores nothing.
			int groupNum = contentStruct.readInt() - 1;
			if (groupNum > 0)
				QuanGroupDao.updateGroupNum(app, message.lGroup, groupNum);
		}

		long quiter = 0;
		if (contentStruct.seekField((short) 54))
			quiter = contentStruct.readLong();

		if (quiter == 0) {
			message.strContent = "聊天室的群成员有更新";
		} else {
			String name = getDisplayName(message.lGroup, quiter);
			message.strContent = name + "离开了聊天室";
			onMemberLeft(name);
		}

		// 当自己移出时
		if (quiter == session.sessionId) {
			// Field 40 is read only when the leaving code matches the session id; a byte of 1
			// replaces the text with the owner-cleared notice.
			if (contentStruct.seekField((short) 40) && contentStruct.readByte() == 1)
				message.strContent = "群主清空了群成员";
		}

		// The notice line is written before any cleanup, so it keeps the room title and text read
		// above.
		ChatMessage insert1 = new FaceChatMessage();
		insert1.setYuxinValues(message, true);
		insert1.isSend = 2;

		ChatMessageDao.updateAckChatMsg(app, insert1);

		// When this account left, its list item and all room members are removed and the delete
		// flag is set to 3. A session-4 notice is also added, whose content is the room title, a
		// colon and the leave text, for example "Team:Bob离开了聊天室".
		if (quiter == app.getAccountCode()) {
			YuxinListHelper.deleteYuxinItemByCode(app, message.lGroup);
			// 清空群成员表
			QuanGroupDao.deleteAllRoomMembers(app, message.lGroup);
			QuanGroupDao.updateGroupDeleteFlag(app, message.lGroup, 3);

			YuxinMessage systemMessage = new YuxinMessage();
			systemMessage.setYuxinValues(message, true);
			systemMessage.sSession = 4;
			systemMessage.strTitle = "群消息通知";
			systemMessage.strContent = message.strTitle + ":" + systemMessage.strContent;
			ChatMessageDao.insertSystemMessage(app, systemMessage, 0);
			YuxinListHelper.updateYuxin(app, systemMessage, true);

			message.updateYuxinList = -1;
			ChatMessageDao.setRoomFree(app, insert1);
		} else if (quiter != 0) {
			// 删除某个成员
			QuanGroupDao.deleteRoomMember(app, message.lGroup, quiter);
		}

		onRoomEventCode(quiter);
	}

	protected void onMemberLeft(String name) {
	}

	protected final void handleAdminChange() {
		// 设置 管理员（包括取消管理员）
		long owner = QuanGroupDao.getGroupCreator(app, message.lGroup);
		String whose = null;
		// The creator is named "我" when it matches the session id, and "群主" when the stored
		// creator is 0.
		if (owner == session.sessionId) {
			whose = "我";
		} else {
			if (owner == 0)
				whose = "群主";
			else {
				whose = getDisplayName(message.lGroup, owner);
			}
		}

		long targetCode = 0;
		if (contentStruct.seekField((short) 54))
			targetCode = contentStruct.readLong();

		String whom = getDisplayName(message.lGroup, targetCode);

		boolean setOrCancel = true;
		// An int of 0 in field 45, or no field 45 at all, sets the administrator; any other value
		// cancels it. Each sets role 1 or 0, and the room flag as well when the target is this
		// account.
		if (contentStruct.seekField((short) 45))
			setOrCancel = 0 == contentStruct.readInt();

		if (setOrCancel) {
			message.strContent = whose + "设置" + whom + "为聊天室管理员";

			QuanGroupDao.updateMemberRole(app, message.lGroup, targetCode, 1);
			// 设置聊天室的标签属性
			if (targetCode == app.getAccountCode()) {
				QuanGroupDao.updateGroupFlag(app, message.lGroup, (byte) 1);
			}
		} else {
			message.strContent = whose + "取消" + " " + whom + " 的聊天室管理员权限";
			QuanGroupDao.updateMemberRole(app, message.lGroup, targetCode, 0);
			// 设置聊天室的标签属性
			if (targetCode == app.getAccountCode()) {
				QuanGroupDao.updateGroupFlag(app, message.lGroup, (byte) 0);
			}
		}

		notifyAck(message, 2);
	}

	protected final void handleRoomSetup() {
		// Each field present below overwrites strContent, so when several arrive the last one
		// checked wins: field 40 over 322, over 30, over 8. All broadcasts share one action and
		// are told apart by their extras, with the room code under "group", "code" or "groupCode".
		message.strContent = "聊天室有更新 ";
		String whose = getDisplayName(message.lGroup, header.receiverCode);

		if (contentStruct.seekField((short) 8)) {
			String title = contentStruct.readString(); // 聊天室名
			if (title != null && title.trim().length() > 0) {
				message.strTitle = title;
				message.strContent = whose + "修改聊天室名称为：" + title;

				QuanGroupDao.updateGroupName(app, message.lGroup, title, false);
				YuxinListHelper.updateYuxin(app, message, true);
			}

			// The name broadcast is sent whenever field 8 is present, even when the title is blank
			// and the room was not renamed.
			Intent name = new Intent("YuxinRoomSetupReceiver.action_room_setup");
			name.putExtra("name", title);
			name.putExtra("group", message.lGroup);
			app.sendBroadcast(name);
		}

		if (contentStruct.seekField((short) 30)) {
			message.strContent = whose + "修改了聊天室头像";

			TokenParser tokenParser = new TokenParser(contentStruct);
			Token token = new Token();
			tokenParser.parseStruct(token);

			// The avatar is stored only when the token has data, but the icon broadcast is sent
			// either way.
			if (token.data != null) { // 存储头像
				String path = AppStorage.getBasePath(app, message.lGroup);
				YuyouMgr.saveRadiusImage(path, token);
			}

			Intent icon = new Intent("YuxinRoomSetupReceiver.action_room_setup");
			icon.putExtra("icon", true);
			icon.putExtra("code", message.lGroup);
			app.sendBroadcast(icon);
		}

		if (contentStruct.seekField((short) 322)) {

			String sign = contentStruct.readString();
			message.strContent = whose + "修改聊天室签名为：" + sign;

			QuanGroupDao.updateGroupSign(app, sign, message.lGroup);
			Intent signature = new Intent("YuxinRoomSetupReceiver.action_room_setup");
			signature.putExtra("sign", sign);
			signature.putExtra("group", message.lGroup);
			app.sendBroadcast(signature);
		}

		if (contentStruct.seekField((short) 40)) {
			message.strContent = whose + "修改了聊天室的邀请权限";
			short attrib = (short) contentStruct.readByte();
			String tag = "roomSetup, attrib:" + attrib;

			Intent invitePerm = new Intent("YuxinRoomSetupReceiver.action_room_setup");
			invitePerm.putExtra("attr", attrib);
			invitePerm.putExtra("groupCode", message.lGroup);
			app.sendBroadcast(invitePerm);
		}

		onRoomNameSet(whose);
		notifyAck(message, 2);
	}

	protected final void handleDisband() {
		// 解散
		if (contentStruct.seekField((short) 8)) {
			String title = contentStruct.readString(); // 聊天室名
			if (title != null && title.trim().length() > 0)
				message.strTitle = title;
		}

		// Field 300 is the amount shared out; 0 or a missing field gives the plain disband text.
		int reward = 0;
		if (contentStruct.seekField((short) 300))
			reward = contentStruct.readInt();

		if (reward == 0) {
			message.strContent = "聊天室被解散!";
		} else {
			message.strContent = "聊天室被解散!您分得了公共账户下" + reward + "克鱼";
		}
		// Room rows are cleared before the notice lines are written: delete flag 3, the list item,
		// then all members.
		QuanGroupDao.updateGroupDeleteFlag(app, message.lGroup, 3);
		YuxinListHelper.deleteYuxinItemByCode(app, message.lGroup);
		QuanGroupDao.deleteAllRoomMembers(app, message.lGroup); // 清空群成员表

		// insert1 copies message before message is rewritten below. The room line therefore keeps
		// the original title and content.
		ChatMessage insert1 = new ChatMessage();
		insert1.setYuxinValues(message, true);
		insert1.isSend = 2;

		ChatMessageDao.updateAckChatMsg(app, insert1);

		ChatMessageDao.setRoomFree(app, insert1);

		// 保存消息
		message.sSession = 4;
		message.strContent = message.strTitle + ":" + message.strContent;
		message.strTitle = "群消息通知";
		ChatMessageDao.insertSystemMessage(app, message, 0);
		ChatMessageDao.setRoomFree(app, insert1);

		message.updateYuxinList = -1;
		YuxinListHelper.updateYuxin(app, message, true);
	}

	// 更新群昵称的接受处理
	protected final void handleNicknameChange() {
		// An empty or blank field 8 is treated as a nickname reset and stored as given. A change
		// by this session is worded with "我", and any other member by the nickname that
		// getNickname returns.
		String nick = "";
		if (contentStruct.seekField((short) 8))
			nick = contentStruct.readString();

		if (StringHelper.isBlank(nick)) { // 重置昵称
			String whose = getNickname(header.receiverCode);

			message.strContent = whose + "修改了群里的昵称";
		} else {
			if (header.receiverCode != session.sessionId) {
				String whose = getNickname(header.receiverCode);
				message.strContent = whose + "修改了群里的昵称为：" + nick;
			} else
				message.strContent = "我修改了群里的昵称为:" + nick;
		}

		RoomSyncer sync = new RoomSyncer(app);
		// The member is added through RoomSyncer before the stored name is updated. The broadcast
		// that follows carries the member code, the new name and the room code to any name cache
		// receiver.
		sync.addRoomMember(message.lGroup, header.receiverCode);

		QuanGroupDao.updateMemberName(app, message.lGroup, header.receiverCode, nick);

		ChatMessage insert1 = new FaceChatMessage();
		insert1.setYuxinValues(message, true);
		insert1.isSend = 2;

		ChatMessageDao.updateAckChatMsg(app, insert1);

		// 发出 更新数据 的广播
		Intent namecache = new Intent("com.cytanix.util.chat.broadcast.NameCacheUpdateRecv");
		namecache.putExtra("code", header.receiverCode);
		namecache.putExtra("name", nick);
		namecache.putExtra("group", message.lGroup);
		app.sendBroadcast(namecache);

		onMessageReceived(message, nick, header.receiverCode);
	}
}
