/*
 * Sends face-work requests over the inherited session and turns the replies into chat records.
 * Each public method follows the same order. First a header payload is built, then
 * session.loadResponse starts a message with the same code, and write calls add tagged fields. The
 * message is then sent with transmit or session.sendRequest, checkResult yields a status, and
 * seekField with the read calls pulls fields from the reply. Status 0 means success. Results land
 * in SumQuery, FaceChatMessage, FishPayload or ServerTime, and queryFaceLook and submitFace also
 * persist records through WorkChatDb and YuxinListHelper.
 */
package com.cytanix.app.facework.chat;

import android.annotation.SuppressLint;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceWorkParams;
import com.cytanix.app.facework.model.FishPayload;
import com.cytanix.app.facework.model.FishRecord;
import com.cytanix.app.facework.model.FishStat;
import com.cytanix.app.facework.model.FishStatParser;
import com.cytanix.app.facework.dropdown.SumQuery;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.chat.params.ServerTime;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.struct.Header;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.AppCore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public final class FaceWorkRequest extends OperationBase {

	public FaceWorkRequest(AppCore app) {
		super(app);
	}
	
	/**
	 * Takes a time in seconds, scales it to milliseconds for Date, and formats it as 24-hour HH:mm
	 * in the device time zone. For example, 3600 gives "01:00" when the zone is UTC.
	 */
	@SuppressLint("SimpleDateFormat")
	private static String formatTime(long time){
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date date = new Date(time * 1000);
		return sdf.format(date);
	}
	
	/**
	 * Indexes FishRecord.fishNames with faceId, so faceId must be a valid index. strContent ends
	 * up as the signcard_fail text, holding the fish name and the StatusMessages text for the
	 * failing status. strDate is set to the current local time.
	 */
	private void fillFailMessage(FaceChatMessage message, int status){
		message.strContent = String.format(context.getResources().getString(R.string.send_fail_and_send), FishRecord.fishNames[message.faceId]);
		message.strContent = String.format(context.getResources().getString(R.string.signcard_fail), FishRecord.fishNames[message.faceId],
				StatusMessages.getStatusText(context, status, 1));
		message.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Calendar.getInstance()).getTime());
	}
	
	// bsCode holds little-endian 8-byte codes; returns their display names, one per line
	private byte[] formatTimes(long lGroup, byte[] bsCode) {
		int length = bsCode.length;
		// Only whole 8-byte groups count, so trailing bytes are ignored. For example, 20 bytes
		// yield 2 codes, and an empty array yields an empty result.
		int max = length / 8;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < max; i++) {
			// Byte 0 is the lowest-order byte. For example, 01 02 followed by six zero bytes gives
			// 0x0201 = 513.
			long code = ((long) (bsCode[i * 8] & 0xff)) | ((long) (bsCode[i * 8 + 1] & 0xff) << 8) |
					((long) (bsCode[i * 8 + 2] & 0xff) << 16) | ((long) (bsCode[i * 8 + 3] & 0xff) << 24) | 
					((long) (bsCode[i * 8 + 4] & 0xff) << 32) | ((long) (bsCode[i * 8 + 5] & 0xff) << 40) |
					((long) (bsCode[i * 8 + 6] & 0xff)  << 48) | ((long) (bsCode[i * 8 + 7] & 0xff) << 56);
			String name = getDisplayName(lGroup, code);
			String line = code+"\t\t"+name +"\n";
			sb.append(name);
			// The newline is skipped after the last name, so the result has no trailing separator.
			if(i != max -1) {
				sb.append("\n");
			}
		}
		return sb.toString().getBytes();
	}
	
	/**
	 * Hour of a seconds timestamp in the device time zone, used by queryFaceLook to detect a range
	 * that crosses midnight.
	 */
	private static int getHour(long time){
		Date date = new Date(time * 1000);
		return date.getHours();
	}
	
	/**
	 * type starts at -1 and is replaced by the transport status. When that status is 0, it is
	 * replaced again by checkResult's status, so a caller sees 0 only on full success.
	 */
	public final SumQuery queryFaceResult(long lGroup, int faceId){
		SumQuery result = new SumQuery();
		result.type = -1;
		
		byte[] payload = buildRequest(268959746, lGroup, 2, 1);
		session.loadResponse(268959746, payload);
		session.writeEmptyLong((short) 26, lGroup);
		session.writeByteField((short) 87, (byte)faceId);
		
		result.type = transmit(lGroup, 0, false);
		if(result.type == 0){
			result.type = checkResult(session);
			// Status 2 carries server text in field 2, which is returned as keyword.
			if(result.type == 2){
				if(session.seekField((short) 2)){
					result.keyword = session.readString();
				}
			}
		}
		return result;
	}
	
	/**
	 * iStartTime and iFinishTime are seconds timestamps, the same unit formatTime and getHour
	 * expect. On success a record of sType 103 is written locally, and the method returns the
	 * final status.
	 */
	public final int queryFaceLook(int iStartTime, int iFinishTime, int faceId,
			boolean isAnonymous, int iSeekOnOrOff, long lGroup) {
		byte[] payload = buildRequest(268959747, lGroup, 2, 1);
		session.loadResponse(268959747, payload);
		session.writeEmptyInt((short) 110, iStartTime); 
		session.writeEmptyInt((short) 111, iFinishTime); 
		session.writeByteField((short) 45, (byte) faceId);
		// Field 99 is sent only when isAnonymous is set, but iSeekOnOrOff is copied into the
		// stored record either way.
		if(isAnonymous){
			session.writeByteField((short) 99, (byte) iSeekOnOrOff); 
		}
		session.writeEmptyLong((short) 26, lGroup); 
		int iRet = transmit(lGroup, 0, false);
		if(iRet == 0) {
			iRet = checkResult(session);
			if(iRet == 0) {
				FaceChatMessage msg = new FaceChatMessage();
				StringBuffer sb = new StringBuffer();
				StringBuffer fish = new StringBuffer();
				// Field 18 repeats, and nextField steps through it until valueOffset drops to 0.
				// Each entry is parsed into a FishStat, and its display name and fish name are
				// appended in the same order, so line n of each buffer describes the same entry.
				if(session.seekField((short) 18)){
					while (session.valueOffset > 0) {
						FishStat stat = new FishStat();
						new FishStatParser(session).parseStruct(stat);
						sb.append(getDisplayName(lGroup, stat.timestamp));
						fish.append(" "+ FishRecord.fishNames[stat.kind]);
						sb.append("\n");
						fish.append("\n");
						session.nextField();
					}
					// Drops the trailing newline from both buffers, but only when each holds more
					// than two characters.
					if (sb.length() > 2 && fish.length() > 2) {
						sb.replace(sb.length() - 1, sb.length(), "");
						fish.replace(fish.length() - 1, fish.length(), "");
					}
				}
				
				// Codes from repeated field 52 are appended as display names to the same buffer as
				// the field-18 names.
				if(session.seekField((short) 52)){
					while(session.valueOffset > 0){
						long code = session.readLong();
						String text = "facework_look() code："+code;
						String name = getDisplayName(lGroup, code);
						sb.append(name);
						sb.append("\n");
						session.nextField();
					}
					if (sb.length() > 2) {
						sb.replace(sb.length() - 1, sb.length(), "");
					}
				}
				
				// Field 35 is a seconds timestamp. If it fails to parse, strDate falls back to the
				// current local time and signTime is left unchanged.
				if(session.seekField((short) 35)) {
					int value = session.readInt();
					try {
						msg.strDate = DateUtils.timestampToDateTime(value);
						msg.signTime = value;
					} catch (ParseException e) {
						String error = "get msg " + e.toString();
						msg.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Calendar.getInstance()).getTime());
					}
				}
				
				if(session.seekField((short) 290)) {
					msg.lMessageCode = session.readLong();
				}
			
				// a finish hour not after the start hour means the range crosses midnight
				if(getHour(iFinishTime) > getHour(iStartTime)){
					msg.strContent = "查询时间段:" + formatTime(iStartTime) + "~" + formatTime(iFinishTime);
				}else{
					msg.strContent = "查询时间段:"+ "\n" + "昨日" + formatTime(iStartTime) + "~" + "今日" + formatTime(iFinishTime);
				}
				
				// The query parameters are kept on the record along with the name list (bsCode)
				// and fish list (fishArray).
				msg.strTitle   = getDisplayText(lGroup);
				msg.sType = 103;
				msg.sSession = 3;
				msg.lSenderCode = context.getAccountCode();
				msg.isSend = 1;
				msg.lGroup = lGroup;
				msg.faceId = faceId;
				msg.iStartTime = iStartTime;
				msg.iFinishTime = iFinishTime;
				msg.iSeekOnOrOff = iSeekOnOrOff;
				msg.bsCode = sb.toString().getBytes();
				msg.fishArray = fish.toString().getBytes();
				WorkChatDb.updateAckChatMessage(context, msg, 0);
			}
		}
		return iRet;
	}

	/**
	 * The header uses BitFields.clearLow(lGroup) and iKind, and the request goes through
	 * session.sendRequest directly. Link field 44 is sent only for a nonzero lLinkTo. For iKind 2
	 * the reply fills the one-byte type and flag. Any other kind fills the payload and extraData
	 * byte arrays. Fields missing from the reply leave pay untouched.
	 */
	public final int queryFaceInfo(long lGroup, long lLinkTo, int iKind, FishPayload pay){
		byte[] payload = buildRequest(524295, BitFields.clearLow(lGroup), iKind, 1);
		session.loadResponse(524295, payload);
		if(lLinkTo != 0){
			session.writeEmptyLong((short) 44, lLinkTo);
		}
		int iRet = session.sendRequest(false, true);
		if(iRet == 0){
			iRet = checkResult(session);
			if(iRet == 0){
				if(iKind == 2){
					if(session.seekField((short) 330)){
						pay.type = session.readByte();
					}
					if(session.seekField((short) 54)){
						pay.flag = session.readByte();
					}
				}else{
					if(session.seekField((short) 18)){
						pay.payload = session.readBytes();
					}
					if(session.seekField((short) 313)){
						pay.extraData = session.readBytes();
					}
				}
			}
		}
		return iRet;
	}
	
	/**
	 * msg.param chooses the variant and is sent as the header's major value with lGroup in
	 * timestamp. The reply updates msg in place, and the status is returned to the caller.
	 */
	public final int submitFace(FaceChatMessage msg){
		Header requestHead = new Header();
		requestHead.count = 268959745;
		requestHead.timestamp = msg.lGroup;
		requestHead.minor = 1;
		requestHead.major = (short)msg.param;
		
		byte[] payload = buildRequestFromStruct(requestHead);
		session.loadResponse(268959745, payload);
		
		session.writeEmptyLong((short) 26, msg.lGroup);
		// Field 87 carries faceId only for params below 8 and param 9. Params 8 and 10 write 87 as
		// the constant 4 further down.
		if(msg.param < 8 || msg.param == 9){
			session.writeByteField((short) 87, (byte) msg.faceId);
		}
		session.writeByteField((short) 45, (byte) 0);
		session.writeStringField((short) 348, msg.locaction);
		
		session.writeStringField((short) 37, msg.strContent);
		
		session.writeEmptyInt((short) 352, msg.iPx);
		session.writeEmptyInt((short) 353, msg.iPy);
		// The token stored for the current session id is sent as field 31.
		int phone = FriendDataHelper.getRecordToken(context, session.sessionId);
		session.writeEmptyInt((short) 31, phone);
		// faceId 12 sends one or two lsToCode targets in fields 96 and 97. A null array or any
		// other length sends neither. Every other face sends linkCode in field 44.
		if(msg.faceId == 12){
			if (msg.lsToCode != null) {
				if (msg.lsToCode.length == 1) {
					session.writeEmptyLong((short) 96, msg.lsToCode[0]);
				} else if (msg.lsToCode.length == 2) {
					session.writeEmptyLong((short) 96, msg.lsToCode[0]);
					session.writeEmptyLong((short) 97, msg.lsToCode[1]);
				}
			}
			
		}else{
			session.writeEmptyLong((short) 44, msg.linkCode);
		}
		
		// Params 8 and above echo the original message code, time and bCheck.
		if(msg.param > 7){
			session.writeEmptyLong((short) 290, msg.lMessageCode);
			session.writeEmptyInt((short) 35, msg.iTime);
			session.writeByteField((short) 88, msg.bCheck);
		}
		
		if(msg.param == 8 || msg.param == 10){
			session.writeByteField((short) 87, (byte) 4);
			session.writeByteField((short) 70, msg.bAnswer); 
		}
		
		int iRet;
		iRet = transmit(msg.lGroup, 0, false);
		String log1 = "iRet1:"+ iRet;
		if(iRet == 0) {
			iRet = checkResult(session);
			String log2 = "iRet2:"+ iRet;
			if(iRet == 0) {
				if(session.seekField((short) 35)) {
					int value = session.readInt();
					try {
						msg.strDate = DateUtils.timestampToDateTime(value);
						msg.signTime = value;
					} catch (ParseException e) {
						String error = "get msg " + e.toString();
						msg.strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Calendar.getInstance()).getTime());
					}
				}
				
				//监督后返回的消息ID
				long lAck = 0;
				if(session.seekField((short) 290)){
					// For params 8 and 9, field 290 becomes the ack id passed to
					// updateAckChatMessage. For other params it replaces msg.lMessageCode.
					if(msg.param == 8 || msg.param == 9) {
						lAck = session.readLong(); 
					}else {
						msg.lMessageCode = session.readLong();
					}
				}				
				
				if (session.seekField((short) 106)) {
					msg.iTargetFish = session.readByte();
				}
				
				// faceId 29 takes bsCode from field 4 for every param.
				if (msg.faceId == 29) {
					if (session.seekField((short) 4)) {
						msg.bsCode = formatTimes(msg.lGroup, session.readBytes());
					}
				}
				
				YuxinMessage info = new YuxinMessage();
				if(msg.param == 8){ //监督
					// Records the current account's answer on the original message. The summary
					// reads as correct when bAnswer is 0 and as wrong otherwise.
					WorkChatDb.setChatAnswer(context, msg.lMessageCode, msg.bAnswer, context.getAccountCode(), getDisplayName(msg.lGroup, context.getAccountCode()));
					String str = msg.bAnswer == 0 ? "正确" : "错误";
					info.strContent = String.format("%s的(%s)被%s监督%s", getDisplayName(msg.lGroup,msg.lSenderCode),FaceWorkParams.getFishName(msg.faceId),getDisplayName(msg.lGroup,context.getAccountCode()),str);
					msg.isSend = 2;
					msg.strContent = info.strContent;
					WorkChatDb.updateAckChatMessage(context, msg, lAck); 
				}else if(msg.param == 9){
					// Marks the original message answered with 0 by the current account, and
					// stores a record naming the claimer and the sender's fish.
					WorkChatDb.setChatAnswerAlt(context, msg.lMessageCode, 0, context.getAccountCode(), getDisplayName(msg.lGroup, context.getAccountCode()));
					info.strContent = "领取了" + getDisplayName(msg.lGroup,msg.lSenderCode) + "的" + FaceWorkParams.getFishName(msg.faceId);
					msg.isSend = 2;
					msg.strContent = getDisplayName(msg.lGroup,context.getAccountCode()) + info.strContent;
					WorkChatDb.updateAckChatMessage(context, msg, lAck);
				}else{ 
					// Only params below 8 store a chat record here. Params 10 and above skip
					// straight to the list update.
					if(msg.param < 8){
						msg.sType = (short) FaceWorkParams.selectCode(msg.faceId, msg.iTargetFish);
												
						// The listed faces are recorded as sent by the current account, with
						// bsCode names from field 4. For other faces, a zero linkCode also means
						// an own send. Otherwise sender and link are swapped: the link becomes
						// lSenderCode, the current account becomes linkCode, and isSend 0 marks it
						// incoming.
						switch (msg.faceId) {
						case 0:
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
						case 25:
						case 26:
						case 27:
						case 29:
						case 58:
							if (session.seekField((short) 4)) {
								msg.bsCode = formatTimes(msg.lGroup, session.readBytes());
							}
							msg.isSend = 1;
							msg.lSenderCode = context.getAccountCode();
							msg.linkName = getDisplayName(msg.lGroup, msg.linkCode);
							break;
						default:
							if(msg.linkCode == 0){
								msg.lSenderCode = context.getAccountCode();
								msg.isSend = 1;
							}else{
								msg.lSenderCode = msg.linkCode;
								msg.linkCode = context.getAccountCode();
								msg.linkName = getDisplayName(msg.lGroup, msg.linkCode);
								msg.isSend = 0;
							}
							break;
						}
						
						WorkChatDb.updateAckChatMessage(context, msg, 0);
						info.strContent = "打了" + FaceWorkParams.getFishName(msg.faceId) ;
					}
				}
				// The list entry copies routing fields from msg and takes its title from the
				// group.
				info.chatType = msg.chatType;
				info.lMessageCode = msg.lMessageCode;
				info.lSenderCode = msg.lSenderCode;
				info.sSession = msg.sSession;
				info.lGroup = msg.lGroup;
				info.strDate = msg.strDate;
				info.strTitle = getDisplayText(info.lGroup);
				YuxinListHelper.updateYuxin(context, info, false);
			} else {
				// With status 2 the server error text comes from field 2. For the already-checked
				// case, the existing answer (field 70) and answerer (field 374) are recorded on
				// the message.
				if (iRet == 2) {
					if(session.seekField((short) 2)) {
						msg.strError = session.readString();
					}
					//监督中，已经被纠察过了
					if(msg.strError.contains("已被纠察过")) {
						// Fields 35, 290 and 25 are read, but their values are discarded.
						if(session.seekField((short) 35)) {
							session.readInt();
						}
						
						if(session.seekField((short) 70)) {
							msg.bAnswer = session.readByte();
						}
						
						if (session.seekField((short) 374)) {
							msg.lSenderCode = session.readLong();
						}
						
						if (session.seekField((short) 290)) {
							session.readLong();
						}
						
						if (session.seekField((short) 25)) {
							session.readLong();
						}
						WorkChatDb.setChatAnswer(context, msg.lMessageCode, msg.bAnswer, msg.lSenderCode, getDisplayName(msg.lGroup, msg.lSenderCode));
					}
				} else {
					// Any other failure status, and a failed transmit below, overwrite the message
					// with failure text.
					fillFailMessage(msg, iRet);
				}
			}
		} else {
			fillFailMessage(msg, iRet);
		}
		return iRet;
	}
	
	/**
	 * The header is keyed by session.sessionId. iServerTime is set only when both statuses are 0
	 * and field 35 is present.
	 */
	public final ServerTime getServerTime(){
		ServerTime time = new ServerTime();
		time.iRet = 0;
		
		byte[] payload = buildRequest(557094, session.sessionId, 0, 1);
		session.loadResponse(557094, payload);
		time.iRet = session.sendRequest(false, true);
		if(time.iRet == 0){
			time.iRet = checkResult(session);
			if(time.iRet == 0){
				if(session.seekField((short) 35)){
					time.iServerTime = session.readInt();
				}
			}
		}
		return time;
	}
}
