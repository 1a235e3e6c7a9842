/*
 * Exchanges tide records between the server and the YuChao content provider, sharing one inherited
 * session per loader. Each call builds a request on that session, sends it, runs checkResult and
 * only then seeks response fields. pullTideData reads two record lists, filters own mode-7 records
 * already stored, adds amounts into one CatchSummary, then bulk-inserts rows and saves the tide
 * list. uploadTideData sends two locally queried code lists and marks them pushed on success.
 * getTideFish fetches a single record, and the two thread classes give async entry points.
 */
package com.cytanix.app.yuchao.data;

import android.content.ContentValues;
import android.os.Handler;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.broadcast.OperationBase;
import com.cytanix.util.bytes.ByteWriter;
import com.cytanix.util.data.BulkInserter;
import com.cytanix.util.data.YuChaoDao;
import com.cytanix.util.provider.tables.YuChaoTable;
import com.cytanix.util.struct.game.Session;
import com.cytanix.util.struct.tide.CatchSummary;
import com.cytanix.util.struct.tide.TideRecord;
import com.cytanix.util.struct.tide.TideRecordReader;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;
import java.util.List;

public final class TideDataLoader extends OperationBase {

	public TideDataLoader(AppCore application) {
		super(application);
	}
	
	
	/**
	 * Returns null when transmit or checkResult fails, or when the response has no field 18;
	 * otherwise it returns that record. The push update sits before the result checks, so local
	 * rows for this tideCode get push 1 whatever the transmit result.
	 */
	TideRecord getTideFish(long tideCode, long entityCode) {
		byte[] body = buildRequest(268501027, entityCode, 0, 1);
		session.loadResponse(268501027, body);
		session.writeLongField((short) 735, tideCode);
		
		int result = transmit(entityCode, 0, false);
		TideRecord tide = null;
		
		String condition = "tideCode = " + tideCode + " and push != 1";
		ContentValues values = new ContentValues();
		values.put("push", 1);
		context.getContentResolver().update(YuChaoTable.YuChaoContent.CONTENT_URI, values, condition, null);
		
		if (result != 0) {
			String message = "getTideFish, Transmit, result:" + result;
			return tide;
		}
		
		result = checkResult(session);
		if (result != 0) {
			String message = "getTideFish, ParseResult, result:" + result;
			return tide;
		}
		
		List<TideRecord> records = new ArrayList<TideRecord>();
		List<ContentValues> insertValues = new ArrayList<ContentValues>();
		List<ContentValues> updateValues = new ArrayList<ContentValues>();
		CatchSummary summary = new CatchSummary();
		
		if (session.seekField((short) 18)) {
			TideRecord buff = new TideRecord();
			TideRecordReader reader = new TideRecordReader(session);
			reader.parseStruct(buff);
			records.add(buff);
			
			tide = buff;
			
			// addAmountTo adds this record's amounts for the current account into summary. Gains
			// are written only when the summary is not empty.
			buff.addAmountTo(context.getAccountCode(), summary);
			insertValues.add(buff.toContentValues(context));
			updateValues.add(buff.toUpdateValues(context));
			
			if (!summary.isEmpty()) {
				YuChaoDao.saveGains(context, summary);
			}
			
			BulkInserter.insertBatches(context, YuChaoTable.YuChaoContent.CONTENT_URI, insertValues);
		}
		
		return tide;
	}
	
	/**
	 * Starts a PullTideThread, whose run calls uploadTideData on a new loader.
	 */
	public static void pullTideAsync(AppCore application) {
		new PullTideThread(application).start();
	}
	
	// 拉取鱼群
	public int pullTideData() {
		// Uses session.sessionId as the request's code and calls session.sendRequest directly
		// instead of transmit. Returns the nonzero send or check code, or 0 after all local
		// writes.
		byte[] body = buildRequest(67081, session.sessionId, 0, 1);
		session.loadResponse(67081, body);
		
		int result = session.sendRequest(false, false);
		if (result != 0) {
			String message = "pullTideData, Transmit, result:" + result;
			return result;
		}
		
		result = checkResult(session);
		if (result != 0) {
			String message = "pullTideData, ParseResult, result:" + result;
			return result;
		}
		
		List<TideRecord> records = new ArrayList<TideRecord>();
		List<ContentValues> insertValues = new ArrayList<ContentValues>();
		List<ContentValues> updateValues = new ArrayList<ContentValues>();
		CatchSummary summary = new CatchSummary();
		ContentValues values;
		
		if (session.seekField((short) 735)) {
			ArrayList<Long> entityCodes = new ArrayList<Long>();
			// Reads consecutive records until valueOffset is no longer positive, with nextField
			// advancing past each one. Records that are not own mode-7 ones always pass the filter
			// below.
			while (session.valueOffset > 0) {
				TideRecord buff = new TideRecord();
				TideRecordReader reader = new TideRecordReader(session);
				reader.parseStruct(buff);
				records.add(buff);
				
				values = buff.toContentValues(context);
				// own mode-7 records are only taken when the player is not stored yet
				if ((buff.mode == 7 && values.getAsLong("playerCode") == context.getAccountCode())
						? !YuChaoDao.isExistsTidePlayer(context, values.getAsString("existsCode")) : true) {
					
					buff.addAmountTo(context.getAccountCode(), summary);
					insertValues.add(values);
					updateValues.add(buff.toUpdateValues(context));
				}
				
				// Each type-4 record adds its lentityCode only once. For example, codes 5, 5 and 9
				// give two PoolSync.loadPoolPlayers calls, each with a Session whose expireAt
				// carries the code.
				long lentityCode = values.getAsLong("lentityCode");
				if (buff.type == 4 && !entityCodes.contains(lentityCode)) {
					entityCodes.add(lentityCode);
				}
				
				session.nextField();
			}
			
			for (Long entityCode : entityCodes) {
				Session sessInfo = new Session();
				sessInfo.expireAt = entityCode;
				PoolSync poolSync = new PoolSync(context);
				poolSync.loadPoolPlayers(sessInfo, 0);
			}
		}
		
		// Field 734 records pass through the same filter and summary, but they collect no entity
		// codes.
		if (session.seekField((short) 734)) {
			while (session.valueOffset > 0) {
				TideRecord buff = new TideRecord();
				TideRecordReader reader = new TideRecordReader(session);
				reader.parseStruct(buff);
				records.add(buff);
				
				values = buff.toContentValues(context);
				if ((buff.mode == 7 && values.getAsLong("playerCode") == context.getAccountCode())
						? !YuChaoDao.isExistsTidePlayer(context, values.getAsString("existsCode")) : true) {
					
					buff.addAmountTo(context.getAccountCode(), summary);
					insertValues.add(values);
					updateValues.add(buff.toUpdateValues(context));
				}
				
				session.nextField();
			}
		}
		
		// Both fields feed one summary, one insert list and one update list, so gains, inserts and
		// the tide list are each written once, after both fields are read.
		if (!summary.isEmpty()) {
			YuChaoDao.saveGains(context, summary);
		}
		
		BulkInserter.insertBatches(context, YuChaoTable.YuChaoContent.CONTENT_URI, insertValues);
		YuChaoDao.saveTideList(context, updateValues);
		
		return result;
	}
	
	/**
	 * Results arrive on the handler with the what values that GetTideFishThread sends.
	 */
	public final void getTideFishAsync(long tideCode, long entityCode, Handler handler) {
		new GetTideFishThread(this, handler, tideCode, entityCode).start();
	}
	
	// 上传鱼群
	public int uploadTideData() {
		// Returns -1 with no request when both code lists are null or empty.
		List<Long> functionTideCode = YuChaoDao.queryTideCodes(context, 0);
		List<Long> pokerTideCode = YuChaoDao.queryTideCodes(context, 1);
		if ((functionTideCode == null || functionTideCode.isEmpty()) && (pokerTideCode == null || pokerTideCode.isEmpty()))
			return -1;
		
		byte[] body = buildRequest(67084, session.sessionId, 0, 1);
		session.loadResponse(67084, body);
		
		// Each non-empty list is packed as consecutive longs into one field: the list queried with
		// 0 goes into field 735 and the one queried with 1 into field 734.
		if (functionTideCode != null && !functionTideCode.isEmpty()) {
			ByteWriter id = new ByteWriter(functionTideCode.size());
			for (int i = 0; i < functionTideCode.size(); i++) {
				id.writeLong(functionTideCode.get(i));
			}
			session.writeField((short) 735, id.data, 0, id.data.length);
		}
		
		if (pokerTideCode != null && !pokerTideCode.isEmpty()) {
			ByteWriter id = new ByteWriter(pokerTideCode.size());
			for (int i = 0; i < pokerTideCode.size(); i++) {
				id.writeLong(pokerTideCode.get(i));
			}
			session.writeField((short) 734, id.data, 0, id.data.length);
		}
		
		int result = session.sendRequest(false, false);
		if (result != 0) {
			String message = "pullTideData, Transmit, result:" + result;
			return result;
		}
		
		result = checkResult(session);
		if (result != 0) {
			String message = "pullTideData, ParseResult, result:" + result;
			return result;
		}
		
		// Only reached when result is 0, so both queried lists get push set to 1 after a
		// successful upload.
		if (result == 0) {
			YuChaoDao.updatePush(context, functionTideCode, 1);
			YuChaoDao.updatePush(context, pokerTideCode, 1);
		}
		
		return result;
	}

}
