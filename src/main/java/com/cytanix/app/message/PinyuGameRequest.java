/*
 * Sends game requests over the shared session: set a room state, start, create a room and use an
 * item. Each one builds a header, loads it, writes its request fields, sends, then runs
 * checkResult. Results come back as a plain code or in the iRet of a PinyuStartResult. Reply
 * fields are read only when both steps return 0, except in useLeatherItem, which reads after any
 * successful send. Player state from field 47 is also saved through FriendDataHelper.
 */
package com.cytanix.app.message;

import com.cytanix.app.game.object.ParsePlayerLeather;
import com.cytanix.app.game.object.PinyuStartResult;
import com.cytanix.app.game.object.PlayerLeather;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.player.PlayerReader;
import com.cytanix.util.struct.player.PlayerState;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.YuyouMgr;

/**
 * Pinyu 游戏的请求
 */
public final class PinyuGameRequest extends OperationBase {

	public PinyuGameRequest(AppCore app) {
		super(app);
	}
	
	/**
	 * 设置房间状态
	 */
	public final int setRoomState(int roomCode) {
		byte[] data = buildRequest(134709269, session.sessionId, 1, 1); 
		session.loadResponse(134709269, data);
		// Only field 300 is sent, and the reply is reduced to its status code.
		session.writeIntField((short) 300, roomCode);
		int iRet = session.sendRequest(false, false);
		if (iRet == 0) {
			iRet = checkResult(session);
		}
		return iRet;
	}
	
	/**
	 * 开始
	 */
	public final PinyuStartResult startPinyu() {
		PinyuStartResult result = new PinyuStartResult();
		
		// startPinyu, createPinyuRoom and useLeatherItem share one exchange code and differ in the
		// third argument: 32768, 32769 and 32770.
		byte[] data = buildRequest(134709258, session.sessionId, 32768, 1); 
		session.loadResponse(134709258, data);
		result.iRet = session.sendRequest(false, false);
		if (result.iRet == 0) {
			result.iRet = checkResult(session);
			if (result.iRet == 0) {
				
				if (session.seekField((short) 47)) {
					PlayerState playerState = new PlayerState(session.sessionId);
					new PlayerReader(session).parseStruct(playerState);
					FriendDataHelper.savePlayerShow(context, playerState);
					// bLevel is set only when field 47 is present, from the gold amount through
					// PlayerState.getTierByValue.
					result.bLevel = PlayerState.getTierByValue(playerState.goldAmount);
				}
				
				if (session.seekField((short) 18)) {
					ParsePlayerLeather parsePlayer = new ParsePlayerLeather(session);
					PlayerLeather playerData = new PlayerLeather();
					parsePlayer.parseStruct(playerData);
					// Item data from field 18 is copied into result by
					// PinyuStartResult.parsePlayerLeather.
					PinyuStartResult.parsePlayerLeather(result, playerData);
				}
				
				if (session.seekField((short) 288)) {
					result.lMeat = session.readLong();
				}
				
				if (session.seekField((short) 289)) {
					result.lLeather = session.readLong();
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 创建房间
	 */
	public final PinyuStartResult createPinyuRoom(int roomType, int lastTimes, byte bPrivacy, String roomCon, String sPassword, byte[] bRoomCover,long lMeatMaterialCode, 
			long lNetLeatherCode, long money, byte bCurrency) {
		PinyuStartResult result = new PinyuStartResult();
		
		byte[] data = buildRequest(134709258, session.sessionId, 32769, 1); 
		session.loadResponse(134709258, data);
		session.writeIntField((short) 35, roomType);
		session.writeIntField((short) 313, lastTimes);
		session.writeByteField((short) 42, bPrivacy);
		session.writeLongField((short) 288, lMeatMaterialCode);
		session.writeLongField((short) 289, lNetLeatherCode);
		session.writeLongField((short) 101, money);
		session.writeByteField((short) 83, bCurrency);
		// The cover is optional; field 18 is left out when it is null.
		if (bRoomCover != null) {
			session.writeField((short) 18, bRoomCover, 0, bRoomCover.length);
		}
		
		// The password and the image read from the roomCon path are sent only for privacy 1. If
		// the file gives null bytes, field 22 is skipped but the password is still sent.
		if (bPrivacy == 1) {
			session.writeStringField((short) 37, sPassword);
			//图片
			byte[] b = AppStorage.readFileBytes(roomCon);
			if (b != null) {
			    b = YuyouMgr.combineImageArray(b, (byte) 1);
			    session.writeField((short) 22, b, 0, b.length);
			}
		}
		
		result.iRet = session.sendRequest(false, false);
		// lPlayerCode is filled with the account code even when the send fails.
		result.lPlayerCode = context.getAccountCode();
		
		if (result.iRet == 0) {
			result.iRet = checkResult(session);
			
			if (result.iRet == 0) {
				
				if (session.seekField((short) 47)) {
					PlayerState playerState = new PlayerState(session.sessionId);
					new PlayerReader(session).parseStruct(playerState);
					FriendDataHelper.savePlayerShow(context, playerState);
				}
				
				if (session.seekField((short) 18)) {
					ParsePlayerLeather parsePlayer = new ParsePlayerLeather(session);
					PlayerLeather playerData = new PlayerLeather();
					parsePlayer.parseStruct(playerData);
					PinyuStartResult.parsePlayerLeather(result, playerData);
				}
				
			}
		}
		
		return result;
	}
	
	public final PinyuStartResult useLeatherItem(short lNetLeatherCode, byte bType) {
		PinyuStartResult result = new PinyuStartResult();
		byte[] data = buildRequest(134709258, session.sessionId, 32770, 1); 
		session.loadResponse(134709258, data);
		session.writeShortField((short) 64, lNetLeatherCode);
		session.writeByteField((short) 12, bType);
		result.iRet = session.sendRequest(false, false);
		
		if (result.iRet == 0) {
			result.iRet = checkResult(session);
			// Field 12 goes to bMerge for type 1 and to bMagic for type 2, and other types read
			// nothing; these reads run even when checkResult returned non-zero.
			if (session.seekField((short) 12) && bType == 1) {
				result.bMerge = session.readByte();
			} else if (session.seekField((short) 12) && bType == 2) {
				result.bMagic = session.readByte();
			}
		}
		return result;
	}

}
