/*
 * Turns engine callbacks into app broadcasts. engineCallBack checks the raw byte buffer, wraps it
 * in a CytanixMap and hands it to a CallBackTask on the application thread pool. dispatch reads a
 * module number from key 692 and picks a handler. Most handlers take the payload under key 651,
 * parse it into a typed message object, choose a broadcast action and extras, and send it through
 * BroadCastSender or MsgRankConstants.sendCircleMsgBroadByCycle. The rank handlers also send a
 * follow-up request back to the engine when a record's recvTime is zero or differs from its
 * updateTime. The letter handler also reads and writes the "ticket_shopCode" account preference.
 */
package cn.cytanix.nemo.logic.transmit;

import android.content.Intent;
import android.os.Bundle;

import cn.cytanix.nemo.logic.message.ChatMsgData;
import cn.cytanix.nemo.logic.message.RankMsgData;
import cn.cytanix.nemo.logic.message.TideMsgData;
import cn.cytanix.nemo.logic.struct.ActionMsgData;
import cn.cytanix.nemo.logic.struct.LetterMsgData;
import cn.cytanix.nemo.logic.struct.RankCommentMsgData;
import cn.cytanix.nemo.logic.struct.WorkMsgData;
import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.FileUtil;
import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.broadcast.BroadCastSender;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.sharepreference.AccountSPUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.MsgRankConstants;

import com.cytanix.anyfishapp.CytanixJni;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Subclass of CytanixJni that receives engine events through engineCallBack and routes the
 * resulting maps by module number; it holds no state besides its log tag.
 */
public class Transmiter extends CytanixJni {
	
	private final String TAG = "Transmiter";
	
	/**
	 * Handles module 51, a batch of chat records carried as a nested map under key 651. The sender
	 * class comes from CodeUtil.getType on the scope at key 290. Classes 0 and 5 send the whole
	 * outer map as a chat update with receive type 5. Class 31 sends only the nested map as a
	 * second-level letter update, with the batch flag set and the scope as the room code. Any
	 * other class is only logged.
	 */
	private void cessageGroup(int key, int arg1, CytanixMap map) {
		CytanixMap submap = map.getCytanixMap(651);
		// No nested map means nothing is broadcast and nothing is logged.
		if (submap == null) {
			return;
		}
		long scope = submap.getLong(290);
		int clazz = CodeUtil.getType(scope);
		switch (clazz) {
			case 0:
			case 5:
				Intent intent = new Intent();
				intent.putExtra("chat_msg_data", map);
				intent.putExtra("chat_reveice_type", 5);
				BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionChatUpdateCommand, intent);
				DebugUtil.printd(TAG, "cessageGroup, 收到引擎抛出的消息类型, 聊天批量消息, Class:" + clazz + ", cmd:" + Integer.toHexString(key));
				break;
			case 31:
				// Key 651 of the nested map gets WorkMsgData as its struct type before the map is
				// serialized into the bundle; chatMsg and the rank handlers run the same step
				// before they broadcast.
				submap.addStructMap(651, WorkMsgData.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("letter_msg", submap);
				bundle.putBoolean("letter_batch_flat", true);
				bundle.putLong("chat_room_code", scope);
				BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionLetterSecondUpdateMsg, bundle);
				DebugUtil.printd(TAG, "cessageGroup, 收到引擎抛出的消息类型, 鱼酬列表二级消息, Class:" + clazz + ", cmd:" + Integer.toHexString(key));
				break;
			default:
				DebugUtil.printe(TAG, "cessageGroup, 收到引擎抛出的消息类型, 聊天消息, Class:" + clazz + ", 未处理, cmd:" + Integer.toHexString(key));
				break;
		}
	}
	
	/**
	 * Single-message counterpart of cessageGroup for module 51's sibling, module 50. The raw bytes
	 * at key 651 are parsed into a ChatMsgData, and the class is taken from its sender field.
	 * Classes 0 and 5 send a chat update with receive type 0, which is how receivers tell a single
	 * message from a batch (type 5). Class 31 sends the whole map as a letter update, with no
	 * batch flag or room code.
	 */
	private void chatMsg(int nCmd, int dwAix, CytanixMap map) {
		byte[] bytes = map.getByteArray(651);
		if (bytes == null) {
			return;
		}
		ChatMsgData msgData = new ChatMsgData();
		msgData.parse(bytes);
		int clazz = CodeUtil.getType(msgData.from);
		switch (clazz) {
			case 0:
			case 5:
				Intent intent = new Intent();
				intent.putExtra("chat_msg_data", map);
				intent.putExtra("chat_reveice_type", 0);
				BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionChatUpdateCommand, intent);
				break;
			case 31:
				map.addStructMap(651, WorkMsgData.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("letter_msg", map);
				BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionLetterSecondUpdateMsg, bundle);
				DebugUtil.printd(TAG, "chatMsg, 收到引擎抛出的消息类型, 鱼酬列表二级消息, Class:" + clazz + ", cmd:" + Integer.toHexString(nCmd));
				break;
			default:
				DebugUtil.printe(TAG, "chatMsg, 收到引擎抛出的消息类型, 聊天消息, Class:" + clazz + ", 未处理, cmd:" + Integer.toHexString(nCmd));
				break;
		}
	}
	
	/**
	 * Central router, keyed on the module number at key 692. Some modules broadcast the map
	 * directly; the rest delegate to a handler. For modules 52 and 53 the module number itself is
	 * passed on as nCmd, so the later checks for 52 and 53 in rankWorkMsg, rankCycleMsg and
	 * rankEntertainmentMsg test the module. For example, a map with 692 = 53 reaches rankMsg and
	 * then a 53 branch, which parses an ActionMsgData.
	 */
	final void dispatch(int key, int arg1, final CytanixMap map) {
		// The long is narrowed to int; a value outside int range would wrap before the switch
		// compares it.
		final int module = (int) map.getLong(692);
		switch (module) {
			case 1:
				// Modules 1 and 40 are treated as acknowledgements (isAck true); modules 21 and 41
				// are not. Module 6 pool messages inside a letter are only handled for the non-ack
				// modules.
				letterListMsg(key, arg1, map, true, module);
				break;
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				// Modules 2 to 6 are accepted and dropped without a log line, unlike unknown
				// modules, which fall to the default and log an error.
				break;
			case 21:
			case 41:
				letterListMsg(key, arg1, map, false, module);
				break;
			case 22:
				rankDlg(key, arg1, map);
				break;
			case 40:
				letterListMsg(key, arg1, map, true, module);
				break;
			case 50:
				chatMsg(key, arg1, map);
				break;
			case 51:
				cessageGroup(key, arg1, map);
				break;
			case 52:
			case 53:
				rankMsg(module, key, arg1, map);
				break;
			case 54:
				rankGroup(module, key, arg1, map);
				break;
			case 55:
				rankTideWave(module, key, arg1, map);
				break;
			case 56:
				// Uses the same rank-list action as letterListMsg's module 21 path, but with type
				// 3 and the raw map as "info", where letterListMsg sends types 1 or 2.
				Intent tideIntent = new Intent();
				tideIntent.putExtra("info", map);
				tideIntent.putExtra("type", 3);
				BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionRankListRank, tideIntent);
				break;
			case 57:
				Bundle bundle = new Bundle();
				bundle.putSerializable("circlework_data", map);
				BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionCircleWork, bundle);
				break;
			case 58:
				DebugUtil.print(TAG, "swipe result back");
				Intent intent = new Intent();
				intent.putExtra("swipe_action_type", 1);
				BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionSwipeResultMsg, intent);
				break;
			case 59:
				Bundle data = new Bundle();
				data.putSerializable("circlework_data", map);
				BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionCircleHome, data);
				break;
			case 60:
				handleMankMsg(key, arg1, map);
				break;
			case 61:
				handleTideMankMsg(key, arg1, map);
				break;
			case 62:
				markGroup(key, arg1, map);
				break;
			case 63:
				tideGroup(key, arg1, map);
				break;
			case 70:
				int status = (int) map.getLong(682);
				Bundle pushIntent = new Bundle();
				pushIntent.putInt("module", module);
				pushIntent.putInt("status", status);
				BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionLetterUpdateMsg, pushIntent);
				break;
			case 100:
				mediaProgress(key, arg1, map);
				break;
			case 102:
				error(key, arg1, map);
				break;
			case 103:
				sendMacError(key, arg1, map);
				break;
			case 104:
				Bundle pushBundle = new Bundle();
				pushBundle.putSerializable("data", map);
				BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionBaseRedPoint, pushBundle);
				break;
			case 106:
				updateFriendInfo(map);
				break;
			case 107:
				// Only the value 1 counts as a good network status; zero or any other number gives
				// false.
				long msgTime = map.getLong(1281);
				Bundle netBundle = new Bundle();
				netBundle.putBoolean("letter_netstatus", msgTime == 1 ? true : false);
				BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionLetterUpdateMsg, netBundle);
				break;
			default:
				DebugUtil.printe(TAG, "dispatch, 收到引擎抛出的消息类型, Tag.Class(此参数与后台无关):" + module + ", 未处理");
				break;
		}
	}

	/**
	 * Handles module 102. It broadcasts the outer map as a chat update with receive type 2 only
	 * when the nested map exists and its code at key -32750 is non-zero. A zero code or a missing
	 * nested map is ignored without logging.
	 */
	private void error(int nCmd, int dwAix, CytanixMap map) {
		CytanixMap msgMap = map.getCytanixMap(651);
		if (msgMap == null) {
			return;
		}
		long msgCode = msgMap.getLong(-32750);
		if (msgCode == 0) {
			return;
		}
		DebugUtil.printe(TAG, "error : msgcode:" + msgCode);
		Intent intent = new Intent();
		intent.putExtra("chat_msg_data", map);
		intent.putExtra("chat_reveice_type", 2);
		BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionChatUpdateCommand, intent);
	}

	/**
	 * Handles module 60, a single rank record given as raw bytes and parsed into RankMsgData. Step
	 * one: when flag or subFlag is 1, and recvTime is 0 or differs from updateTime, it sends
	 * engine command 2070 for this account, handled by MankMsgCallback. Step two: it broadcasts
	 * either way. A record with broadcast == 1 becomes action 10 with a small notify map. Any
	 * other record becomes action 1, but only when updateTime differs from recvTime. Example: flag
	 * 1, recvTime 0, updateTime 5 sends the request and also the action-1 broadcast.
	 */
	private void handleMankMsg(int nCmd, int dwAix, CytanixMap map) {
		byte[] rankByte = map.getByteArray(651);
		if (rankByte == null) {
			return;
		}
		RankMsgData msgData = new RankMsgData();
		msgData.parse(rankByte);
		DebugUtil.printe("rank", "收到引擎抛出的鱼榜mank消息"+" cessage.nCode = "+msgData.code + ", cessage.nFrom = "+msgData.from+", cessage.nRecvTime = "+ msgData.recvTime + ", cessage.nUpdateTime = "+ msgData.updateTime );
		long from = msgData.from;
		int type = msgData.subFlag;
		if (msgData.flag == 1 || type == 1) {				
			if (msgData.recvTime == 0 || msgData.recvTime != msgData.updateTime) {
				// The request goes through the application's Transmiter rather than this. If that
				// is null, no request is sent, but the broadcast step below still runs.
				Transmiter transmiter = BaseApp.getApplication().getTransmiter();
				if (transmiter != null) {
					CytanixMap request = new CytanixMap();
					request.put(292, msgData.type);
					request.put(-31728, msgData.clazz);
					request.put(48, msgData.code);
					request.put(-32758, msgData.from);
					request.put(670, msgData.recvTime);
					
					byte[] data = request.toByteArray();
					MankMsgCallback callback = new MankMsgCallback(this, type);
					transmiter.engineCmd(callback, 2070, BaseApp.getApplication().getAccountCode(), 0L, 0, data, data.length);
				}
			}
		}
		if (msgData.broadcast == 1) {
			CytanixMap notifyMap = new CytanixMap();
			notifyMap.put(290, from);
			// The message code fills both -30461 and -32757; the notify map carries no other
			// identifier.
			notifyMap.put(-30461, msgData.code);
			notifyMap.put(-32757, msgData.code);
			notifyMap.put(-30453, 1L);
			notifyMap.put(292, msgData.type);
			
			Bundle intent = new Bundle();
			intent.putInt("rank_broadcast", 10);
			intent.putSerializable("rank_msg", notifyMap);
			
			MsgRankConstants.sendCircleMsgBroadByCycle(msgData.clazz, msgData.type, intent);
		} else {
			// Key 651 of the map is given RankCommentMsgData as its struct type, and the whole
			// outer map goes out as "rank_msg".
			map.addStructMap(651, RankCommentMsgData.class);
			if (msgData.updateTime != msgData.recvTime) {
				Bundle intent = new Bundle();
				intent.putLong("rank_from", from);
				intent.putInt("rank_broadcast", 1);
				intent.putSerializable("rank_msg", map);
				MsgRankConstants.sendCircleMsgBroadByCycle(msgData.clazz, msgData.type, intent);
			}
		}
	}

	/**
	 * Handles module 61, the tide form of handleMankMsg. A request is sent only when both the
	 * record flag and its header flag are 1, which is stricter than the rank version's "or". The
	 * request always uses type 1, sends no class field, and takes the sender from the header.
	 * Broadcasting always uses class 0 and type 1, and there is no broadcast == 1 branch. Action 1
	 * is sent whenever updateTime differs from recvTime.
	 */
	private void handleTideMankMsg(int nCmd, int dwAix, CytanixMap map) {
		byte[] tideRankByte = map.getByteArray(651);
		if (tideRankByte == null) {
			return;
		}
		TideMsgData msgData = new TideMsgData();
		msgData.parse(tideRankByte);
		if (msgData.flag == 1 && msgData.header.flag == 1) {				
			if (msgData.recvTime == 0 || msgData.recvTime != msgData.updateTime) {
				Transmiter transmiter = BaseApp.getApplication().getTransmiter();
				if (transmiter != null) {
					CytanixMap request = new CytanixMap();
					request.put(292, 1L);
					request.put(48, msgData.code);
					request.put(-32758, msgData.header.from);
					request.put(670, msgData.recvTime);
					
					byte[] data = request.toByteArray();
					TideMankMsgCallback callback = new TideMankMsgCallback(this);
					transmiter.engineCmd(callback, 2070, BaseApp.getApplication().getAccountCode(), 0L, 0, data, data.length);
				}
			}
		}
		if (msgData.updateTime != msgData.recvTime) {
			Bundle intent = new Bundle();
			intent.putInt("rank_broadcast", 1);
			intent.putSerializable("rank_msg", map);
			MsgRankConstants.sendCircleMsgBroadByCycle(0, 1, intent);
		}
	}

	/**
	 * Handles letter modules 1, 21, 40 and 41. Module 40 sends the map as a dialog deletion
	 * without parsing it. For the other modules the letter content is parsed, and if it carries an
	 * embedded chat message at key -32759, that message may trigger a side effect, chosen by its
	 * module. The letter update with the isAck flag is sent at the end either way.
	 */
	private void letterListMsg(int nCmd, int dwAix, CytanixMap map, boolean isAck, int module) {
		if (module == 40) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isDlgDel", true);
			bundle.putSerializable("letter_msg", map);
			BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionLetterUpdateMsg, bundle);
		} else{
			byte[] byteArray = map.getByteArray(651);
			if (byteArray == null) {
				// A missing letter payload ends the call before any broadcast, including the final
				// letter update.
				return;
			}
			LetterMsgData msgData = new LetterMsgData();
			msgData.parse(byteArray);
			CytanixMap contentMap = new CytanixMap(msgData.content);
			byteArray = contentMap.getByteArray(-32759);
			if (byteArray != null) {
				ChatMsgData chat = new ChatMsgData();
				chat.parse(byteArray);
				// Inner chat module 20 is only acted on for letter module 21. It sends a rank-list
				// update whose info map has the message time from CodeUtil.getMessageTime and the
				// room code at key 290 added.
				if(chat.module == 20){
					if(module == 21){
						CytanixMap m = new CytanixMap(chat.extra);
						m.put(656, CodeUtil.getMessageTime(chat.messageCode));
						m.put(290, msgData.roomCode);
						Intent intent = new Intent();
						intent.putExtra("info", m);
						// Subtypes other than 32 and 33 still send the rank-list broadcast, just
						// with no "type" extra.
						if (chat.subType == 32) {
							intent.putExtra("type", 1);
						} else if (chat.subType == 33) {
							intent.putExtra("type", 2);
						}
						BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionRankListRank, intent);
					}
				}else if (chat.module == 6 && !isAck) {
					CytanixMap m = new CytanixMap(chat.extra);
					// && binds tighter than ||, so there are two separate cases. Subtypes 34, 35
					// and 36 match when the reset sub number of key 3076 in the extra map equals
					// this account. Subtype 33 matches when the message target resolves to this
					// account. Example: subType 33 with a matching target sends a pool message
					// whatever key 3076 holds.
					if ((chat.subType == 34 || chat.subType == 35 || chat.subType == 36) && 
							CodeUtil.resetSubNumber(m.getLong(3076)) == BaseApp.getApplication().getAccountCode()
							|| chat.subType == 33 && 
							CodeUtil.resetSubNumber(chat.target) == BaseApp.getApplication().getAccountCode()) {
						
						Bundle bundle = new Bundle();
						bundle.putLong("type", chat.subType);
						bundle.putSerializable("data", m);
						BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionPoolMsg, bundle);
					} else if (chat.subType == 38 && 
							CodeUtil.resetSubNumber(m.getLong(3074)) == BaseApp.getApplication().getAccountCode()) {
						
						Bundle bundle = new Bundle();
						bundle.putLong("type", chat.subType);
						bundle.putSerializable("data", m);
						BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionPoolMsg, bundle);
					}
				} else if (chat.module == 12 && chat.subType == 0x2B) {
					CytanixMap parse = new CytanixMap(chat.extra);
					if (parse.getLong(714) == 6L) {
						int state = (int) parse.getLong(678);
						long accountCode = parse.getLong(691);
						if (accountCode != 0) {
							// State 0 records the shop code; state 2 clears it to 0, but only if
							// it still names the same shop; any other state leaves the preference
							// as it is.
							switch (state) {
								case 0:
									long ticketingShop = AccountSPUtil.getLong("ticket_shopCode");
									// Writes only on change, so repeating the same state 0 message
									// does not rewrite the preference.
									if (accountCode != ticketingShop) {
										AccountSPUtil.putLong("ticket_shopCode", accountCode);
									}
									break;
								case 2:
									if (accountCode == AccountSPUtil.getLong("ticket_shopCode")) {
										AccountSPUtil.putLong("ticket_shopCode", 0L);
									}
									break;
							}
						}
					}
				}
			}
			// Reached for modules 1, 21 and 41 even when the letter has no embedded chat message,
			// so receivers always get the letter, typed as LetterMsgData.
			map.addStructMap(651, LetterMsgData.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isAck", isAck);
			bundle.putSerializable("letter_msg", map);
			BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionLetterUpdateMsg, bundle);
		}
	}
	
										
	/**
	 * Handles module 62, a batch of raw rank records in a list under key 651 of the nested map,
	 * plus a mode at key 660. Each record is parsed and treated like handleMankMsg. A request is
	 * also sent when the group flag is 1, and requests go through the engine loader with code
	 * 1638402 and a MarkGroupCallback, not through engineCmd. Example: mode 1 with 15 records lets
	 * records 0 to 9 send action 1 broadcasts. Records 10 to 14 can still send requests and action
	 * 10 notifies, because the broadcast == 1 branch is checked before the index limit.
	 */
	private void markGroup(int nCmd, int dwAix, CytanixMap map) {
		// when type is 1 only the first mankCount entries are broadcast
		int start = 1;
		int mankCount = 10;
		CytanixMap submap = map.getCytanixMap(651);
		int type = (int) submap.getLong(660);
		ArrayList<byte[]> list = submap.getList_ByteArray(651);
		for (int i = 0; i < list.size(); i++) {
			byte[] rank = list.get(i);
			RankMsgData msgData = new RankMsgData();
			msgData.parse(rank);
			long from = msgData.from;
			int subFlag = msgData.subFlag;
			if (msgData.flag == 1 || subFlag == 1 || msgData.group == 1) {				
				if (msgData.recvTime == 0 || msgData.recvTime != msgData.updateTime) {
					CytanixMap request = new CytanixMap();
					request.put(292, msgData.type);
					request.put(-31728, msgData.clazz);
					request.put(48, msgData.code);
					request.put(-32758, msgData.from);
					request.put(670, msgData.recvTime);
					
					MarkGroupCallback callback = new MarkGroupCallback(this, subFlag);
					BaseApp.getEngineLoader().submit(0, 1638402, request, callback);
				}
			}
			if (msgData.broadcast == 1) {
				CytanixMap notifyMap = new CytanixMap();
				notifyMap.put(290, from);
				notifyMap.put(-30461, msgData.code);
				notifyMap.put(-32757, msgData.code);
				notifyMap.put(-30453, 1L);
				notifyMap.put(292, msgData.type);
				
				Bundle intent = new Bundle();
				intent.putInt("rank_broadcast", 10);
				intent.putSerializable("rank_msg", notifyMap);
				
				MsgRankConstants.sendCircleMsgBroadByCycle(msgData.clazz, msgData.type, intent);
			} else if ((type == start && i < mankCount) || type == 0) {
				if (msgData.updateTime != msgData.recvTime) {
					CytanixMap intentMap = new CytanixMap();
					// Each record is wrapped alone in a new map, so receivers get one record per
					// broadcast rather than the whole group.
					intentMap.put(651, list.get(i));
					
					intentMap.addStructMap(651, RankCommentMsgData.class);
					
					Bundle intent = new Bundle();
					intent.putLong("rank_from", from);
					intent.putInt("rank_broadcast", 1);
					intent.putSerializable("rank_msg", intentMap);
					
					MsgRankConstants.sendCircleMsgBroadByCycle(msgData.clazz, msgData.type, intent);
				}
			}
		}
	}
	
	/**
	 * Handles module 63, the tide form of markGroup. Only the record flag, not the header flag,
	 * decides whether a request is sent. Requests pass no callback. There is no action 10 path.
	 * Every broadcast uses class 0 and type 1 and follows the same mode and first-ten rule.
	 */
	private void tideGroup(int nCmd, int dwAix, CytanixMap map) {
		// when type is 1 only the first mankCount entries are broadcast
		int start = 1;
		int mankCount = 10;
		CytanixMap submap = map.getCytanixMap(651);
		int type = (int) submap.getLong(660);
		ArrayList<byte[]> list = submap.getList_ByteArray(651);
		for (int i = 0; i < list.size(); i++) {
			byte[] rank = list.get(i);
			TideMsgData msgData = new TideMsgData();
			msgData.parse(rank);
			if (msgData.flag == 1) {				
				if (msgData.recvTime == 0 || msgData.recvTime != msgData.updateTime) {
					CytanixMap request = new CytanixMap();
					request.put(292, 1L);
					request.put(48, msgData.code);
					request.put(-32758, msgData.header.from);
					request.put(670, msgData.recvTime);
					
					BaseApp.getEngineLoader().submit(0, 1638402, request, null);
				}
			}
			if ((type == start && i < mankCount) || type == 0) {
				if (msgData.updateTime != msgData.recvTime) {
					CytanixMap intentMap = new CytanixMap();
					intentMap.put(651, list.get(i));
					
					intentMap.addStructMap(651, RankCommentMsgData.class);
					
					Bundle intent = new Bundle();
					intent.putInt("rank_broadcast", 1);
					intent.putSerializable("rank_msg", intentMap);
					
					MsgRankConstants.sendCircleMsgBroadByCycle(0, 1, intent);
				}
			}
		}
	}
	
	/**
	 * Handles module 100. The label at -30453 and the flag at 662 choose one of four routes. Label
	 * 0 with flag 0 sends a chat update with receive type 1. Label 0 with any other flag sends a
	 * picture command. A non-zero label with flag 0 broadcasts rank action 8 only when progress at
	 * key 707 is exactly 100 and the nested map at -30456 exists; it is routed by that map's class
	 * and type. A non-zero label with a non-zero flag sends the YuBang picture command.
	 */
	private void mediaProgress(int nCmd, int dwAix, CytanixMap map) {
		long label = map.getLong(-30453);
		long isPrv = map.getLong(662);
		if (label == 0) {
			if (isPrv == 0) {
				Intent intent = new Intent();
				intent.putExtra("media_pic", map);
				intent.putExtra("chat_reveice_type", 1);
				BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionChatUpdateCommand, intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra("media_pic", map);
				intent.putExtra("chat_reveice_type", 1);
				BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionPicCommand, intent);
			}
		} else {
			if (isPrv == 0) {
				long progress = map.getLong(707);
				// Any progress other than 100, for example 99, sends nothing on this route.
				if (progress == 100) {
					CytanixMap msgMap = map.getCytanixMap(-30456);
					if (msgMap != null) {
						int rankType = (int) msgMap.getLong(292);
						int clazz = (int) msgMap.getLong(-31728);

						Bundle bundle = new Bundle();
						bundle.putInt("rank_broadcast", 8);
						bundle.putSerializable("rank_msg", map);

						MsgRankConstants.sendCircleMsgBroadByCycle(clazz, rankType, bundle);
					}
				} 
			} else {
				Intent intent = new Intent();
				intent.putExtra("media_pic", map);
				BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionPicYuBangCommand, intent);
			}
		}
	}
	
	/**
	 * Module 53 types the payload as ActionMsgData and broadcasts action 5; its class and type
	 * come from the action map itself, not from the parameters. Module 52 parses the raw bytes as
	 * ChatMsgData, then types key 651 as WorkMsgData. Subtype 2 becomes action 10. Any other
	 * subtype maps the work flag and status to an action code.
	 */
	private void rankCycleMsg(int nCmd, CytanixMap map, Bundle bundle, int clazz, int type) {
		if (nCmd == 53) {
			map.addStructMap(651, ActionMsgData.class);
			map = map.getCytanixMap(651);
			int opStatus = (int) map.getLong(682);
			long fromCode = map.getLong(290);
			int class_rank = (int) map.getLong(-31728);
			DebugUtil.printe("rank", "单条动作消息==>状态："+opStatus);
			bundle.putLong("rank_from", fromCode);
			bundle.putInt("rank_broadcast", 5);
			bundle.putSerializable("rank_msg", map);
			MsgRankConstants.sendCircleMsgBroadByCycle(class_rank, (int) map.getLong(292), bundle);
		} else if (nCmd == 52) {
			ChatMsgData msg = new ChatMsgData();
			// The raw bytes are read and parsed before key 651 gets its struct type two lines
			// below.
			byte[] MyMankAsButton = map.getByteArray(651);
			msg.parse(MyMankAsButton);
			long accessCode = msg.from;
			map.addStructMap(651, WorkMsgData.class);
			CytanixMap work = map.getCytanixMap(651);
			if (msg.subType == 0x02) {
				CytanixMap extra = new CytanixMap(msg.extra);
				
				CytanixMap zanMap = new CytanixMap();
				zanMap.put(290, accessCode);
				zanMap.put(-30461, extra.getLong(-31730));
				zanMap.put(-32757, msg.code);
				zanMap.put(-30453, msg.kind);
				zanMap.put(292, msg.type);
				
				
				bundle.putInt("rank_broadcast", 10);
				bundle.putSerializable("rank_msg", zanMap);
				
				MsgRankConstants.sendCircleMsgBroadByCycle(clazz, msg.type, bundle);
			} else {
				int flag = (int) work.getLong(-30453);
				int status = (int) work.getLong(-30460);
				DebugUtil.printe("rank", "单条鱼榜消息==>状态："+status);
				int subFlag = (int) work.getLong(-30446);
				
	
				bundle.putLong("rank_from", accessCode);
				// With flag 1, statuses 0x1000, 0x100 and 0x2000 give action 2 and status 0x10
				// gives action 3. Any other status, or a flag other than 1, 2 or 3, puts no
				// "rank_broadcast" into the bundle, but it is still sent below.
				if (flag == 1) {
					if (status == 0x1000) {
						bundle.putInt("rank_broadcast", 2);
					} else if (status == 0x10){
						bundle.putInt("rank_broadcast", 3);
					} else if(status == 0x100){
						bundle.putInt("rank_broadcast", 2);
					} else if(status == 0x2000){
						bundle.putInt("rank_broadcast", 2);
					}
				} else if (flag == 0x03) {
					DebugUtil.printe("rank", "单条评论消息==>");
					bundle.putInt("rank_broadcast", 6);
				} else if (flag == 0x02) {
					bundle.putInt("rank_broadcast", 6);
				}
				
				int action = (int) work.getLong(-30445);
				DebugUtil.printd(TAG, "clazz = " + subFlag + " , msgType = " + action);
				bundle.putSerializable("rank_msg", work);
				if(subFlag == 0x1e && action == 0x24){
					DebugUtil.printe("ddddddddddddddddddddddddddddddddddddddd", Arrays.toString(work.getCytanixMap(650).getByteArray(651)));
				}
				MsgRankConstants.sendCircleMsgBroadByCycle(clazz, msg.type, bundle);
			}
		}
	}

	/**
	 * Module 22 ends here with a log line only; nothing is broadcast.
	 */
	private void rankDlg(int nCmd, int dwAix, CytanixMap map) {
		DebugUtil.printe(TAG, "rankDlg, 收到引擎抛出的鱼榜dlg消息");
	}
	
	/**
	 * Used by rankMsg for rank type 1. Module 53 sends the action record as action 14; anything
	 * else sends the work record as action 15. Both use the class and type passed in, unlike
	 * rankCycleMsg's 53 branch.
	 */
	private void rankEntertainmentMsg(int nCmd, CytanixMap map, Bundle bundle, int clazz, int type) {
		if (nCmd == 53) {
			map.addStructMap(651, ActionMsgData.class);
			map = map.getCytanixMap(651);
			int opStatus = (int) map.getLong(682);
			long fromCode = map.getLong(290);
			DebugUtil.printe("rank", "娱乐圈单条动作消息==>状态："+opStatus);
			bundle.putLong("rank_from", fromCode);
			bundle.putInt("rank_broadcast", 14);
			bundle.putSerializable("rank_msg", map);
			MsgRankConstants.sendCircleMsgBroadByCycle(clazz, type, bundle);
		}else{
			map.addStructMap(651, WorkMsgData.class);
			map = map.getCytanixMap(651);
			long fromCode = map.getLong(290);
			DebugUtil.printe("rank", "=====娱乐圈收到单条消息=======");
			bundle.putLong("rank_from", fromCode);
			bundle.putInt("rank_broadcast", 15);
			bundle.putSerializable("rank_msg", map);
			MsgRankConstants.sendCircleMsgBroadByCycle(clazz, type, bundle);
		}
	}

	/**
	 * Handles module 54, batch rank data in a nested map. Its mode at key 660 is 2 for history, 1
	 * for action records or 0 for work records. Any other value sends nothing. Class and type come
	 * from keys -31728 and 292 of the nested map and route every broadcast in the batch.
	 */
	private void rankGroup(int module, int nCmd, int dwAix, CytanixMap map) {
		CytanixMap submap = map.getCytanixMap(651);
		if (submap != null) {
			long isHistory = submap.getLong(660);
			long from = submap.getLong(290);
			
			int type = (int) submap.getLong(292);
			int clazz = (int) submap.getLong(-31728);
			if (isHistory == 2) {
				DebugUtil.printe("rank", "开始取历史记录==>");				
				
				Bundle intent = new Bundle();
				intent.putLong("rank_from", from);
				intent.putInt("rank_broadcast", 4);
				intent.putSerializable("rank_msg", submap);
				MsgRankConstants.sendCircleMsgBroadByCycle(clazz, type, intent);
				
			} else if (isHistory == 1) {
				DebugUtil.printe("rank", "开始批量取动作消息==>");
				
				submap.addStructMap(651, ActionMsgData.class);
				ArrayList<CytanixMap> msgs = submap.getList_CytanixMap(651);
				// Example: type 1 gives action 14 for each record; type 2 or 3 gives action 5.
				int broadCastType = type == 1 ? 14 : 5;
				for (int i = 0, size = msgs.size(); i < size; i++) {
					CytanixMap phaseMap = msgs.get(i);
					
					Bundle intent = new Bundle();
					intent.putLong("rank_from", from);
					intent.putInt("rank_broadcast", broadCastType);
					intent.putSerializable("rank_msg", phaseMap);
					MsgRankConstants.sendCircleMsgBroadByCycle(clazz, type, intent);
					
					// Since dispatch only calls rankGroup for module 54, this appends one log
					// entry per action record whenever the type is 2.
					if(type == 2 && module == 54){					
						FileUtil.writeTxtFile(BaseApp.getApplication().getAccountCode(), "工作圈消息log", "class: +"+ module + "\nflag ：" +isHistory+"\n========================================================");
					}
				}
			} else if(isHistory == 0){
				submap.addStructMap(651, WorkMsgData.class);
				ArrayList<CytanixMap> rankMsgList = submap.getList_CytanixMap(651);
				// Class 1 comes first: class 1 with type 2 sends action 19, not 18, and either way
				// the whole outer map is sent once, not per record.
				if(type == 2 || clazz == 1){
					Bundle intent = new Bundle();
					intent.putLong("rank_from", from);
					if (clazz == 1) {
						intent.putInt("rank_broadcast", 19);
					} else {
						intent.putInt("rank_broadcast", 18);
					}
					intent.putSerializable("rank_msg", map);
					MsgRankConstants.sendCircleMsgBroadByCycle(clazz, type, intent);
				} else if (type != 1) {				
					for (int i = 0, size = rankMsgList.size(); i < size; i++) {
						CytanixMap phaseMap = rankMsgList.get(i);
						// A record kind other than 1, 2 or 3 still sends its bundle, just without
						// a "rank_broadcast" value.
						int msgType = (int) phaseMap.getLong(-30453);
						Bundle intent = new Bundle();
						intent.putLong("rank_from", from);
						if(msgType == 1){
							DebugUtil.printe("rank", "开始批量取主项消息==>");
							intent.putInt("rank_broadcast", 3);
						}else if(msgType  == 0x03){
							int operate = (int) phaseMap.getLong(-30445);
							// Comment records with operation 2 are skipped entirely, so no
							// broadcast is sent for them.
							if(operate == 2){
								continue;
							}
							DebugUtil.printe("rank", "开始批量取评论消息==>");
							intent.putInt("rank_broadcast", 6);
						}else if(msgType  == 0x02){
							intent.putInt("rank_broadcast", 6);
						}
						intent.putSerializable("rank_msg", phaseMap);
						
						MsgRankConstants.sendCircleMsgBroadByCycle(clazz, type, intent);
						
						if(type == 2 && module == 54){					
							if (phaseMap.getLong(691) != 0) {					
								FileUtil.writeTxtFile(BaseApp.getApplication().getAccountCode(), "工作圈消息log", "mainCode: " + phaseMap.getLong(691) + "\nsubCode:" + phaseMap.getLong(-32750) + 
										"\nclass: " + module + "\nrank： " + msgType+"\nflag ：" +isHistory+"\n========================================================");
							} else {
								FileUtil.writeTxtFile(BaseApp.getApplication().getAccountCode(), "工作圈消息log", "mainCode: " + phaseMap.getLong(-32750) + "\nsubCode:0" + 
										"\nclass: " + module + "\nrank： " + msgType+"\nflag ：" +isHistory+"\n========================================================");
							}
						}
					}
				} else {
					for (int i = 0, size = rankMsgList.size(); i < size; i++) {
						DebugUtil.printe("rank", "=====flag = 0 ,批量主体，子图和评论=======");
						CytanixMap phaseMap = rankMsgList.get(i);
						Bundle intent = new Bundle();
						intent.putLong("rank_from", from);
						intent.putInt("rank_broadcast", 15);
						intent.putSerializable("rank_msg", phaseMap);
						MsgRankConstants.sendCircleMsgBroadByCycle(clazz, type, intent);
					}
				}
			}
		}
	}
	
	/**
	 * Handles modules 52 and 53 using the nested map. Rank type 2 goes to rankWorkMsg, type 1 to
	 * rankEntertainmentMsg, and type 3 and every other value go to rankCycleMsg. The module is
	 * passed as their nCmd.
	 */
	private void rankMsg(int module, int nCmd, int dwAix, CytanixMap map) {
		CytanixMap submap = map.getCytanixMap(651);
		if(submap == null){
			return;
		}
		Bundle bundle = new Bundle();
		
		int rankType = (int) submap.getLong(292);
		int clazz = (int) submap.getLong(-31728);

		if(rankType == 2){
			rankWorkMsg(module, submap, bundle, clazz);
		}else if(rankType == 1){
			rankEntertainmentMsg(module, submap, bundle, clazz, rankType);
		}else if(rankType == 3){
			rankCycleMsg(module, submap, bundle, clazz, rankType);
		}else {
			rankCycleMsg(module, submap, bundle, clazz, rankType);
		}
	}
	
	/**
	 * Sends the map it receives, which dispatch passes as the outer map despite the parameter
	 * name, as action 16 with class 0 and type 1.
	 */
	private void rankTideWave(int module, int nCmd, int dwAix, CytanixMap submap) {
		Bundle bundle = new Bundle();
		
		bundle.putInt("rank_broadcast", 16);
		bundle.putSerializable("rank_msg", submap);
		MsgRankConstants.sendCircleMsgBroadByCycle(0, 1, bundle);
	}
	
	/**
	 * Same as rankCycleMsg for modules 52 and 53, except that status 0x100 with flag 1 gets no
	 * action code here, where rankCycleMsg gives it action 2.
	 */
	private void rankWorkMsg(int nCmd, CytanixMap map, Bundle bundle, int clazz) {
		if (nCmd == 52) {
			ChatMsgData msg = new ChatMsgData();
			byte[] MyMankAsButton = map.getByteArray(651);
			msg.parse(MyMankAsButton);
			long accessCode = msg.from;
			map.addStructMap(651, WorkMsgData.class);
			CytanixMap work = map.getCytanixMap(651);
			if (msg.subType == 0x02) {
				CytanixMap extra = new CytanixMap(msg.extra);
				CytanixMap zanMap = new CytanixMap();
				zanMap.put(290, accessCode);
				zanMap.put(-30461, extra.getLong(-31730));
				zanMap.put(-32757, msg.code);
				zanMap.put(-30453, msg.kind);
				zanMap.put(292, msg.type);
				
				bundle.putInt("rank_broadcast", 10);
				bundle.putSerializable("rank_msg", zanMap);
				
				MsgRankConstants.sendCircleMsgBroadByCycle(clazz, msg.type, bundle);
				
			} else {
				int flag = (int) work.getLong(-30453);
				int status = (int) work.getLong(-30460);
				DebugUtil.printe("rank", "单条鱼榜消息==>状态："+status);
				int subFlag = (int) work.getLong(-30446);
	
				bundle.putLong("rank_from", accessCode);
				if (flag == 1) {
					if (status == 0x1000) {
						bundle.putInt("rank_broadcast", 2);
					} else if (status == 0x10){
						bundle.putInt("rank_broadcast", 3);
					} else if(status == 0x2000){
						bundle.putInt("rank_broadcast", 2);
					}
				} else if (flag == 0x03) {
					DebugUtil.printe("rank", "单条评论消息==>");
					bundle.putInt("rank_broadcast", 6);
				} else if (flag == 0x02) {
					bundle.putInt("rank_broadcast", 6);
				}
				
				int action = (int) work.getLong(-30445);
				DebugUtil.printd(TAG, "clazz = " + subFlag + " , msgType = " + action);
				bundle.putSerializable("rank_msg", work);
				MsgRankConstants.sendCircleMsgBroadByCycle(clazz, msg.type, bundle);
			}
		} else if (nCmd == 53) {
			map.addStructMap(651, ActionMsgData.class);
			map = map.getCytanixMap(651);
			int opStatus = (int) map.getLong(682);
			long fromCode = map.getLong(290);
			int class_rank = (int) map.getLong(-31728);
			DebugUtil.printe("rank", "单条动作消息==>状态："+opStatus);

			bundle.putLong("rank_from", fromCode);
			bundle.putInt("rank_broadcast", 5);
			bundle.putSerializable("rank_msg", map);
			
			MsgRankConstants.sendCircleMsgBroadByCycle(class_rank, (int) map.getLong(292), bundle);
		}
	}

	/**
	 * Handles module 103. Unlike the other handlers, it sends a plain Android broadcast with a
	 * fixed action string through the application context, carrying the time, info text and status
	 * from keys 656, 12 and 682.
	 */
	private void sendMacError(int nCmd, int dwAix, CytanixMap map) {
		Intent intent = new Intent("com.cytanix.app.genralReceiveAction");
		intent.putExtra("type", 1);
		intent.putExtra("time", map.getLong(656));
		intent.putExtra("info", map.getString(12));
		intent.putExtra("status", map.getLong(682));
		BaseApp.getApplication().sendBroadcast(intent);
	}
	
	/**
	 * Handles module 106 for the friend whose account code is at key 1536. State 1 clears the
	 * cached icon. State 2 updates the cached name and name thumbnail. State 3 does both. Any
	 * other state does nothing. A null or blank name skips the name update, but in state 3 the
	 * icon is still cleared.
	 */
	private void updateFriendInfo(CytanixMap map) {
		long accountCode = map.getLong(1536);
		long state = map.getLong(660);
		if (state == 1) {
			BaseApp.getInfoLoader().clearFriendIcon(accountCode);
		} else if (state == 2){
			String name = map.getString(256);
			if (name != null && name.trim().length() > 0) {
				CytanixString friend = BaseApp.getInfoLoader().getCytanixString(accountCode);
				friend.nameThumb = map.getString(-30441);
				friend.setContent(name);
			}
		} else if (state == 3) {
			String name = map.getString(256);
			if (name != null && name.trim().length() > 0) {
				CytanixString friend = BaseApp.getInfoLoader().getCytanixString(accountCode);
				friend.nameThumb = map.getString(-30441);
				friend.setContent(name);
			}
			
			BaseApp.getInfoLoader().clearFriendIcon(accountCode);
		}
	}

	/**
	 * Entry point for engine events. The buffer is rejected if it is null, if length is below 1,
	 * or if the array is shorter than length: a 10-byte array with length 12 is only logged.
	 * Otherwise only the first length bytes are parsed, so length 8 of a 10-byte array ignores the
	 * last two. All further work runs on the thread pool, so this call returns without waiting for
	 * a handler.
	 */
	@Override
	public void engineCallBack(int eventid, int responsid, long scope, int account, byte[] bytes, int length) {
		if (bytes == null || length < 1 || bytes.length < length) {
		    DebugUtil.printe(TAG, "callback null data:" + bytes + ", len:" + length);
			return;
		}
		
		CytanixMap map = new CytanixMap(bytes, 0, length);
		
		BaseApp.getApplication().getThreadPool().submit(new CallBackTask(this, eventid, responsid, map));
	}
}
