package com.cytanix.app.message;

import android.text.TextUtils;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.dialog.FishResources;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.ContentQuery;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.car.RecordBase;
import com.cytanix.util.struct.packet.FlagInfo;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.StringHelper;
import java.text.ParseException;

/**
 * Turns TLV packets into chat rows. Each field is found by its short tag with seekField and then
 * read. A tag that is absent leaves the default value in place. isSend is 1 for rows sent by this
 * user, 0 for rows received, and 2 for notice rows.
 */
public class ChatMessageHandler extends MessageOperation {

	public TlvCodec reader;
	
	/**
	 * Reads the instance fields reader and message, not parameters, so both must be set first, for
	 * example through copyFrom.
	 */
	private void sendRewardMessage() {
		message.strTitle = getGroupTitle(message.lGroup);

		final ChatMessage chatMsgOther = new ChatMessage();
		chatMsgOther.setYuxinValues(message, true);
		chatMsgOther.lMessageCode = message.lMessageCode;
		chatMsgOther.duration = 0;
		chatMsgOther.longitude = 0;
		chatMsgOther.sType = 0;
		chatMsgOther.isSend = 2;
		
		// An absent tag 289 or 52 gives code 0, and that 0 is still passed to getMemberName.
		long rewardCode = reader.seekField((short) 289) ? reader.readLong() : 0;
		long senderCode = reader.seekField((short) 52) ? reader.readLong() : 0;
		String rewardName = getMemberName(message.lGroup, rewardCode);
		String sendName = getMemberName(message.lGroup, senderCode);
		chatMsgOther.strContent = sendName + "赏了" + rewardName + "一条乞讨鱼";
		ChatMessageDao.updateAckChatMsg(app, chatMsgOther);
		message.strContent = chatMsgOther.strContent;
	}

	public final void sendFishGift(CytanixApplication app, TlvCodec reader, YuxinMessage message) {
		message.strTitle = getGroupTitle(message.lGroup);
		
		FaceSaleMessage chatMsg = new FaceSaleMessage();
		chatMsg.setYuxinValues(message, true);
		chatMsg.iTime = 0;
		chatMsg.strContent = "好听就送鱼给我";
		chatMsg.sType = 362;
		// The image is recorded under the message code with index -1, and strDesc looks it up with
		// the same code and index, so the two must stay in step.
		if (reader.seekField((short) 20)) {
			recordFishGift(app, reader.readBytes(), message.lMessageCode, -1);
			chatMsg.strDesc = ChatParams.getRecvImg(app, message.lMessageCode + "", -1);
		}
		if (reader.seekField((short) 8)) {
			chatMsg.robName = reader.readString();
		}
		if (reader.seekField((short) 348)) {
			chatMsg.StrAddr = reader.readString();
		}
		if (reader.seekField((short) 37)) {
			chatMsg.StrGoal = reader.readString();
		}
		// 19 is the same bAction for which handleGroupInvite reads the rob name and address
		// fields.
		chatMsg.bAction = 19;
		message.strContent = "[" + FishResources.getFishName(chatMsg.bAction) + "]";
		QuanGroupDao.updateAckChatMessage(app, chatMsg, 0);
		QuanGroupDao.updateChatAnswerAll(app, chatMsg.lMessageCode, 100);
	}

	/**
	 * Plain field assignment, so this handler shares the other handler's message and reader
	 * objects rather than holding its own.
	 */
	public final void copyFrom(ChatMessageHandler other) {
		response = other.response;
		preferences = other.preferences;
		message = other.message;
		reader = other.reader;
	}

	/**
	 * Picks one of three branches. Tag 13 is a service notice. Tag 87 is a recall, acted on only
	 * when its byte is 1. Anything else is a face or gift message.
	 */
	public final void handleChatMessage(TlvCodec reader, YuxinMessage message, FlagInfo baseInfo) {
		if (reader.seekField((short) 13)) {
			ChatMessage chatMsg = new ChatMessage();
			message.strTitle = getGroupTitle(message.lGroup);
			
			message.sSession = 2;
			applySessionType(baseInfo, message);
			long sendCode = reader.seekField((short) 4) ? reader.readLong() : 0;
			int type = reader.seekField((short) 45) ? reader.readInt() : 0;
			int service = reader.seekField((short) 99) ? reader.readInt() : 0;
			String faceName = ChatMessageDao.getBracketFaceMean(app, service, type);
			String helpName = FriendDataHelper.getCapturedTypeRank(app, message.lSenderCode);

			String nameSend = getMemberName(message.lGroup, sendCode);
			if (nameSend != null) {
				if (TextUtils.isEmpty(faceName)) {
					message.strContent = nameSend + "服务" + (helpName == null ? "" : helpName) + "一次";
				} else {
					// Brackets and 鱼 are stripped so the face name reads inline, for example
					// "[xx鱼]" becomes "xx".
					message.strContent = nameSend + "帮" + (helpName == null ? "" : helpName) + faceName.replace("[", "").replace("]", "").replace("鱼", "");
				}
			} else {
				message.strContent = "服务鱼";
			}

			chatMsg.setYuxinValues(message, true);
			chatMsg.isSend = 2;
			ChatMessageDao.updateAckChatMsg(app, chatMsg);

			// 账号异常时插入提示消息
			if (baseInfo.abnormal == 1) {
				String nameExceptionAccount = StringHelper.isBlank("") ? "此" : "";
				chatMsg.isSend = 2;
				chatMsg.strContent = nameExceptionAccount + "账号异常，如有敏感信息请谨慎处理!";
				chatMsg.lMessageCode = message.lMessageCode;
				ChatMessageDao.insertChatMsgException(app, chatMsg);
			}
		} else if(reader.seekField((short) 87)){
			if(reader.readByte() == 1){
				handleRecall(reader,message,baseInfo);
			}
		} else {

			ChatMessage chatMsg = new ChatMessage();
			chatMsg.sType = (short) baseInfo.msgType;
			chatMsg.description = "";
			String senderName = "";
			if (baseInfo.sessionType == 0) {
				message.sSession = 1;
				senderName = getSenderName(message.lSenderCode);
				message.strTitle = senderName;
			} else {
				message.strTitle = getGroupTitle(message.lGroup);
				// In group sessions tag 4 holds the gift recipient, stored in size. Private
				// sessions never read it.
				if (reader.seekField((short) 4)) {
					chatMsg.size = reader.readLong();
				}
			}

			chatMsg.sType = 8;
			// duration holds the type from tag 45 and longitude holds the service from tag 99.
			// getBracketFaceMean takes them as (service, type).
			if (reader.seekField((short) 45)) {
				chatMsg.duration = reader.readInt();
			}
			if (reader.seekField((short) 99)) {
				chatMsg.longitude = reader.readInt();
			}

			// This is the default coin amount. Tag 101 replaces it for a custom fish and for
			// service 41.
			int personalCoin = FishDataAccess.getFishNameTotalByType(app,
					(int) chatMsg.longitude, (int) chatMsg.duration);
			chatMsg.latitude = personalCoin;

			message.strContent = ChatMessageDao.getBracketFaceMean(app,
					(int) chatMsg.longitude, (int) chatMsg.duration);
			if (chatMsg.size > 0) { // 赠送
				String otherStr = getMemberName(message.lGroup, chatMsg.size);
				chatMsg.description = "<font color='#e7405a'></font>送给<font color='#e7405a'>"
						+ otherStr
						+ "</font>一条<font color='#e7405a'>"
						+ message.strContent.replace("[", "").replace("]", "")
						+ "</font>";
				if (reader.seekField((short) 8)) { // 赠送个性鱼
					chatMsg.strContent = "[个性鱼]";
					chatMsg.reserve2 = reader.readString();
					chatMsg.description = "送给<font color='#e7405a'>" + otherStr + "</font>一条<font color='#e7405a'>"
							+ chatMsg.reserve2 + "鱼</font>";
					
					if(reader.seekField((short) 101)){
						personalCoin = reader.readInt();
						chatMsg.latitude = personalCoin;
					}
					
				}
				// A gift to someone else is shown as type 0. A gift to this user gets reserve 9999
				// and a remind label.
				if (chatMsg.size != app.getUserId()) {
					chatMsg.sType = 0;
				} else{
					chatMsg.reserve = 9999;
					// Services 14, 16, 38 and 39 give 联鱼. Service 68 with type 15, 16, 17 or 20
					// gives 杂鱼. Everything else gives 礼鱼.
					if(chatMsg.longitude == 14 || chatMsg.longitude == 16 || chatMsg.longitude == 38 || chatMsg.longitude == 39){
						chatMsg.reserve2 = "[联鱼]";
						message.remindContent = chatMsg.reserve2;
					} else if(chatMsg.longitude == 68 && chatMsg.duration == 16
							|| chatMsg.longitude == 68 && chatMsg.duration == 15
							|| chatMsg.longitude == 68 && chatMsg.duration == 20
							|| chatMsg.longitude == 68 && chatMsg.duration == 17){
						chatMsg.reserve2 = "[杂鱼]";
						message.remindContent = chatMsg.reserve2;
					} else {						
						chatMsg.reserve2 = "[礼鱼]";
						message.remindContent = chatMsg.reserve2;
					}
				}
			}

			// 尺素
			if (chatMsg.longitude == 41) {
				chatMsg.reserve2 = "[尺素表情]";
				
				chatMsg.sType = 370;
				message.remindContent = chatMsg.reserve2;
				
				if(reader.seekField((short) 101)){
					personalCoin = reader.readInt();
					chatMsg.latitude = personalCoin;
				}
			}
			
			// 匿名消息
			if(reader.seekField((short) 736) 
					&& (message.sSession == 2
						|| message.sSession == 26
						|| message.sSession == 27)){
				int isAnonymously = reader.readByte();
				if(isAnonymously == 1){
					
					chatMsg.sType = 371;
					
				}
			}

			// Called after every field is set, so the saved row carries the final type and
			// content.
			chatMsg.setYuxinValues(message, true);
			chatMsg.isSend = 0;
			if(message.lSenderCode == app.getUserId()){
				chatMsg.isSend = 1;
			}
			ChatMessageDao.updateAckChatMsg(app, chatMsg);
			// Cleared after saving, so the notice row below is written with reserve 0 and an empty
			// reserve2.
			chatMsg.reserve = 0;
			chatMsg.reserve2 = "";

			// 账号异常时插入提示消息
			if (baseInfo.abnormal == 1) {
				// In group sessions senderName stays "", so the notice reads "此账号…".
				String nameExceptionAccount = StringHelper.isBlank(senderName) ? "此" : senderName;

				chatMsg.isSend = 2;
				chatMsg.strContent = nameExceptionAccount + "账号异常，如有敏感信息请谨慎处理!";
				chatMsg.lMessageCode = message.lMessageCode;
				ChatMessageDao.insertChatMsgException(app, chatMsg);
			}

			// 插入金币消息
			boolean isExist = ChatMessageDao.hasUndealtCoinMsg(app,
					chatMsg.lMessageCode, chatMsg.sSession);
			// For service 68 type 17 the amount comes from tag 101 rather than personalCoin.
			// Without tag 101 no coin row is written.
			if(chatMsg.longitude == 68 && chatMsg.duration == 17){
				if(!isExist){
					if(reader.seekField((short) 101)){
						ChatMessage personalCoinMsg = new ChatMessage();
						personalCoinMsg.setYuxinValues(chatMsg, true);
						
						int luckeMoney = reader.readInt();
						personalCoinMsg.strContent = getMemberName(message.lGroup, chatMsg.size)
								+ "获得颁奖鱼" + luckeMoney + " 克";
						if (chatMsg.size > 0) {
							personalCoinMsg.lSenderCode = chatMsg.size;
							// The preview is attributed to the gift recipient instead of the
							// original sender.
							message.lSenderCode = chatMsg.size;
						}
						
						// The coin row gets its own code from the clock. reserve keeps the
						// original message code as the link back.
						personalCoinMsg.lMessageCode = System.currentTimeMillis();
						personalCoinMsg.isSend = 2;
						personalCoinMsg.duration = luckeMoney;
						personalCoinMsg.reserve = chatMsg.lMessageCode;
						personalCoinMsg.reserve2 = "";
						ChatMessageDao.insertChatMsg(app, personalCoinMsg);
						message.strContent = personalCoinMsg.strContent;
					}
					
				} else{
					String key = "personalCoin, " + chatMsg.lMessageCode;
					message.updateYuxinList = -1;
				}
			} else {
				// A coin row is written only when none exists yet and either the message is a gift
				// or the amount is positive. With size 0 and an amount of 0, no row is written.
				if ((personalCoin > 0 && !isExist && chatMsg.size == 0) || (!isExist && chatMsg.size > 0)) {
					ChatMessage personalCoinMsg = new ChatMessage();
					personalCoinMsg.setYuxinValues(chatMsg, true);
					if (chatMsg.size > 0) {
						personalCoinMsg.lSenderCode = chatMsg.size;
						message.lSenderCode = chatMsg.size;
					}
					personalCoinMsg.lMessageCode = System.currentTimeMillis();
					personalCoinMsg.isSend = 2;
					personalCoinMsg.duration = personalCoin;
					personalCoinMsg.reserve = chatMsg.lMessageCode;

					// 接收自己的金币消息
					if (chatMsg.size == app.getUserId()) {
						personalCoinMsg.strContent = "您获得 " + personalCoin + " 克鱼";
					} else if (chatMsg.size == 0
							&& ChatParams.isPersonalChat(app, message.sSession)) {
						personalCoinMsg.strContent = "您获得 " + personalCoin + " 克鱼";
					} else {
						personalCoinMsg.strContent = getMemberName(
								message.lGroup, chatMsg.size) + "获得 "
								+ personalCoin + " 克鱼";
					}
					personalCoinMsg.reserve2 = "";
					ChatMessageDao.insertChatMsg(app, personalCoinMsg);

					// For example, an amount of 5 and content "[x]" give the preview " 获得 5克[x]".
					message.strContent = " 获得 " + personalCoin + "克"
							+ message.strContent;
				} else {
					String key = "personalCoin, " + chatMsg.lMessageCode;
				}
			}
		}
	}

	/**
	 * Tag 290 carries the award message code. If tag 117 is 29 the award is full: the answer is
	 * set to state 5 and the method returns before tag 52 is handled.
	 */
	public final void handleAwardSignUp(TlvCodec reader, YuxinMessage message) {
		message.strTitle = getGroupTitle(message.lGroup);
		
		FaceSaleMessage chatMsg = new FaceSaleMessage();
		chatMsg.setYuxinValues(message, true);
		long currCode = 0;
		if (reader.seekField((short) 290)) {
			currCode = reader.readLong();
			if (reader.seekField((short) 117)) {
				int value = reader.readInt();
				if (value == 29) {
					chatMsg.isSend = 2;
					chatMsg.strContent = "本次颁奖报名名额已满";
					chatMsg.reserve2 = "";
					QuanGroupDao.updateAckChatMessage(app, chatMsg, 0);
					message.strContent = chatMsg.strContent;
					QuanGroupDao.updateChatAnswer(app, currCode, message.sSession, 5, "");
					return;
				}
			}
		}

		// This runs only when this user owns the award. The count is taken after saving, so it
		// includes this sign-up.
		if (reader.seekField((short) 52)) {
			long receiverCodeB = reader.readLong();
			if (receiverCodeB == app.getUserId()) {
				RecordBase answer = new RecordBase();
				answer.messageCode = currCode;
				answer.senderCode = message.lSenderCode;
				answer.senderName = getMemberName(message.lGroup, message.lSenderCode);
				QuanGroupDao.saveAwardFriend(app, answer);
				String selection = "messageCode=" + currCode;
				int number = ContentQuery.queryCount(app.getContentResolver(),
						QuanChats.AWardFriend.CONTENT_URI, selection);
				QuanGroupDao.updateChatDuration(app, currCode, number, message.sSession);
			}
			
			if (chatMsg.lSenderCode == app.getUserId()) {
				// State 10 marks that this user has signed up.
				QuanGroupDao.updateChatAnswer(app, currCode, message.sSession, 10, "");
			}
			chatMsg.surplusFish = receiverCodeB;
			chatMsg.scale = currCode;
			chatMsg.isSend = 2;
			chatMsg.sType = 100;
			chatMsg.strContent = getMemberName(message.lGroup, message.lSenderCode) + "报名了"
					+ getMemberName(message.lGroup, receiverCodeB) + "的颁奖活动,向群捐3克鱼>";
			message.strContent = chatMsg.strContent;
			chatMsg.msgProgress = 999;
			QuanGroupDao.updateAckChatMessage(app, chatMsg, 0);
			QuanGroupDao.updateChatEntity(app, chatMsg);
		}
	}

	/**
	 * If tag 707 is absent, messageCode stays 0 and every update below uses 0.
	 */
	public final void handleGrabResult(TlvCodec reader, YuxinMessage message) {
		long messageCode = 0;
		if (reader.seekField((short) 707)) {
			messageCode = reader.readLong();
			int state = QuanGroupDao.getChatAnswer(app, message.lGroup, messageCode);
			if (state == 5) {
				QuanGroupDao.updateChatAnswer(app, messageCode, message.sSession, -1, "");
			}
		}
		if (reader.seekField((short) 313)) {
			short surplusFish = reader.readShort();
			QuanGroupDao.updateChatDuration(app, messageCode, surplusFish, message.sSession);
		}

		FaceSaleMessage chatMsg = new FaceSaleMessage();
		chatMsg.setYuxinValues(message, true);
		chatMsg.msgProgress = 999;
		chatMsg.scale = messageCode;
		chatMsg.isSend = 2;
		chatMsg.sType = 100;
		chatMsg.strTitle = getGroupTitle(message.lGroup);
		chatMsg.strContent = getMemberName(message.lGroup, message.lSenderCode) + "修改了颁奖活动的参加人数>";
		QuanGroupDao.updateAckChatMessage(app, chatMsg, 0);
		
		// State is read again after the reset above, so the new row copies -1 rather than 5.
		int state = QuanGroupDao.getChatAnswer(app, message.lGroup, messageCode);
		QuanGroupDao.updateChatAnswer(app, chatMsg.lMessageCode,
				message.sSession, state, "");

		message.strTitle = chatMsg.strTitle;
		message.strContent = chatMsg.strContent;
	}

	public final void handleSentFish(TlvCodec reader, YuxinMessage message) {
		FaceSaleMessage info = new FaceSaleMessage();
		info.setYuxinValues(message, true);
		if (reader.seekField((short) 45)) {
			reader.readInt();
		}
		if (reader.seekField((short) 356)) {
			info.bAction = reader.readByte();
		}
		if (reader.seekField((short) 35)) {
			info.iTime = reader.readInt();
		}
		if (reader.seekField((short) 290)) {
			info.lMessageCode = reader.readLong();
		}
		if (reader.seekField((short) 37)) {
			// Tag 37 carries two strings in this order: description, then content.
			info.strDesc = reader.readString();
			info.strContent = reader.readString();
		}
		if (reader.seekField((short) 295)) {
			// Integer division, so 2500 becomes 2.
			info.scale = reader.readLong() / 1000;
		}
		if (reader.seekField((short) 300)) {
			info.surplusFish = reader.readLong();
		}
		if (reader.seekField((short) 313)) {
			info.uncollectedFish = reader.readLong() / 1000;
		}
		if (reader.seekField((short) 41)) {
			info.longitude = reader.readShort();
			info.duration = 0;
		}
		if (reader.seekField((short) 95)) {
			try {
				// This replaces the tag 37 description with a date. On ParseException the tag 37
				// value stays.
				info.strDesc = DateUtils.formatDate(reader.readInt());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (app.getUserId() == message.lSenderCode) {
			info.state = 0;
			info.isSend = 1;
		} else {
			info.isSend = 0;
		}
		// If tag 356 is absent, bAction keeps its default and the title comes from that.
		info.sType = (short) FishResources.getFishTitleRes(info.bAction);
		QuanGroupDao.updateAckChatMessage(app, info, 0);
		message.strTitle = getGroupTitle(message.lGroup);
		message.strContent = "发送了" + FishResources.getFishName(info.bAction);
	}

	public final void handleGroupInvite(TlvCodec reader, YuxinMessage message) {
		message.strTitle = getGroupTitle(message.lGroup);
		
		if (reader.seekField((short) 288)) {
			FaceSaleMessage chatMsg = new FaceSaleMessage();
			chatMsg.setYuxinValues(message, true);
			// 1 means a fish was sent and 2 means one was grabbed. Any other value saves the row
			// with only the fields parsed above.
			int receiveCount = reader.readByte();
			if (reader.seekField((short) 45)) {
				reader.readInt();
			}
			if (reader.seekField((short) 356)) {
				chatMsg.bAction = reader.readByte();
			}
			if (reader.seekField((short) 35)) {
				chatMsg.iTime = reader.readInt();
			}
			if (reader.seekField((short) 290)) {
				chatMsg.lMessageCode = reader.readLong();
			}
			if (reader.seekField((short) 37)) {
				chatMsg.strDesc = reader.readString();
				chatMsg.strContent = reader.readString();
			}
			if (receiveCount == 1) {
				chatMsg.iTime = 0;
				if(chatMsg.bAction == 19){
					if (reader.seekField((short) 8)) {
						chatMsg.robName = reader.readString();
					}
					if (reader.seekField((short) 348)) {
						chatMsg.StrAddr = reader.readString();
					}
					if (reader.seekField((short) 37)) {
						chatMsg.strContent = reader.readString();
					}
				}
				
				// Uses the packet's message code, not chatMsg.lMessageCode, which tag 290 may have
				// replaced.
				QuanGroupDao.updateChatAnswerAll(app, message.lMessageCode, 100);
				
				String fishName = FishResources.getFishName(chatMsg.bAction);
				message.strContent = "发送了" + fishName;
				if (app.getUserId() == message.lSenderCode) {
					chatMsg.state = 0;
					chatMsg.isSend = 1;
				} else {
					chatMsg.isSend = 0;
				}
				chatMsg.sType = (short) FishResources.getFishTitleRes(chatMsg.bAction);
				
				// Same 9999 marker that handleChatMessage puts on gifts received by this user.
				int personalCoin = 9999;
				
				chatMsg.reserve = personalCoin;
				chatMsg.reserve2 = "[杂鱼]";
				chatMsg.description = fishName;
				message.remindContent = chatMsg.reserve2;
			}else if (receiveCount == 2) {
				chatMsg.state = 0;
				chatMsg.isSend = 2;
				long messageCode = reader.seekField((short) 292) ? reader.readLong() : 0;
				long robCode = reader.seekField((short) 54) ? reader.readLong() : 0;
				message.strContent = "抢到了" + getMemberName(message.lGroup, robCode) + "的"
						+ FishResources.getFishName(chatMsg.bAction);
				chatMsg.strContent = getMemberName(message.lGroup, message.lSenderCode) + message.strContent;
				// The grabbed fish's answer is set to state 10 only when tag 95 is present.
				if (reader.seekField((short) 95)) {
					QuanGroupDao.updateChatAnswer(app, messageCode, message.sSession, 10, "");
				}
			}
			QuanGroupDao.updateAckChatMessage(app, chatMsg, 0);			
		}
	}
}
