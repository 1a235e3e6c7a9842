/*
 * Handles card-game events that arrive as group chat messages. Each public handler reads optional
 * fields from a TlvCodec packet with seekField, sets the title and text of the passed YuxinMessage
 * for display, and saves FaceSaleMessage records through QuanGroupDao. Missing fields keep their
 * defaults, and a missing player array or one with fewer than four entries ends the handler early,
 * after any earlier writes. The two private helpers read a status byte array that runs parallel to
 * the player array; one turns it into message text, the other into this account's answer state.
 */
package com.cytanix.app.message;

import com.cytanix.app.CytanixApplication;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.chat.params.YuxinMessage;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.struct.player.ArrayReader;
import com.cytanix.util.utils.DateUtils;

/**
 * 群里面 游戏的消息处理类
 */
public final class CardGameYuxinAction extends ChatMessageHandler{

	public CardGameYuxinAction(CytanixApplication app) {
		super(app);
	}
	
	/** 根据玩家状态设置消息内容 **/
	private void updateCardStatus(YuxinMessage message, long[] playerArr, byte[] status) { 
		if (playerArr == null || status == null) {
			return;
		}
		for (int i = 0; i < playerArr.length && i < status.length; i++) {
			if (message.lSenderCode == playerArr[i]) {
				if (status[i] == 0x1) { // 整理牌
					message.strContent = getDisplayName(message.lGroup, message.lSenderCode) + "整理牌..";
				} else if (status[i] == 0x2) { // 已出牌
					message.strContent = getDisplayName(message.lGroup, message.lSenderCode) + "已出牌";
				} else { // 打牌
					message.strContent = getDisplayName(message.lGroup, message.lSenderCode) + "发起打牌";
				}
			}
		}
	} 
	
	/** 根据自己的状态更新应答 **/
	private void applyOwnCardAction(long[] playerArr, long time, byte[] status) { 
		if (playerArr == null || status == null) {
			return;
		}
		for (int i = 0; i < playerArr.length && i < status.length; i++) {
			if (app.getAccountCode() != playerArr[i]) {
				continue;
			} else {
				if (status[i] == 0x0) {
					QuanGroupDao.updateChatAnswer(app, time, (short) 2, -1, "");
					QuanGroupDao.updateChatCards(app, time, null, (byte) 0);
				} else if (status[i] == 0x2) {
					QuanGroupDao.updateChatAnswer(app, time, (short) 2, 0, "");
				} else if (status[i] == 0x1) {
					QuanGroupDao.updateChatAnswer(app, time, (short) 2, -1, "");
				}
				break;
			}
		}
	}
	
	/**
	 * 比赛结束
	 */
	public final void onMatchEnd(TlvCodec packet, YuxinMessage message) {
		message.strTitle = getGroupName(message.lGroup);
		
		// 要显示的消息
		FaceSaleMessage cmd = new FaceSaleMessage();
		// This first record, with isSend 2, is saved at once, so the end notice is kept even if
		// the handler returns early below.
		cmd.setYuxinValues(message, true);
		cmd.isSend = 2;
		cmd.strContent = getDisplayName(message.lGroup, message.lSenderCode) + "结束了比赛";
		message.strContent = cmd.strContent;
		QuanGroupDao.updateAckChatMessageByGroup(app, cmd, 0L);
		
		
		long answerCode = 0;
		if (packet.seekField((short) 290)) {
			answerCode = packet.readLong();
			QuanGroupDao.updateChatGameState(app, answerCode, 1);
		}
		if (packet.seekField((short) 110)) {
			if (packet.readByte() == 1) {
				// The broadcast fires only when field 110 is 1, and it carries answerCode 0 if
				// field 290 was absent.
				sendMessageBroadcast(app, (short) 2, 0, answerCode, message.lGroup);
			}
		}
			
		if (packet.seekField((short) 7)) {
			long[] playerArr = new ArrayReader(packet).readLongArray();
			// Fewer than four players, or a zero entry anywhere in the array, stops here with only
			// the first notice saved.
			if (playerArr == null || playerArr.length < 4) {
				return;
			}
			cmd.lPlayer1 = playerArr[0];
			cmd.lPlayer2 = playerArr[1];
			cmd.lPlayer3 = playerArr[2];
			cmd.lPlayer4 = playerArr[3];
			
			boolean playerLenth = false;
			for (long l : playerArr) {
				if (l == 0 ) {
					playerLenth = true;
					break;
				}
			}
			if (playerLenth) {
				return;
			} 
		}
		
		if (packet.seekField((short) 732)) {
			cmd.totals = packet.readBytes();
		}
		
		if (packet.seekField((short) 313)) {
			cmd.iTime = packet.readByte();
		}
		
		// The second save reuses cmd with type 374, isSend based on the sender, and the message
		// code raised by one so it differs from the first notice.
		if (message.lSenderCode == app.getAccountCode()) {
			cmd.isSend = 1;
		} else {
			cmd.isSend = 0;
		}
		cmd.sType = 374;
		cmd.lMessageCode += 1;
		cmd.strContent = getDisplayName(message.lGroup, message.lSenderCode)  + "结束了比赛";
		
		QuanGroupDao.updateAckChatMessageByGroup(app, cmd, 0L);
	}
	
	/**
	 * 打牌比赛结束
	 */
	public final void onCardMatchEnd(TlvCodec packet, YuxinMessage message) {
		message.strTitle = getGroupName(message.lGroup);
		message.strContent = "打牌比赛结束";
		
		// Every field is read before the player check, so a short player list drops them all
		// without saving. results defaults to four zeros when field 117 is absent, while totals
		// stays null.
		byte time = 0;// 时间
		if (packet.seekField((short) 313)) {
			time = packet.readByte();
		}
		long code = 0;// MessageCode
		if (packet.seekField((short) 290)) {
			code = packet.readLong();
			// The broadcast uses the incoming message code, not the one read from field 290.
			sendMessageBroadcast(app, (short) 2, 0, message.lMessageCode, message.lGroup);
		}
		long[] playerArr = null;// 玩家
		if (packet.seekField((short) 7)) {
			playerArr = new ArrayReader(packet).readLongArray();
		}
		int[] totals = null;// 总额
		if (packet.seekField((short) 732)) {
			totals = new ArrayReader(packet).readIntArray();
		}
		
		byte[] cards = null;// 牌数组
		if (packet.seekField((short) 18)) {
			cards = packet.readBytes();
		}
		int[] results = new int[4];// 结果
		if (packet.seekField((short) 117)) {
			results = new ArrayReader(packet).readIntArray();
		}
		byte[] status = null;// 状态
		if (packet.seekField((short) 293)) {
			status = packet.readBytes();
		}
		
		// 要显示的消息
		if (playerArr == null || playerArr.length < 4) {
			return;
		}
		
		FaceSaleMessage cmd = new FaceSaleMessage();
		cmd.setYuxinValues(message, true);
		// The first player acts as sender and link, and isSend is 1 only when that player is this
		// account.
		cmd.lSenderCode = playerArr[0];
		cmd.lLink = playerArr[0];
		cmd.sType = 365;
		cmd.lMessageCode = code;
		if (cmd.lSenderCode == app.getAccountCode()) {
			cmd.isSend = 1;
		} else {
			cmd.isSend = 0;
		}
		cmd.strContent = message.strContent;
		cmd.lPlayer1 = playerArr[0];
		cmd.lPlayer2 = playerArr[1];
		cmd.lPlayer3 = playerArr[2];
		cmd.lPlayer4 = playerArr[3];
		
		cmd.iTime = time;
		// Both int arrays are packed into bytes with DateUtils.intsToBytes for storage.
		cmd.totals = DateUtils.intsToBytes(totals);
		cmd.results = DateUtils.intsToBytes(results);
		cmd.cards = cards;
		cmd.status = status;
		// lRobCode keeps the incoming message code, while lMessageCode holds the code from field
		// 290, or 0 if it was absent.
		cmd.lRobCode = message.lMessageCode;
		QuanGroupDao.updateAckChatMessage(app, cmd);
	}
	
	/**
	 * 玩家退出
	 */
	public final void onPlayerQuit(TlvCodec packet, YuxinMessage message) {
		message.strTitle = getGroupName(message.lGroup);
		long stamp = 0;
		// Field 724 sets the game state of the chat record with that stamp to 1.
		if (packet.seekField((short) 724)) {
			stamp = packet.readLong();
			QuanGroupDao.updateChatGameState(app, stamp, 1);
		}
		// code starts as the incoming message code; a broadcast goes out only when field 290
		// carries a different value.
		long code = message.lMessageCode;// 消息code
		if (packet.seekField((short) 290)) {
			code = packet.readLong();
			if (code != message.lMessageCode) {
				sendMessageBroadcast(app, (short) 2, 0, message.lMessageCode, message.lGroup);
			}
		}
		
		// When field 415 is 1, a quit notice is saved. Field 110 equal to 0 then ends the handler
		// with no player update; a missing field 110 lets it continue.
		if (packet.seekField((short) 415)) {
			if (packet.readByte() == 1) {
				FaceSaleMessage cmd = new FaceSaleMessage();
				cmd.setYuxinValues(message, true);
				cmd.isSend = 2;
				cmd.sSession = message.sSession;
				cmd.lMessageCode = message.lMessageCode;
				cmd.strContent= getDisplayName(message.lGroup, message.lSenderCode) +"退出游戏";
				message.strContent = cmd.strContent;
				QuanGroupDao.updateAckChatMessageByGroup(app, cmd, 0L);
				
				if (packet.seekField((short) 110)) {
					if (packet.readByte() == 0) {
						return;
					}
				} 
			}
		}
		
		long[] playerArr = null;// 玩家
		if (packet.seekField((short) 7)) {
			playerArr = new ArrayReader(packet).readLongArray();
		}
		byte[] status = null; // 状态
		if (packet.seekField((short) 124)) {
			status = packet.readBytes();
		}
		byte time = 0;// 时间
		if (packet.seekField((short) 313)) {
			time = packet.readByte();
		}
		
		byte[] totals = null;// 总额
		if (packet.seekField((short) 732)) {
			totals = packet.readBytes();
		}
		
		// Without at least four players, only the steps above have run.
		if (playerArr == null || playerArr.length < 4) {
			return;
		}
		
		FaceSaleMessage cmd = new FaceSaleMessage();
		cmd.setYuxinValues(message, true);
		cmd.lSenderCode = playerArr[0];
		cmd.lLink = playerArr[0];
		cmd.sSession = 2;
		cmd.iTime = time;
		cmd.totals = totals;
		if (cmd.lSenderCode == app.getAccountCode()) {
			cmd.isSend = 1;
		} else {
			cmd.isSend = 0;
		}
		cmd.lMessageCode = code;
		cmd.sType = 363;
		
		// Only newer events are applied. If the stored rob code is below the incoming message
		// code, the players, names and statuses are saved and both helpers run; otherwise
		// updateYuxinList becomes -1 and nothing more is saved. A stored 100 with an incoming 120
		// updates; a stored 120 with an incoming 120 does not.
		long robCode = QuanGroupDao.getChatRobCode(app, code, message.lGroup);
		
		if (robCode < message.lMessageCode) {
			message.updateYuxinList = 0;
			cmd.lRobCode = message.lMessageCode;
			cmd.lPlayer1 = playerArr[0];
			cmd.lPlayer2 = playerArr[1];
			cmd.lPlayer3 = playerArr[2];
			cmd.lPlayer4 = playerArr[3];
			cmd.player1Name = getDisplayName(message.lGroup, playerArr[0]);
			cmd.player2Name = getDisplayName(message.lGroup, playerArr[1]);
			cmd.player3Name = getDisplayName(message.lGroup, playerArr[2]);
			cmd.player4Name = getDisplayName(message.lGroup, playerArr[3]);
			cmd.status = status;
			QuanGroupDao.updateAckChatMessageByGroup(app, cmd, 0L);
			applyOwnCardAction(playerArr, code, status);
			updateCardStatus(message, playerArr, status);
		} else {
			message.updateYuxinList = -1;
		}
	}

}
