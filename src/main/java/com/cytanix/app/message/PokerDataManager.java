/*
 * Wraps the poker requests exchanged with the server: syncing the battle-record list into the
 * local content provider, sending and fetching per-game card data, ending or conceding a game, and
 * reading game records. Each method builds a request, loads it into the session, writes its own
 * fields, sends it and runs checkResult, and reads reply fields only when both steps return zero.
 * Requests on the caller's own session id go through sendRequest, while those sent to another
 * player's code go through transmit with that code. Only syncPokerRecords keeps state between
 * calls, in three fields that carry one paged sync run across its recursive calls.
 */
package com.cytanix.app.message;

import android.content.ContentValues;

import com.cytanix.app.game.GameApi;
import com.cytanix.app.game.object.YuzhenPoker;
import com.cytanix.util.data.PokerDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.provider.tables.PokerTable;
import com.cytanix.util.struct.poker.RecordPlayerPoker;
import com.cytanix.util.struct.poker.RecordPlayerPokerParser;
import com.cytanix.util.struct.poker.RecordPoker;
import com.cytanix.util.struct.poker.RecordPokerParser;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;

/**
 * 扑克数据管理器
 */
public final class PokerDataManager extends OperationBase {

	/**
	 * Cursor from the first page's reply, held until the last page and then stored under settings
	 * key 71.
	 */
	private int savedCursor;
	/**
	 * Cursor sent with every page of a run; it is loaded from settings at the start of a run and
	 * then left unchanged.
	 */
	private int cursor;
	/**
	 * True once a run has read its first page's cursor; it stops later pages from reloading cursor
	 * or overwriting savedCursor.
	 */
	private boolean hasCursor;
	
	public PokerDataManager(AppCore core) {
		super(core);
	}

	/**
	 * 同步扑克对战记录
	 * @param from 起始序号
	 */
	public int syncPokerRecords(int from) {
		int iResult;
		byte[] packet = buildRequest(134381575, session.sessionId, 10, 1);
		session.loadResponse(134381575, packet);
		// 加载上次轮询的状态值
		if (!hasCursor) {
			// Only the first call of a run reads the stored cursor, so every page of the run is
			// requested from the same starting point.
			cursor = SettingsStore.getLastTime(context, 71L);
		}
		session.writeIntField((short) 12, from);
		session.writeIntField((short) 35, cursor);
		iResult = session.sendRequest(false, false);
		if (0 != iResult) {
			// On a failure the run state is cleared and nothing is stored, so the next call starts
			// a new run from the old stored cursor.
			hasCursor = false;
			cursor = savedCursor = 0;
			return iResult;
		}
		iResult = checkResult(session);
		if (0 != iResult) {
			hasCursor = false;
			cursor = savedCursor = 0;
			return iResult;
		}
		ArrayList<RecordPoker> records = new ArrayList<RecordPoker>();
		// 数据写入数据库
		if (session.seekField((short) 18)) {
			// Each record sits in its own field; the loop parses one, stores it and moves on while
			// valueOffset stays positive.
			while (session.valueOffset > 0) {
				RecordPokerParser parser = new RecordPokerParser(session);
				RecordPoker record = new RecordPoker();
				parser.parseStruct(record);
				if (record != null) {
					ContentValues values = new ContentValues();
					values.put("bArrib", Byte.valueOf(record.bArrib));
					values.put("bOk", Byte.valueOf(record.bOk));
					values.put("sInterval", Short.valueOf(record.sInterval));
					values.put("iCursor", Integer.valueOf(record.iCursor));
					values.put("lEntityCode", Long.valueOf(record.lEntityCode));
					values.put("lProductCode", Long.valueOf(record.lProductCode));
					values.put("iFishTotal", Integer.valueOf(record.iFishTotal));
					values.put("iFishSize", Integer.valueOf(record.iFishSize));
					values.put("iCreateTime", Integer.valueOf(record.iCreateTime));
					values.put("iUpdateTime", Integer.valueOf(record.iUpdateTime));
					values.put("iOpenTime", Integer.valueOf(record.iOpenTime));
					values.put("cardArray", record.cardArray);
					values.put("rFuArray", record.rFuArray);
					// The four player slots are flattened into columns with suffixes 1 to 4, so
					// pokerArray must hold at least four entries.
					values.put("lPlayerCode1", Long.valueOf(record.pokerArray[0].lPlayerCode));
					values.put("lPlayerCode2", Long.valueOf(record.pokerArray[1].lPlayerCode));
					values.put("lPlayerCode3", Long.valueOf(record.pokerArray[2].lPlayerCode));
					values.put("lPlayerCode4", Long.valueOf(record.pokerArray[3].lPlayerCode));
					values.put("iCreateTime1", Integer.valueOf(record.pokerArray[0].iCreateTime));
					values.put("iCreateTime2", Integer.valueOf(record.pokerArray[1].iCreateTime));
					values.put("iCreateTime3", Integer.valueOf(record.pokerArray[2].iCreateTime));
					values.put("iCreateTime4", Integer.valueOf(record.pokerArray[3].iCreateTime));
					values.put("iUpdateTime1", Integer.valueOf(record.pokerArray[0].iUpdateTime));
					values.put("iUpdateTime2", Integer.valueOf(record.pokerArray[1].iUpdateTime));
					values.put("iUpdateTime3", Integer.valueOf(record.pokerArray[2].iUpdateTime));
					values.put("iUpdateTime4", Integer.valueOf(record.pokerArray[3].iUpdateTime));
					values.put("iSum1", Integer.valueOf(record.pokerArray[0].iSum));
					values.put("iSum2", Integer.valueOf(record.pokerArray[1].iSum));
					values.put("iSum3", Integer.valueOf(record.pokerArray[2].iSum));
					values.put("iSum4", Integer.valueOf(record.pokerArray[3].iSum));
					values.put("iFish1", Integer.valueOf(record.pokerArray[0].iFish));
					values.put("iFish2", Integer.valueOf(record.pokerArray[1].iFish));
					values.put("iFish3", Integer.valueOf(record.pokerArray[2].iFish));
					values.put("iFish4", Integer.valueOf(record.pokerArray[3].iFish));
					values.put("iUnion1", Integer.valueOf(record.pokerArray[0].iUnion));
					values.put("iUnion2", Integer.valueOf(record.pokerArray[1].iUnion));
					values.put("iUnion3", Integer.valueOf(record.pokerArray[2].iUnion));
					values.put("iUnion4", Integer.valueOf(record.pokerArray[3].iUnion));
					values.put("iPoint1", Integer.valueOf(record.pokerArray[0].iPoint));
					values.put("iPoint2", Integer.valueOf(record.pokerArray[1].iPoint));
					values.put("iPoint3", Integer.valueOf(record.pokerArray[2].iPoint));
					values.put("iPoint4", Integer.valueOf(record.pokerArray[3].iPoint));
					// An update matching lCode that changes no row means the record is new, so
					// lCode is then added to the values and the row is inserted; a repeated lCode
					// updates the existing row instead of adding another.
					String where = "lCode=" + record.lCode;
					// 先更新，不存在时再插入
					if (context.getContentResolver().update(PokerTable.PokerInfo.CONTENT_URI, values, where, null) == 0) {
						values.put("lCode", Long.valueOf(record.lCode));
						context.getContentResolver().insert(PokerTable.PokerInfo.CONTENT_URI, values);
					}
				}
				records.add(record);
				session.nextField();
			}
		}
		// 缓存下状态值
		if (session.seekField((short) 35) && !hasCursor) {
			// Only the first page's cursor is kept, because later pages of the same run find
			// hasCursor already true.
			savedCursor = session.readInt();
			hasCursor = true;
		}
		// If the reply has no field 313, neither branch runs, so hasCursor and savedCursor stay
		// set for the next call.
		if (session.seekField((short) 313)) {
			int totalCount = session.readInt();
			// 还有剩余记录，继续拉取
			if (totalCount > 0) {
				// A positive remaining count fetches the next page, starting after the records
				// just read; from 0 with 20 records received calls again with from 20. This method
				// still returns its own page's result.
				syncPokerRecords(from + records.size());
			} else {
				// 保存下状态值
				SettingsStore.saveLastTime(context, 71, savedCursor);
				// The new cursor is stored only after the last page, so a run that fails partway
				// keeps the old stored cursor.
				hasCursor = false;
				savedCursor = 0;
				savedCursor = 0;
			}
		}
		return iResult;
	}

	
	/**
	 * 向服务器发送双方行动的扑克数据
	 * 
	 * @param lCode 行动之码
	 * @param playerCode 对方的AF码
	 * @param data 数据
	 * @return 操作结果
	 */
	public int submitPokerData(long lCode, long playerCode, byte[] data) {
		int iResult;
		final byte iSpecies = 3;
		byte[] packet = buildRequest(268697614, playerCode, iSpecies, 1);
		session.loadResponse(268697614, packet);
		// Species 3 of this command carries the game code in field 52 and the raw data in field
		// 18; data must be non-null because its length is read.
		session.writeLongField((short) 52, lCode);
		session.writeField((short) 18, data, 0, data.length);
		iResult = transmit(playerCode, 0, true);
		if (0 == iResult) {
			iResult = checkResult(session);
		}
		return iResult;
	}
	
	
	/**
	 * 获取和服务器通信的预真
	 * 
	 * @param lCode 行动之码
	 * @param Yuzhen 预真标记
	 * @return 操作结果
	 */
	public YuzhenPoker fetchYuzhenPoker(long lCode, byte Yuzhen) {
		YuzhenPoker lPoker = new YuzhenPoker();
		final byte iSpecies = 1;
		byte[] packet = buildRequest(268697614, session.sessionId, iSpecies, 1);
		session.loadResponse(268697614, packet);
		session.writeLongField((short) 52, lCode);
		session.writeByteField((short) 297, Yuzhen);
		
		// dataArray stays unset and nothing is saved unless the call succeeds and the reply
		// carries field 18.
		lPoker.iRet =  session.sendRequest(false, true);
		if (0 == lPoker.iRet) {
			lPoker.iRet = checkResult(session);
			if (0 == lPoker.iRet) {
				if (session.seekField((short) 18)) {
					lPoker.dataArray = session.readBytes();
					// 保存到本地
					RecordPoker record = new RecordPoker();
					// The returned card data is saved locally as myCardArray, keyed by the game
					// code, with the current time in whole seconds as iOpenTime.
					record.myCardArray = lPoker.dataArray;
					record.iOpenTime = (int) (System.currentTimeMillis() / 1000);
					record.lCode = lCode;
					PokerDao.savePokerHistory(context, record);
				}
			}
		}
		
		return lPoker;
	}
	
	
	/**
	 * 获取服务器发过来的牌谱的详细信息
	 * @return 牌谱记录
	 */
	public RecordPoker fetchRecordPoker() {
		RecordPoker lRecordPoker = new RecordPoker();
		final byte iSpecies = 2;
		byte[] packet = buildRequest(32774, session.sessionId, iSpecies, 1);
		session.loadResponse(32774, packet);
		
		// The reply is parsed straight into the record that is returned; iRet holds the status,
		// and on failure the other fields stay as a new RecordPoker has them.
		lRecordPoker.iRet = session.sendRequest(false, true);
		if (0 == lRecordPoker.iRet) {
			lRecordPoker.iRet = checkResult(session);
			if (0 == lRecordPoker.iRet) {
				if (session.seekField((short) 18)) {
					RecordPokerParser parser = new RecordPokerParser(session);
					parser.parseStruct(lRecordPoker);
				}
			}
		}
		return lRecordPoker;
	}
	
	
	
	/**
	 * 获取本地发过去的牌谱的详细信息
	 * @param playerCode 对方的AF码
	 * @return 列表 参见{@link RecordPlayerPoker}
	 */
	public ArrayList<RecordPlayerPoker> fetchPlayerPokers(long playerCode) {
		ArrayList<RecordPlayerPoker> pokeres = new ArrayList<RecordPlayerPoker>();
		final byte iSpecies = 0;
		byte[] packet = buildRequest(32774, playerCode, iSpecies, 1);
		session.loadResponse(32774, packet);
		// The status goes into the static GameApi.iRet_battlefield rather than being returned, so
		// callers read it there; on failure the list comes back empty.
		GameApi.iRet_battlefield = transmit(playerCode, 0, true);
		if (0 == GameApi.iRet_battlefield) {
			GameApi.iRet_battlefield = checkResult(session);
			if (0 == GameApi.iRet_battlefield) {
				if (session.seekField((short) 18)) {
					// Each entry is parsed from its own field until valueOffset is no longer
					// positive.
					while (session.valueOffset > 0) {
						RecordPlayerPoker poker = new RecordPlayerPoker();
						RecordPlayerPokerParser parser = new RecordPlayerPokerParser(session);
						parser.parseStruct(poker);
						pokeres.add(poker);
						session.nextField();
					}
				}
			}
		}
		return pokeres;
	}
	
	
	
	/**
	 * 获取对方资料的时候，取对方发过来的需要 结束的 预真数据
	 * 
	 * @param lCode 行动之码
	 * @param FriendAFCode 对方的AF码
	 * @return 操作结果
	 */
	public YuzhenPoker fetchYuzhenPokerForPlayer(long lCode, long FriendAFCode) {
		YuzhenPoker lPoker = new YuzhenPoker();
		final byte iSpecies = 2;
		byte[] packet = buildRequest(268697614, FriendAFCode, iSpecies, 1);
		session.loadResponse(268697614, packet);
		session.writeLongField((short) 52, lCode);
		// Works like fetchYuzhenPoker, but it is sent as species 2 to the other player's code
		// through transmit, without the flag field; a successful reply with field 18 is saved the
		// same way.
		lPoker.iRet = transmit(FriendAFCode, 0, true);
		if (0 == lPoker.iRet) {
			lPoker.iRet = checkResult(session);
			if (0 == lPoker.iRet) {
				if (session.seekField((short) 18)) {
					lPoker.dataArray = session.readBytes();
					RecordPoker record = new RecordPoker();
					record.myCardArray = lPoker.dataArray;
					record.iOpenTime = (int) (System.currentTimeMillis() / 1000);
					record.lCode = lCode;
					PokerDao.savePokerHistory(context, record);
				}
			}
		}
		return lPoker;
	}
	
	
	
	/**
	 * 结束扑克游戏
	 * 
	 * @param lCode 行动之码
	 * @param FriendAFCode 对方的AF码
	 */
	public int closePoker(long lCode, long FriendAFCode) {
		int iResult;
		final byte iSpecies = 5;
		// Species 5 of the game command is sent with the game code in field 52, and only the
		// checked status comes back.
		byte[] packet = buildRequest(268697614, FriendAFCode, iSpecies, 1);
		session.loadResponse(268697614, packet);
		session.writeLongField((short) 52, lCode);
		iResult = transmit(FriendAFCode, 0, true);
		if (0 == iResult) {
			iResult = checkResult(session);
		}
		return iResult;
	}
	
	
	/**
	 * 投敌
	 * @param lCode 行动之码
	 * @param FriendAFCode 对方的AF码
	 */
	public int discardPoker(long lCode, long FriendAFCode) {
		int iResult;
		final byte iSpecies = 4;
		// Differs from closePoker only in using species 4.
		byte[] packet = buildRequest(268697614, FriendAFCode, iSpecies, 1);
		session.loadResponse(268697614, packet);
		session.writeLongField((short) 52, lCode);
		iResult = transmit(FriendAFCode, 0, true);
		if (0 == iResult) {
			iResult = checkResult(session);
		}
		return iResult;
	}
	
	
	
	/**
	 * 获取该局牌谱的资料,也是战报
	 * @param lCode 行动之码
	 * @param FriendAFCode 对方的AF码
	 */
	public RecordPoker fetchRecordPokerByCode(long lCode, long FriendAFCode) {
		RecordPoker lRecordPoker = new RecordPoker();
		final byte iSpecies = 1;
		// Unlike fetchRecordPoker, species 1 of the record command is sent to the other player's
		// code through transmit, with the game code in field 52.
		byte[] packet = buildRequest(32774, FriendAFCode, iSpecies, 1);
		session.loadResponse(32774, packet);
		session.writeLongField((short) 52, lCode);
		lRecordPoker.iRet = transmit(FriendAFCode, 0, true);
		if (0 == lRecordPoker.iRet) {
			lRecordPoker.iRet = checkResult(session);
			if (0 == lRecordPoker.iRet) {
				if (session.seekField((short) 18)) {
					RecordPokerParser parser = new RecordPokerParser(session);
					parser.parseStruct(lRecordPoker);
				}
			}
		}
		return lRecordPoker;
	}
	
}
