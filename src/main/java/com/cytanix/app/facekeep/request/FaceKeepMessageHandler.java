/*
 * Turns an incoming group-room record into a YuxinMessage and applies its side effects to local
 * storage. pause() reads the inherited header, fills this.message, and dispatches on messageType.
 * Most types go to inherited handlers or ChatMessageHandler. Types 6, 221 and 226 are decoded here
 * by calling contentStruct.seekField for a tag and then reading its value; a read only follows a
 * successful seek. Their results go to FaceKeepHelper, QuanGroupDao and broadcasts. Afterwards the
 * chat list entry is refreshed unless updateYuxinList is set, and the transmit record for the
 * header's message code is settled by errorCode.
 */
package com.cytanix.app.facekeep.request;

import android.content.Intent;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.facekeep.FishResources;
import com.cytanix.app.message.ChatMessageHandler;
import com.cytanix.app.message.GroupRoomMessageHandler;
import com.cytanix.app.message.MessageOperation;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.FaceKeepMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FaceKeepHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.fishorder.FishOrder;
import com.cytanix.util.struct.fishorder.FishOrderParser;
import com.cytanix.util.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Handles facekeep room records, dispatching on header.messageType, and stores them under session 13.
 */
public final class FaceKeepMessageHandler extends GroupRoomMessageHandler {

	/**
	 * Record supplied at construction; its level is the base for converting the message timestamp
	 * to a date string.
	 */
	private ExtendedRecord msg;
	private final String pushTag = "OperationFacekeepPush";
	
	public FaceKeepMessageHandler(CytanixApplication app, MessageOperation operation, ExtendedRecord data) {
		super(app, operation);
		msg = data;
	}

	@Override
	protected void saveMessage(CytanixApplication app, ChatMessage messages) {
		
		// The cast requires a FaceKeepMessage; session is forced to 13 before the ack update.
		messages.sSession = 13;
		FaceKeepHelper.updateAckMessage(app, (FaceKeepMessage) messages, 0);
	}

	@Override
	protected void notifyAck(YuxinMessage yuxin, int act) {
		FaceKeepMessage faceKeepMessage = new FaceKeepMessage();
		faceKeepMessage.setYuxinValues(yuxin, true);
		// isSend 2 is what this file gives to notice rows, while case 226 uses 1 for the current
		// account's fish messages and 0 for others.
		faceKeepMessage.isSend = 2;
		faceKeepMessage.sSession = 13;
		ChatMessageDao.updateAckChatMsg(app, faceKeepMessage);
	}

	/**
	 * Only group messages (header session 2) are parsed. The ack cleanup at the end runs for every record, and
	 * the method always returns true.
	 */
	public boolean pause() {
		

		// The record's header session decides whether anything is parsed. Records with other
		// sessions skip straight to the ack handling at the end.
		switch (header.session) {
		case 2:
			this.message = new YuxinMessage();
			this.message.chatType = header.packageId;
			this.message.lMessageCode = header.messageCode;
			this.message.lSenderCode = header.senderCode;
			this.message.sSession = 13;
			this.message.lGroup = header.receiverCode;
			this.message.strTitle = getDisplayText(this.message.lGroup);
			// This placeholder stays as the content unless a branch below overwrites it.
			this.message.strContent = "未处理的消息类型:" + header.messageType;
			String sessionLog = "getMsg session:" + this.message.sSession;
			// The timestamp comes from the message code through BitFields.getBits8 and is
			// converted with msg.level. If parsing fails, the current local time is used instead.
			int ts = BitFields.getBits8(header.messageCode); 
			try {
				this.message.strDate = DateUtils.timestampToDateTimeWithBase(ts, msg.level);
			} catch (ParseException e) {
				String errorLog = "get msg " + e.toString();
				this.message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
			}
			switch (header.messageType) {
			case 1:
			case 2:
				handleContent(new FaceKeepMessage());
				break;
			case 3:
				handleContent(new FaceKeepMessage());
				break;
			case 4:
				handleJoinRoom("顾客;服务员");
				this.message.sysNotice = 1;
				break;
			case 207:
			case 202:
				handleJoinRoom("顾客;服务员");
				this.message.sysNotice = 1;
				break;
			case 6: // 答复消息
			{
				if (contentStruct.seekField((short) 288))
					contentStruct.readInt();
				long messageCode = 0;
				// Field 397 names an earlier message, which is deleted locally.
				if (contentStruct.seekField((short) 397)) {
					messageCode = contentStruct.readLong();
					
					FaceKeepHelper.deleteMessage(app, messageCode);
				}
				// Reply text is stored only when tagSubitTxt is 1 and field 9 exists. Field 52, if
				// present and nonzero, names the answered message, whose answer is set to 0.
				if (header.tagSubitTxt == 1 && contentStruct.seekField((short) 9)) {
					this.message.strContent = contentStruct.readString();
					messageCode = 0;
					if (contentStruct.seekField((short) 52)) {
						messageCode = contentStruct.readLong();
					}
					if (messageCode != 0) {
						FaceKeepMessage message = new FaceKeepMessage();
						message.lMessageCode = messageCode;
						FaceKeepHelper.updateAnswer(app, 0, message);
					}
					
					FaceKeepMessage uiMessage = new FaceKeepMessage();
					uiMessage.setYuxinValues(this.message, true);
					uiMessage.isSend = 2;
					FaceKeepHelper.updateAckMessage(app, uiMessage, 0);
				}
			}
				break;
			case 7:
				new ChatMessageHandler(app).handleChatMessage(contentStruct, this.message, header);
				break;
			case 12:
				handleOwnerChange(contentStruct, this.message);
				break;
			case 200:
				handleNicknameChange();
				this.message.sysNotice = 1;
				break;
			case 201:
				handleRoomSetup();
				this.message.sysNotice = 1;
				break;
			case 203:
				handleLeaveRoom();
				this.message.sysNotice = 1;
				break;
			case 204:
				handleDisband();
				this.message.sysNotice = 1;
				break;
			case 206:
				handleAdminChange();
				this.message.sysNotice = 1;
				break;
			case 216: 
				new ChatMessageHandler(app).handleSentFish(contentStruct, this.message);
				break;
			case 217:
				new ChatMessageHandler(app).sendFishGift(app, contentStruct, this.message);
				break;
			case 218:
				new ChatMessageHandler(app).handleAwardSignUp(contentStruct, this.message);
				break;
			case 219:
				new ChatMessageHandler(app).handleAwardCountUpdate(contentStruct, this.message);
				break;
			case 912:
				new ChatMessageHandler(app).handleGrabResult(contentStruct, this.message);
				break;
			// Appointment needs both the member code (field 54) and the role (field 278). If
			// either is absent, dst stays 0 or status stays -1, and nothing is written.
			case 221: {// 任命成员
				long dst = 0;
				if (contentStruct.seekField((short) 54)) {
					dst = contentStruct.readLong();
				}
				int status = -1;
				if (contentStruct.seekField((short) 278)) {
					status = contentStruct.readInt();
				}
				String logMessage = "facework_Position  lMemberCode:" + dst + ",iRole:" + status;
				if ((dst != 0) && (status != -1)) {
					
					String name = getDisplayName(this.message.lGroup, dst);
					String role = "";
					// Role 0 maps to "熟客" and 1 to "服务员". Any other status leaves role empty, so
					// the text ends in "被任命为".
					switch (status) {
					case 0:
						role = "熟客";
						break;
					case 1:
						role = "服务员";
						break;
					}
					FaceKeepMessage message = new FaceKeepMessage();
					message.setYuxinValues(this.message, true);
					message.isSend = 2;
					message.lGroup = this.message.lGroup;
					message.strContent = name + "被任命为" + role;
					message.lMessageCode = header.messageCode;
					
					QuanGroupDao.updateMemberExtRole(app, this.message.lGroup, dst, status);
					// When the appointee is the current account, the group's own attribute is also
					// updated with the new role.
					if (dst == app.getAccountCode()) {
						QuanGroupDao.updateGroupAttrib(app, this.message.lGroup, (short) status);
					}
					
					this.message.strContent = name + "被任命为" + role;
					
					// Only for groups whose stored creator is 0, the room is resynced: a nonzero
					// group status joins the room fully, and 0 exits it.
					if (QuanGroupDao.getGroupCreator(app, this.message.lGroup) == 0) {
						RoomSyncer syncer = new RoomSyncer(app);
						if (QuanGroupDao.getGroupStatus(app, this.message.lGroup) != 0) {
							syncer.joinRoomFull(this.message.lGroup);
						} else {
							syncer.exitRoom(this.message.lGroup);
						}
					}
					
					FaceKeepHelper.updateAckMessage(app, message, 0);
					
					String currentActivity = AppStateManager.getCurrentActivity(app);
					// The "positionChange" broadcast is sent only when the appointee is the
					// current account, the facekeep chat activity is in front, and it shows this
					// same group.
					if ((dst == app.getAccountCode()) && currentActivity.equals(app.getResources().getString(R.string.chat_activity_class_facekeep)) 
							&& this.message.lGroup == AppStateManager.getGroupId(app)) {
						Intent intent = new Intent("positionChange");
						intent.putExtra("role", status);
						app.getApplicationContext().sendBroadcast(intent);
					}
				}
			}
				break;
			case 226: {
				int action = -1;
				// action defaults to -1 when field 288 is absent, which matches none of the cases
				// below.
				if (contentStruct.seekField((short) 288))
					action = contentStruct.readInt();
				long messageCode = 0;
				if (contentStruct.seekField((short) 397))
					messageCode = contentStruct.readLong();
				
				// This delete runs even when field 397 is absent, in which case the code is 0.
				FaceKeepHelper.deleteMessage(app, messageCode);
				
				// A fish order (field 18) produces a "发送了<fish>" row. isSend is 1 when the current
				// account sent it and 0 otherwise.
				if (contentStruct.seekField((short) 18)) {
					FishOrder order = new FishOrder();
					FishOrderParser fishOrderParser = new FishOrderParser(contentStruct);
					fishOrderParser.parseStruct(order);
					
					FaceKeepMessage uiMessage = new FaceKeepMessage();
					this.message.strContent = "发送了" + FishResources.getFishName(order.typeA);
					uiMessage.setYuxinValues(this.message, true);
					uiMessage.bAction = order.typeA;
					uiMessage.strDesc = order.text;
					uiMessage.param = action;
					if (app.getAccountCode() == this.message.lSenderCode) {
						uiMessage.isSend = 1;
					} else {
						uiMessage.isSend = 0;
					}
					// sType depends on action. 1 and 3 give 403. 2 gives 403 only for typeA 21 or
					// 22 and 401 otherwise, e.g. action 2 with typeA 23 gives 401. 3 also sets
					// lineCode from the group via BitFields.clearLow, with that group's name.
					// Other actions leave sType unset.
					switch (action) {
					case 1:
						uiMessage.sType = 403;
						break;
					case 2:
						switch (order.typeA) {
						case 21:
						case 22:
							uiMessage.sType = 403;
							break;
						default:
							uiMessage.sType = 401;
							break;
						}
						break;
					case 3:
						uiMessage.sType = 403;
						uiMessage.lineCode = BitFields.clearLow(this.message.lGroup);
						uiMessage.lineName = getGroupName(uiMessage.lineCode);
						break;
					}
					
					
					FaceKeepHelper.updateAckMessage(app, uiMessage, 0);
				}
				
				switch (action) {
				case 4:// 领取
					
					// Field 52 is the envelope message being claimed, 368 is the issuer, and 300
					// is how many remain. Missing values default to 0, 0 and -1.
					long ansid = 0;
					if (contentStruct.seekField((short) 52)) {
						ansid = contentStruct.readLong();
					}
					long senderCode = 0;
					if (contentStruct.seekField((short) 368)) {
						senderCode = contentStruct.readLong();
					}
					int orderCountLeft = -1;
					if (contentStruct.seekField((short) 300)) {
						orderCountLeft = contentStruct.readInt();
					}
					
					String name = getDisplayName(this.message.lGroup, header.senderCode); // 发起领取的人
					
					if (senderCode != 0) {
						// 剩余个数不大于0时，把答复状态改为不可领
						if (orderCountLeft <= 0) {
							FaceKeepMessage message = new FaceKeepMessage();
							message.lMessageCode = ansid;
							FaceKeepHelper.updateAnswer(app, 0, message);
						}
						String fname = getDisplayName(this.message.lGroup, senderCode); // 发放的人
						
						FaceKeepMessage message = new FaceKeepMessage();
						message.lMessageCode = ansid;

						byte bAction = -1;// 被领取的鱼的类型
						if (contentStruct.seekField((short) 87)) {
							bAction = contentStruct.readByte();
						}
						String fishName = FishResources.getFishName(bAction);
						this.message.strContent= name + "领取了" + fname + "发放的" + fishName;
						// If the claimer is the current account, the envelope is closed whenever
						// ansid is known. For others it is closed only if field 95 is present.
						if (this.message.lSenderCode == app.getAccountCode()) {
							if (ansid != 0) {
								FaceKeepHelper.updateAnswer(app, 0, message);
							}
						} else {
							if (contentStruct.seekField((short) 95)) {
								FaceKeepHelper.updateAnswer(app, 0, message);
							}
						}
						
						FaceKeepMessage uiMessage = new FaceKeepMessage();
						uiMessage.setYuxinValues(this.message, false);
						uiMessage.isSend = 2;
						uiMessage.strContent = this.message.strContent;
						FaceKeepHelper.updateAckMessage(app, uiMessage, 0);
					} else {
						// With no issuer code, no notice row is written. The envelope answer is
						// set to 0 when ansid is known, and the incoming record itself is deleted.
						FaceKeepMessage message = new FaceKeepMessage();
						message.sType = 403;
						message.lMessageCode = ansid;
						message.lineCode = header.senderCode;
						message.lineName = name;
						
						byte bAction = -1;// 被领取的鱼的类型
						if (contentStruct.seekField((short) 87)) {
							bAction = contentStruct.readByte();
						}
						String fishName = FishResources.getFishName(bAction);
						this.message.strContent = fishName;
						
						if (ansid != 0) {
							FaceKeepHelper.updateAnswer(app, 0, message);
						}
						
						FaceKeepHelper.deleteMessage(app, header.messageCode);
					}
					break;
				}
			}
				break;
			default:
				// Unlisted message types are handed to retryOperation.
				retryOperation();
				break;
			}
			String updateLog = "getMsg session2 begin update:" + this.message.sSession;
			String contentLog = "内容:" + this.message.strContent;
			// An updateYuxinList of 0 means the chat list entry is updated and the chat
			// notification step runs.
			if (this.message.updateYuxinList == 0) {
				YuxinListHelper.updateYuxin(app, this.message, true);
				notifyChatIfEnabled();
			}
		}
		// A nonzero errorCode is stored against the message code; zero removes its pending ack
		// rows.
		if (errorCode != 0) {
			TransmitRecordDao.updateAckStatus(app, header.messageCode, errorCode);
		} else {
			TransmitRecordDao.deleteAcksByMessageCode(app, header.messageCode);
		}
		return true;
	}

	@Override
	protected void setJoinWorkGroupText() {
		// Text for the join notice in a facekeep group.
		this.message.strContent = "您加入熟客群";
	}
}
