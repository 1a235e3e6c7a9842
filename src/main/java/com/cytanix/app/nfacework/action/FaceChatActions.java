/*
 * Sends face-action chat requests to the server and applies the replies to the local chat database
 * and conversation list. Each public method first builds a header and loads it into the inherited
 * session under the same command number, then writes its fields, sends, and calls checkResult. A
 * result of 0 is success; 2 means the server put error text in field 2. Three methods pack a
 * FaceRecord2 plus a small TLV note (field 37 content, field 348 location) and write it into field
 * 18. performFaceAction and sendToCodes store successful results locally and send errors through
 * readErrorReply.
 */
package com.cytanix.app.nfacework.action;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.app.nfacework.data.FaceworkNameUtil;
import com.cytanix.app.nfacework.dropdown.sum.SumRequest;
import com.cytanix.app.nfacework.protocol.FaceEncoder;
import com.cytanix.app.nfacework.protocol.FaceParser;
import com.cytanix.app.nfacework.protocol.FaceRecord;
import com.cytanix.app.nfacework.protocol.FaceRecord2;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.account.AccountSender;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.Header;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 聊天操作请求信息
 */
@SuppressLint("SimpleDateFormat")
public final class FaceChatActions extends OperationBase {

	/**
	 * The session and context used by every method are not declared here; they come through the
	 * OperationBase base built from app.
	 */
	public FaceChatActions(AppCore app) {
		super(app);
	}

	/**
	 * 读出错误的聊天返回
	 * 
	 * @param helper
	 * @param msg
	 */
	private void readErrorReply(AccountSender helper, FaceChatMessage msg) {
		// If field 2 is absent, strError keeps whatever value msg already held.
		if (helper.seekField((short) 2)) {
			msg.strError = helper.readString();
		}
		// Further fields are read only for this error. Of those, only fields 70 (answer) and 374
		// (sender) are kept on msg.
		if (msg.strError.contains("已被纠察过")) {
			if (helper.seekField((short) 35)) {
				helper.readInt();
			}
			if (helper.seekField((short) 70)) {
				msg.bAnswer = helper.readByte();
			}
			if (helper.seekField((short) 374)) {
				msg.lSenderCode = helper.readLong();
			}
			if (helper.seekField((short) 290)) {
				helper.readLong();
			}
			if (helper.seekField((short) 25)) {
				helper.readLong();
			}
			// Stores the answer and sender reported by the server against the local message,
			// together with the sender's display name in the group.
			WorkChatDb.setChatAnswer(context, msg.lMessageCode, msg.bAnswer,
					msg.lSenderCode, FaceworkNameUtil.getGroupName(context,
							msg.lGroup, msg.lSenderCode));
		}
	}

	/**
	 * Sends with session.sendRequest rather than transmit. A nonzero send status is returned as
	 * is. Otherwise the checkResult value is returned, and on 2 the error text goes to
	 * fcm.strError. lReplyCode becomes the record's target, and faceId travels in the valueOrY
	 * slot.
	 */
	public final int sendFaceReply(long lReplyCode, long lGroup, FaceChatMessage fcm) {
		int iRet = -1;
		byte[] bRedFish = this.buildRequest(269156375, lGroup, 0, 1);
		session.loadResponse(269156375, bRedFish);
		
		FaceRecord2 record = new FaceRecord2();
		record.targetCode = lReplyCode;
		record.messageCode = fcm.lMessageCode;
		record.timeOrX = fcm.iTime;
		record.valueOrY = fcm.faceId;
		// 备注信息
		TlvCodec ask = new TlvCodec();
		ask.reset();
		// Two-field note block placed after the fixed record fields.
		ask.writeStringField((short) 37, fcm.strContent);
		ask.writeStringField((short) 348, fcm.locaction);
		byte[] bAskEx = new byte[ask.bufLen];
		// Only the first bufLen bytes are copied, so the array holds exactly what was written even
		// if buffer is larger.
		System.arraycopy(ask.buffer, 0, bAskEx, 0, ask.bufLen);
		
		record.extraData = bAskEx;
		// Five zero bytes fill the reserved slot of the record.
		record.reserved = new byte[5];
		FaceEncoder encoder = new FaceEncoder();
		// The note length is passed separately so the encoder can size the extra block.
		byte[] recordBytes = encoder.encode(record, bAskEx.length);
		session.writeField((short) 18, recordBytes, 0, recordBytes.length);
		iRet = session.sendRequest(false, false);
		if(iRet == 0){
			iRet = checkResult(session);
			if(iRet == 2){
				if(session.seekField((short)2)){
					fcm.strError = session.readString();
				}
			}
		}
		
		return iRet;
	}
	
	/**
	 * The header carries the group as timestamp and the action param as major. The param then
	 * selects both the record layout and how the reply is stored.
	 */
	public final int performFaceAction(FaceChatMessage msg) {
		int i = -1;
		Header header = new Header();
		header.count = 269156355;
		header.timestamp = msg.lGroup;
		header.minor = 1;
		header.major = (short) msg.param;

		byte[] bActionFish = buildRequestFromStruct(header);
		session.loadResponse(269156355, bActionFish);


		FaceRecord2 record = new FaceRecord2();
		record.targetCode = msg.linkCode;
		record.faceId = (byte) msg.faceId;
		// Below 8 the record carries x/y coordinates. Params 8 and 9 carry message code, time,
		// check flag and answer. Any other param sets only target and faceId.
		if (msg.param < 8) {
			record.timeOrX = msg.iPx; // 坐标x
			record.valueOrY = msg.iPy; // 坐标y
		} else if(msg.param == 9 || msg.param == 8) {
			if (msg.param == 8) {
				// Only the outgoing record is forced to faceId 4; msg.faceId is unchanged and
				// still names the action in the text built later.
				record.faceId = 4;
			}
			record.messageCode = msg.lMessageCode;
			record.timeOrX = msg.iTime;
			record.valueOrY = msg.bCheck;
			record.answer = msg.bAnswer;
		}
		record.actionType = (byte) msg.param;
		record.reserved = new byte[5];
		// 加入动作备注
		TlvCodec ask = new TlvCodec();
		ask.reset();
		ask.writeStringField((short) 37, msg.strContent);
		ask.writeStringField((short) 348, msg.locaction);
		byte[] bAskEx = new byte[ask.bufLen];
		System.arraycopy(ask.buffer, 0, bAskEx, 0, ask.bufLen);
		record.extraData = bAskEx;

		FaceEncoder encoder = new FaceEncoder();
		byte[] recordBytes = encoder.encode(record, bAskEx.length);

		session.writeField((short) 18, recordBytes, 0, recordBytes.length);

		// A transport failure is returned at once, without checkResult and without touching local
		// data.
		i = transmit(msg.lGroup, 0, false);

		final String msgInfo = "action iRet1:" + i;
		if (0 != i) {
			return i;
		}
		final String msgInfo2 = "action iRet2:" + i;

		i = checkResult(session);
		final String msgInfo3 = "action iRet3:" + i;
		if (0 == i) {
			if (session.seekField((short) 18)) {
				YuxinMessage yu = new YuxinMessage();
				FaceRecord replyRecord = new FaceRecord();
				FaceParser parser = new FaceParser(session);
				parser.parseStruct(replyRecord);

				if (replyRecord.scoreFlag == 1) {
					msg.sType = 107;
				}
				// A zero message code falls back to the sign time; e.g. messageCode 0 with
				// signTime 5 gives lMessageCode 5.
				msg.lMessageCode = (replyRecord.messageCode == 0 ? replyRecord.signTime : replyRecord.messageCode);
				try {
					// If the server time cannot be converted, the current local time is used as
					// the display date.
					msg.strDate = DateUtils.timestampToDateTime(replyRecord.signTime);
				} catch (ParseException e) {
					final String msg3 = "get msg " + e.toString();
					msg.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(Calendar.getInstance().getTime());
				}
				if (msg.param < 8) {
					msg.signTime = replyRecord.signTime;
					// The faceId decides who counts as sender and who as the linked party in the
					// stored row.
					switch (msg.faceId) {
					// Writes two rows. The first is stored here as sent by this account. msg is
					// then rewritten for the reply: reply message code, faceId 2, sender and link
					// swapped using yu.lSenderCode as a temporary. The later updateAckChatMessage
					// stores that second row.
					case 0:
						// 先发一条信息
						msg.lSenderCode = context.getAccountCode();
						yu.lSenderCode = msg.lSenderCode;
						msg.linkName = FaceworkNameUtil.getGroupName(context,
								msg.lGroup, msg.linkCode);
						msg.isSend = (byte) (msg.lSenderCode == context
								.getAccountCode() ? 1 : 0);
						WorkChatDb.updateAckChatMessage(context, msg, 0L);
						// 再发一条，收发双方对调
						msg.lMessageCode = replyRecord.replyMessageCode;
						msg.faceId = 2;
						msg.lSenderCode = msg.linkCode;
						msg.linkCode = yu.lSenderCode;
						msg.linkName = FaceworkNameUtil.getGroupName(context,
								msg.lGroup, msg.linkCode);
						msg.isSend = (byte) (msg.lSenderCode == context
								.getAccountCode() ? 1 : 0);
						break;
					case 1:
					case 3:
					case 16:
					case 17:
					case 18:
					case 19:
					case 20:
					case 21:
					case 22:
					case 23:
					case 24:
					case 26:
					case 27:
					case 29:
					case 30:
						msg.lSenderCode = context.getAccountCode();
						msg.linkName = FaceworkNameUtil.getGroupName(context,
								msg.lGroup, msg.linkCode);
						break;
					// These faces keep sender and link exactly as the caller set them.
					case 25:
					case 58:
						break;
					default:
						// With linkCode 0 the sender is this account and the link stays 0 with an
						// empty name. With linkCode 42 the sender becomes 42 and the link becomes
						// this account.
						msg.lSenderCode = msg.linkCode == 0L ? context
								.getAccountCode() : msg.linkCode;
						msg.linkCode = msg.linkCode != 0L ? context
								.getAccountCode() : 0L;
						msg.linkName = msg.linkCode != 0 ? FaceworkNameUtil
								.getGroupName(context, msg.lGroup, msg.linkCode)
								: "";
						break;
					}
					// Recomputed after the switch, so isSend matches the final sender.
					msg.isSend = (byte) (msg.lSenderCode == context.getAccountCode() ? 1
							: 0);
					// faceId 2 (including the swapped row from case 0) takes its action name from
					// the reply's replyFaceId instead of msg.faceId.
					if (msg.faceId == 2) {
						yu.strContent = "向"
								+ FaceworkNameUtil.getGroupName(context,
										msg.lGroup, msg.lSenderCode) + "打了"
										+ FishWorkUtil.getFishActionName(replyRecord.replyFaceId);
						yu.lSenderCode = msg.linkCode;
					} else {
						yu.strContent = "打了"
								+ FishWorkUtil.getFishActionName(msg.faceId);
						yu.lSenderCode = msg.lSenderCode;
					}
				} else if (msg.param == 8 || msg.param == 9) {
					if (msg.param == 8) {
						// Param 8 records this account as the supervisor of the original message.
						// A bAnswer of 0 is shown as correct and anything else as wrong.
						WorkChatDb.setChatAnswer(context, record.messageCode,
								msg.bAnswer, context.getAccountCode(), FaceworkNameUtil
								.getGroupName(context, msg.lGroup, context
										.getAccountCode()));
						String answer = msg.bAnswer == 0 ? "正确" : "错误";
						yu.strContent = String.format("%s的(%s)被%s监督%s",
								FaceworkNameUtil.getGroupName(context, msg.lGroup,
										msg.lSenderCode),
										FishWorkUtil.getFishActionName(msg.faceId),
										FaceworkNameUtil.getGroupName(context, msg.lGroup,
												context.getAccountCode()), answer);
						// isSend 2 marks a row that is neither plainly sent nor received.
						msg.isSend = 2;
						msg.strContent = yu.strContent;
					} else if (msg.param == 9) {// 领取
						// Param 9 marks the message as claimed by this account, with answer value
						// 0.
						WorkChatDb.setChatAnswerAlt(context, record.messageCode, 0,
								context.getAccountCode(), FaceworkNameUtil.getGroupName(
										context, msg.lGroup, context.getAccountCode()));
						yu.strContent = "领取了"
								+ FaceworkNameUtil.getGroupName(context, msg.lGroup,
										msg.lSenderCode) + "的"
										+ FishWorkUtil.getFishActionName(msg.faceId);
						msg.isSend = 2;
						msg.strContent = FaceworkNameUtil.getGroupName(context,
								msg.lGroup, context.getAccountCode())
								+ yu.strContent;
					}
					// For params 8 and 9 the list entry is attributed to this account.
					yu.lSenderCode = context.getAccountCode();
				}
				// 自己发送时更新状态并通知主界面
				if (msg.lSenderCode == context.getAccountCode()) {
					context.setActive(replyRecord.workState != 0);
					FriendDataHelper.setRecordBitFlag(context, context
							.getAccountCode(), context.isActive() ? 1 : 0);
					Intent intent = new Intent();
					intent.setAction("com.cytanix.app.main");
					intent.putExtra("type", 1);
					intent.putExtra("index", 6);
					context.sendBroadcast(intent);
				}
				WorkChatDb.updateAckChatMessage(context, msg, 0L);

				// Copies the shared identifiers into the list entry and titles it by group before
				// updating the conversation list.
				yu.chatType =(msg.chatType);
				yu.lMessageCode =(msg.lMessageCode);
				yu.sSession =(msg.sSession);
				yu.lGroup = (msg.lGroup);
				yu.strDate = msg.strDate;
				yu.strTitle = getDisplayText(yu.lGroup);
				YuxinListHelper.updateYuxin(context, yu, false);
			}
		} else if (i == 2) {
			readErrorReply(session, msg);
		}
		return i;
	}
	
	/**
	 * Returns a status in param rather than an int. The -1 start value is overwritten by transmit.
	 * On result 2, the error text goes to text.
	 */
	public final SumRequest queryFaceSum(long lCode,int iAccountFrom) {
		SumRequest obj = new SumRequest();
		obj.param = -1;
		
		byte[] bRedFish = this.buildRequest(269156363, lCode, 2, 1);
		session.loadResponse(269156363, bRedFish);

		session.writeEmptyLong((short) 26, lCode);

		// The account source is cast to a byte, so 300 would be sent as 44.
		session.writeByteField((short) 87, (byte) iAccountFrom);
		
		
		obj.param = transmit(lCode, 0, false);
		if (0 == obj.param) {
			obj.param = checkResult(session);
			if(obj.param == 2){
				if(session.seekField((short)2)){
					obj.text = session.readString();
				}
			}
		}

		return obj;
	}
	
	/**
	 * Sends one action to several recipients, one field 52 per code. An empty array writes no
	 * recipient fields, and a null array throws on length.
	 */
	public final int sendToCodes(FaceChatMessage msg) {
		int i = -1;
		Header head = new Header();
		head.count = 269156368;
		head.timestamp = msg.lGroup;
		head.minor = 1;
		head.major = (short) msg.param;
		
		byte[] bRedFish = this.buildRequestFromStruct(head);
		session.loadResponse(269156368, bRedFish);
		
		session.writeByteField((short)87, (byte)msg.faceId);
		session.writeStringField((short)37, msg.strContent);
		
		int len = msg.lsToCode.length;
		for (int j = 0; j < len; j++) {
			session.writeEmptyLong((short) 52, msg.lsToCode[j]);
		}

		i = transmit(msg.lGroup, 0, false);

		final String msgInfo = "action iRet1:" + i;
		if (0 != i) {
			return i;
		}
	
		i = checkResult(session);
		final String msgInfoResult = "action iRet3:" + i;
		if (0 == i) {
			// If field 290 is absent, the caller's message code is kept.
			if(session.seekField((short)290)){
				msg.lMessageCode = session.readLong();
			}
			// The stored content is replaced by a fixed sent-action text, so the caller's
			// strContent is not saved.
			msg.strContent = "您发送了"+FishWorkUtil.getFishActionName(msg.faceId);
			WorkChatDb.updateAckChatMessage(context, msg, 0L);

			YuxinMessage yu = new YuxinMessage();
			// setYuxinValues fills the entry first. The following assignments then overwrite its
			// identifiers and title.
			yu.setYuxinValues(msg, true);
			yu.chatType =(msg.chatType);
			yu.lMessageCode =(msg.lMessageCode);
			yu.sSession =(msg.sSession);
			yu.lGroup = (msg.lGroup);
			yu.strDate = msg.strDate;
			yu.strTitle = getDisplayText(yu.lGroup);
			YuxinListHelper.updateYuxin(context, yu, false);
		} else if (i == 2) {
			readErrorReply(session, msg);
		}
		return i;
	}
	
	/**
	 * Same send and error path as sendFaceReply. The target here is the message sender, and the
	 * record carries faceId and the param as action type instead of valueOrY.
	 */
	public final int submitFaceReply(FaceChatMessage fcm) {
		int iRet = -1;
		byte[] bRedFish = this.buildRequest(269156376, fcm.lGroup, 0, 1);
		session.loadResponse(269156376, bRedFish);
		
		FaceRecord2 record = new FaceRecord2();
		record.targetCode = fcm.lSenderCode;
		record.messageCode = fcm.lMessageCode;
		record.timeOrX = fcm.iTime;
		record.faceId = (byte) fcm.faceId;
		record.actionType = (byte) fcm.param;
		
		// 备注信息
		TlvCodec ask = new TlvCodec();
		ask.reset();
		ask.writeStringField((short) 37, fcm.strContent);
		ask.writeStringField((short) 348, fcm.locaction);
		byte[] bAskEx = new byte[ask.bufLen];
		System.arraycopy(ask.buffer, 0, bAskEx, 0, ask.bufLen);
		
		record.extraData = bAskEx;
		record.reserved = new byte[5];
		FaceEncoder encoder = new FaceEncoder();
		byte[] recordBytes = encoder.encode(record, bAskEx.length);
		session.writeField((short) 18, recordBytes, 0, recordBytes.length);
		iRet = session.sendRequest(false, false);
		if(iRet == 0){
			iRet = checkResult(session);
			if(iRet == 2){
				if(session.seekField((short)2)){
					fcm.strError = session.readString();
				}
			}
		}
		return iRet;
	}
}
