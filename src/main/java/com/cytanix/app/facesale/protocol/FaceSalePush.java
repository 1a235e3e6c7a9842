/*
 * Decodes face-sale pushes one at a time in pause. For session 2 it builds a base YuxinMessage
 * from the inherited header, lets the message type choose a decoder over the tagged fields of
 * contentStruct, then resets the session to 9 and refreshes the conversation list. Many decoders
 * delete the face-sale row keyed by field 397 before storing its replacement through
 * FaceSaleHelper. The overridden members give shared join, room and ack handling the face-sale
 * session 9, face-sale rows and face-sale texts. Every call ends by settling the TransmitRecordDao
 * entry for the push according to errorCode.
 */
package com.cytanix.app.facesale.protocol;

import android.content.Context;
import android.content.Intent;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.facesale.FaceSaleUtils;
import com.cytanix.app.message.ChatMessageHandler;
import com.cytanix.app.message.GroupRoomMessageHandler;
import com.cytanix.app.message.MessageOperation;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FaceSaleHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.TransmitRecordDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.fishorder.FishNotice;
import com.cytanix.util.struct.fishorder.FishNoticeParser;
import com.cytanix.util.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Handles face-sale group pushes. It decodes the payload by message type, writes face-sale rows and the
 * conversation list, then settles the transmit ack record.
 */
public final class FaceSalePush extends GroupRoomMessageHandler {

    private final String typeName = "OperationFacesalePush";
    /**
     * Only its level is used, as the base when turning the header's message code into a date
     * string.
     */
    private ExtendedRecord pushInfo;

	/**
	 * pushInfo must be non-null before a session-2 push is decoded, because pause reads
	 * pushInfo.level.
	 */
	public FaceSalePush(CytanixApplication app, MessageOperation opera, ExtendedRecord pushInfo) {
		super(app, opera);
		this.pushInfo = pushInfo;
	}
	
	@Override
	protected final void saveMessage(CytanixApplication app, ChatMessage message) {
		// Forces session 9 so the message is stored as a face-sale row.
		message.sSession = 9;
		FaceSaleHelper.updateAckMessage(app, (FaceSaleMessage) message, 0L);
	}
	
	@Override
	protected final void notifyAck(YuxinMessage values, int type) {
        // Builds a fresh face-sale message from the acknowledged values, marks it isSend 2 in
        // session 9 and hands it to ChatMessageDao.updateAckChatMsg.
        FaceSaleMessage s = new FaceSaleMessage();
        s.setYuxinValues(values, true);
        s.isSend = 2;
        s.sSession = 9;
        ChatMessageDao.updateAckChatMsg(app, s);
	}

	/**
	 * Always returns true. Only session 2 is decoded; for any other session the method goes
	 * straight to settling the transmit record. header and contentStruct must already hold the
	 * parsed push.
	 */
	public final boolean pause() {
		
		switch (header.session) {
        case 2: 
            message = new YuxinMessage();
            // Header fields fill the base message: packageId as chat type, messageCode as its key,
            // senderCode as sender and receiverCode as the group.
            message.chatType = header.packageId;
            message.lMessageCode = header.messageCode;
            message.lSenderCode = header.senderCode;
            message.sSession = 9;
            message.lGroup = header.receiverCode;
        	// The title is the group's display text. The content starts as an unhandled-type
        	// notice carrying the numeric type, and stays so unless a decoder below replaces
        	// strContent.
        	message.strTitle = getDisplayText(message.lGroup);
            message.strContent = "未处理的消息类型:" + header.messageType;
            String log = "getMsg session:" + message.sSession;
            
            // The date comes from the value BitFields.getBits8 takes from the message code,
            // converted with pushInfo.level as base. A ParseException falls back to the local time
            // in yyyy-MM-dd HH:mm:ss.
            int date = BitFields.getBits8(header.messageCode);
            try {
                message.strDate = DateUtils.timestampToDateTimeWithBase(date, pushInfo.level);
            } catch (ParseException e) {
                String err = "get msg " + e.toString();
                message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
            }
            
            // The message type picks the payload layout. Unlisted values go to retryOperation and get no
            // subtype text.
            switch (header.messageType) {
                case 1:
                case 2:
            	case 3:	
                	// The three ordinary content types share one path and are decoded into a new
                	// FaceSaleMessage.
                	handleContent(new FaceSaleMessage());
                    break;
                case 4:
                case 202:
                case 207:
                    // Join-type pushes pass the two role labels used in room text. Like the other
                    // room events below, they are flagged as system notices with sysNotice 1.
                    handleJoinRoom("顾客;服务员");
                    message.sysNotice = 1;
                    break;
                case 6: {
                    // Field 87 is read when present but its byte is not kept. Field 397 names a
                    // face-sale row to delete.
                    if (contentStruct.seekField((short) 87)) {
                        contentStruct.readByte();
                    }
                    if (contentStruct.seekField((short) 397)) {
                        long timestamp = contentStruct.readLong();
                        FaceSaleHelper.deleteMessage(app, timestamp);
                    }
                    // Only when the header flags submitted text does field 9 replace the content.
                    // A copy of the message marked isSend 2 is then stored as a face-sale row.
                    if (header.tagSubitTxt == 1 && contentStruct.seekField((short) 9)) {
                        String text = contentStruct.readString();
                        FaceSaleMessage textMsg = new FaceSaleMessage();
                        message.strContent = text;
                        textMsg.setYuxinValues(message, true);
                        textMsg.isSend = 2;
                        FaceSaleHelper.updateAckMessage(app, textMsg, 0L);
                    }
                    break;
                }
                case 7:
                	// Chat payloads are handed to ChatMessageHandler together with the header.
                	new ChatMessageHandler(app).handleChatMessage(contentStruct, message, header);
                	break;
                case 12:
                	handleOwnerChange(contentStruct, message);
                    break;
                case 200:
                    handleRoomSetup();
                    message.sysNotice = 1;
                    break;
                case 201:
                	handleAdminChange();
                	message.sysNotice = 1;
                	break;
                case 203:
                	handleLeaveRoom();
                	message.sysNotice = 1;
                	break;
                case 204:
                	handleNicknameChange();
                	message.sysNotice = 1;
                	break;
                // Award sign-up, fish gift, sent fish and grab result payloads are each handed to
                // ChatMessageHandler with the message to fill.
                case 206:
                    handleDisband();
                    message.sysNotice = 1;
                    break;
                case 216:	
                	new ChatMessageHandler(app).handleAwardSignUp(contentStruct, message);
                	break;
                case 217:
                	new ChatMessageHandler(app).sendFishGift(app, contentStruct, message);
                    break;
                case 218:
        			new ChatMessageHandler(app).handleSentFish(contentStruct, message);
                	break;	
                case 219:	
        			new ChatMessageHandler(app).handleGrabResult(contentStruct, message);
        			break;	
                case 221:
                	// Role assignment: field 54 gives the member and field 278 the role. The
                	// defaults 0 and -1 mean the field was absent, so nothing is written unless
                	// both arrive.
                	int role = -1;
                	long lMemberCode = 0;
                	if (contentStruct.seekField((short) 54)) {
						lMemberCode = contentStruct.readLong();
					}
                	if (contentStruct.seekField((short) 278)){
                		role = contentStruct.readInt();
                	}
                	String roleStr = "";
                	log = "facework_Position  lMemberCode:" + lMemberCode + ",iRole:" + role;
                	//执行任命动作
        			if(lMemberCode != 0 && role != -1){
        				//被任命者名字
        				String memberName = getDisplayName(message.lGroup, lMemberCode);
        				// Example: role 1 yields the content '<name>被任命为服务员'. Any role other than
        				// 0 or 1 leaves an empty label, giving '<name>被任命为'.
        				switch (role) {
						case 0:
							roleStr = "顾客";
							break;
						case 1:
							roleStr = "服务员";
							break;
						}
        				// The face-sale row takes the push's own message code as its key. After it
        				// is stored, the member's extended role is saved for the group.
        				FaceSaleMessage faceMsg = new FaceSaleMessage();
						faceMsg.setYuxinValues(message, true);
						faceMsg.isSend = 2;
						faceMsg.lGroup = message.lGroup;
						faceMsg.strContent = memberName+"被任命为"+roleStr;
						faceMsg.lMessageCode = header.messageCode;
						FaceSaleHelper.updateAckMessage(app, faceMsg, 0L);
        				QuanGroupDao.updateMemberExtRole(app, message.lGroup, lMemberCode, role);
        				//如果任命的是自己，则更新该群的信息
        				if (lMemberCode == app.getAccountCode()) {
        					QuanGroupDao.updateGroupAttrib((Context) app, message.lGroup, (short)role);
						}
        				message.strContent = memberName+"被任命为"+roleStr;

        				log = "facework_Position  "+memberName+"被任命为"+roleStr;
        				//更新页面
        				if(AppStateManager.getCurrentActivity(app).equals(app.getResources().getString(R.string.chat_activity_class_facesale)) && message.lGroup == AppStateManager.getGroupId(app)){
        					// The broadcast carries the member code and role. It goes out only
        					// while the face-sale chat activity is showing this same group.
        					Intent it = new Intent("salePositionChange");
        					it.putExtra("code", lMemberCode);
        					it.putExtra("role", role);
        					app.getApplicationContext().sendBroadcast(it);
        				}
        			}
                break;
                case 225:
                    // groupCode is the group used for every member-name lookup below; accountCode is the
                    // current user.
                    long groupCode = header.receiverCode;
                    long accountCode = app.getAccountCode();
                    long linkCode = 0;
                    long messageCode = 0;
                    int answer = 0;
                    // Field 397 gives the row that most answer branches delete before writing its
                    // replacement. Field 288 gives the answer code that picks the branch; when it
                    // is absent the code is 0, which matches no case.
                    if (contentStruct.seekField((short) 397)) {
                        messageCode = contentStruct.readLong();
                    }
                    if (contentStruct.seekField((short) 288)) {
                        answer = contentStruct.readInt();
                    }
                    switch (answer) {
                        case 1:
                        case 5:
                            // Answers 1 and 5 carry a fish notice in field 18, and nothing is
                            // written without it. The row is marked outgoing (isSend 1, state 0)
                            // when the current account sent it, and incoming (isSend 0) otherwise.
                            if (contentStruct.seekField((short) 18)) {
                                FishNotice notice = new FishNotice();
                                new FishNoticeParser(contentStruct).parseStruct(notice);
                                FaceSaleMessage s4 = new FaceSaleMessage();
                                s4.StrGoal = notice.textC;
                                if (app.getAccountCode() == message.lSenderCode) {
                                    s4.state = 0;
                                    s4.isSend = 1;
                                } else {
                                    s4.isSend = 0;
                                }
                                String lSendName = getDisplayName(groupCode, message.lSenderCode);
                                s4.senderName = lSendName;
                                message.strContent = "发送了" + FaceSaleUtils.fishName((int)notice.typeA);
                                s4.setYuxinValues(message, true);
                                // notice.time is also used as a member code. Values above 100 are
                                // looked up, and their display name is stored as robName.
                                if (notice.time > 100) {
                                    s4.robName = getDisplayName(groupCode, notice.time);
                                }
                                if (contentStruct.seekField((short) 90)) {
                                    s4.iMoney = contentStruct.readShort();
                                }
                                s4.setFacespotBoard(notice, FaceSaleUtils.getFishGroup(notice.typeA), true);
                                // The previous row under field 397's code is removed before the
                                // updated notice is stored.
                                FaceSaleHelper.deleteMessage(app, messageCode);
                                FaceSaleHelper.updateAckMessage(app, s4, 0L);
                            }
                            break;
                        case 2:
                            // Answer 2 is a catch result. Field 52 links to the original row,
                            // field 87 gives the kind that selects the handling, and field 54
                            // gives a member code kept in time.
                            linkCode = 0;
                            if (contentStruct.seekField((short) 52)) {
                                linkCode = contentStruct.readLong();
                            }
                            byte kind = 0;
                            if (contentStruct.seekField((short) 87)) {
                                kind = contentStruct.readByte();
                            }
                            long time = 0;
                            if (contentStruct.seekField((short) 54)) {
                                time = contentStruct.readLong();
                            }                            
                            String catchMessage = FaceSaleUtils.fishCatchMessage(kind);
                            long robCode = header.senderCode;
                            // The header sender is recorded as robber on the linked row before the
                            // kind switch. The first kind group records it again.
                            if (linkCode != 0) {
                                FaceSaleHelper.updateRob(app, linkCode, robCode, getDisplayName(groupCode, robCode));
                            }
                            
                            FaceSaleHelper.deleteMessage(app, messageCode);
                            // Example: kind 16 from sender A with field 54 = B stores 'A获得了B的'
                            // plus noticeNames[16]. Kinds outside the listed cases get only the
                            // rob update and the deletion above.
                            switch (kind) {                             
                                case 16:
                                case 33:
                                case 34:
                                case 40:
                                	if(robCode != 0 && linkCode != 0){
                                		FaceSaleHelper.updateRob(app, linkCode, robCode, getDisplayName(groupCode, robCode));
                                	}
                                    FaceSaleHelper.updateAnswer(app, linkCode, answer, catchMessage);
                                    FaceSaleMessage s6 = new FaceSaleMessage();
                                    s6.setYuxinValues(message, true);
                                    s6.isSend = 2;
                                    s6.strContent = getDisplayName(groupCode, message.lSenderCode) + "获得了" + getDisplayName(groupCode, time) +
                                            "的" + FishNotice.noticeNames[kind];
                                    FaceSaleHelper.updateAckMessage(app, s6, 0L);
                                    message.strContent = s6.strContent;
                                    break;
                                // Kind 23 needs field 18, and the notice's typeA is overwritten
                                // with the kind. The final conversation text names the field-54
                                // member as receiver and the sender as owner, the reverse of the
                                // other kinds.
                                case 23:
                                    if (contentStruct.seekField((short) 18)) {
                                        if (linkCode != 0) {
                                            FaceSaleHelper.updateAnswer(app, linkCode, answer, catchMessage);
                                        }
                                        FishNotice notice = new FishNotice();
                                        new FishNoticeParser(contentStruct).parseStruct(notice);
                                        FaceSaleMessage s9 = new FaceSaleMessage();
                                        if (app.getAccountCode() == message.lSenderCode) {
                                            s9.state = 0;
                                            s9.isSend = 1;
                                        } else {
                                            s9.isSend = 0;
                                        }
                                        s9.StrGoal = notice.textC;
                                        notice.typeA = kind;
                                        s9.bAction = kind;
                                        long timeCode = notice.time;
                                        // A zero notice.time gives an empty name for the
                                        // answer-and-rob update. linkName is set only for values
                                        // above 100, so values 1 to 100 get a looked-up name but
                                        // no linkName.
                                        String timeName = (timeCode != 0) ? getDisplayName(groupCode, timeCode) : "";
                                        message.strContent = notice.textB;
                                        s9.setYuxinValues(message, true);
                                        if (notice.time > 100) {
                                            s9.linkName = getDisplayName(groupCode, notice.time);
                                        }
                                        s9.setFacespotBoard(notice, FaceSaleUtils.getFishGroup(kind), true);
                                        FaceSaleHelper.deleteMessage(app, messageCode);
                                        FaceSaleHelper.updateAckMessage(app, s9, 0L);
                                        // The answer and rob details are keyed by s9's message
                                        // code here, not by linkCode.
                                        FaceSaleHelper.updateAnswerAndRob(app, s9.lMessageCode, answer, catchMessage, timeCode, timeName);
                                        message.strContent = getDisplayName(groupCode, time) + "获得了" + getDisplayName(groupCode, message.lSenderCode) + "的" + FishNotice.noticeNames[kind];
                                    }
                                    break;
                                case 32:
                                case 42:
                                	// The answer is recorded when the current user is the robber,
                                	// and again when field 88 holds 32, with an absent field read
                                	// as 0. Both conditions can hold, so the same answer can be
                                	// written twice.
                                	if(robCode == accountCode){
                                		FaceSaleHelper.updateAnswer(app, linkCode, answer, catchMessage);
                                	}
                                    if ((contentStruct.seekField((short) 88) ? contentStruct.readByte() : (byte) 0) == 32) {
                                        FaceSaleHelper.updateAnswer(app, linkCode, answer, catchMessage);
                                    }
                                    FaceSaleMessage s10 = new FaceSaleMessage();
                                    s10.setYuxinValues(message, true);
                                    s10.isSend = 2;
                                    s10.strContent = getDisplayName(groupCode, message.lSenderCode) + "获得了" + getDisplayName(groupCode, time) +
                                            "的" + FishNotice.noticeNames[kind];
                                    FaceSaleHelper.updateAckMessage(app, s10, 0L);
                                    message.strContent = s10.strContent;
                                    break;
                                case 35:
                                case 36:
                                case 37:
                                case 38:
                                case 39:
                                	// Kinds 35 to 39 record the answer with no check, even when
                                	// linkCode stayed 0.
                                	FaceSaleHelper.updateAnswer(app, linkCode, answer, catchMessage);
                                    FaceSaleMessage s7 = new FaceSaleMessage();
                                    s7.setYuxinValues(message, true);
                                    s7.isSend = 2;
                                    s7.strContent = getDisplayName(groupCode, message.lSenderCode) + "获得了" + getDisplayName(groupCode, time) +
                                            "的" + FishNotice.noticeNames[kind];
                                    message.strContent = s7.strContent;
                                    FaceSaleHelper.updateAckMessage(app, s7, 0L);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 3:
                            // Answer 3 is a refusal. A non-zero link first gets the answer with
                            // empty text, then the refusal text is written to linkCode even when
                            // it is 0.
                            linkCode = 0;
                            if (contentStruct.seekField((short) 52)) {
                                linkCode = contentStruct.readLong();
                            }
                            if (linkCode != 0) {
                                FaceSaleHelper.updateAnswer(app, linkCode, answer, "");
                            }
                            long lMember = header.senderCode;
                            FaceSaleHelper.deleteMessage(app, messageCode);
                            FaceSaleHelper.updateAnswer(app, linkCode, answer, "拒绝了拼桌鱼");
                            message.strContent = "拒绝了拼桌鱼";
                            FaceSaleMessage s5 = new FaceSaleMessage();
                            s5.setYuxinValues(message, true);
                            s5.isSend = 2;
                            s5.strContent = getDisplayName(groupCode, message.lSenderCode) + "拒绝了拼桌鱼";
                            FaceSaleHelper.updateAckMessage(app, s5, 0L);
                            break;
                        case 4:
                            // Answer 4 needs field 18 and, unlike answers 1 and 5, deletes no row.
                            // After setYuxinValues, the stored content is replaced by the catch
                            // text for the notice type.
                            if (contentStruct.seekField((short) 18)) {
                                FishNotice notice = new FishNotice();
                                new FishNoticeParser(contentStruct).parseStruct(notice);
                                FaceSaleMessage s11 = new FaceSaleMessage();
                                s11.StrGoal = notice.textC;
                                message.strContent = notice.textB;
                                s11.setYuxinValues(message, true);
                                s11.strContent = FaceSaleUtils.fishCatchMessage(notice.typeA);
                                s11.state = 0;
                                if (app.getAccountCode() == message.lSenderCode) {
                                    s11.isSend = 1;
                                } else {
                                    s11.isSend = 0;
                                }
                                long timeCode = notice.time;
                                String name = (timeCode != 0) ? getDisplayName(groupCode, timeCode) : "";
                                if (notice.time > 100) {
                                    s11.linkName = getDisplayName(groupCode, notice.time);
                                }
                                s11.setFacespotBoard(notice, FaceSaleUtils.getFishGroup(notice.typeA), true);
                                FaceSaleHelper.updateAckMessage(app, s11, 0L);
                                // The answer-and-rob update is keyed by s11's message code and
                                // carries an empty answer text.
                                FaceSaleHelper.updateAnswerAndRob(app, s11.lMessageCode, answer, "", timeCode, name);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 912:	
                	new ChatMessageHandler(app).handleAwardCountUpdate(contentStruct, message);
                	break;
                default:
                    retryOperation();
                    break;
            }
            String updateLog = "getMsg session2 begin update:" + message.sSession;
            String contentLog = "内容:"+message.strContent;
            // Whatever a decoder left in sSession is reset to 9 before the list is written. A
            // decoder that sets updateYuxinList to non-zero suppresses both the list update and
            // the chat notification.
            message.sSession = 9;
            if (message.updateYuxinList == 0) {
            	YuxinListHelper.updateYuxin(app, message, true);
                notifyChatIfEnabled();
            }
			break;
        default:
            break;
		}
        // Runs for every session. A non-zero errorCode is stored on the transmit record for this
        // message code; otherwise the ack records for that code are deleted.
        if (errorCode != 0) {
            TransmitRecordDao.updateAckStatus(app, header.messageCode, errorCode);
        } else {
            TransmitRecordDao.deleteAcksByMessageCode(app, header.messageCode);
        }
		return true;
	}

	@Override
	protected final void setJoinWorkGroupText() {
		// Join text used for face-sale rooms.
		message.strContent = "您加入现场群";
	}

	@Override
	protected final void onRoomNameSet(String groupName) {
		// Only a field-64 byte array is handled, and groupName is not used. The array is stored as
		// the group's fish array with flag 1. Without field 64 the content is left unchanged.
		if (contentStruct.seekField((short) 64)) {
			message.strContent = "商户修改了顾鱼表情";
			byte[] regard = contentStruct.readBytes();
			
			QuanGroupDao.updateGroupFishArray(app, header.receiverCode, regard, 1);
			// 更新页面
			if (AppStateManager.getCurrentActivity(app).equals(app.getResources().getString(R.string.chat_activity_class_facesale))&&
					message.lGroup == AppStateManager.getGroupId(app)) {
				// Unlike the role-change broadcast, this refresh carries no extras. It fires only
				// while the face-sale chat shows this group.
				Intent it = new Intent("salePositionChange");
				app.getApplicationContext().sendBroadcast(it);
			}
		}
	}

}
