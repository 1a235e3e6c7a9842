/*
 * Reads and writes two content-provider tables, RecordAck and RecordMsgLink, through the
 * ContentResolver, building each where clause by concatenating numeric codes into SQL text.
 * ExtendedRecord fields map to RecordAck columns: timestamp to lMessageCode, size to
 * iMessageInx_20, category to iMessageClass_6, level to iMessageTime_6, sequence to iFlag,
 * checksum to lOwnerCode, flags to iCtrl and tag to lCode. The iCompleted column tracks progress,
 * and the pending-ack queries select rows where it is negative. The query methods catch every
 * exception and close the cursor in finally, so callers get null, false or a default instead of an
 * error.
 */
package com.cytanix.util.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.common.entity.BitFields;
import com.cytanix.util.provider.tables.Transmit;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.message.AckRequest;
import com.cytanix.util.struct.packet.FileRecord;
import com.cytanix.util.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 传输协议操作类
 */
public final class TransmitRecordDao {

	/** 批量插入RecordAck记录 */
	public static int bulkInsertAcks(Context context, List<ContentValues> acks) {
		// Batching is delegated to BulkInserter, and its int result is returned unchanged.
		return BulkInserter.insertBatches(context, Transmit.RecordAck.CONTENT_URI, acks);
	}
	
	/** 插入RecordMsgLink记录 */
	public static Uri insertRecordMsgLink(Context context, FileRecord msgLink) {
		// Each FileRecord field goes to a fixed column; queryRecordMsgLink and hasRecordMsgLink
		// read these columns back by position, so renaming or reordering here must be matched
		// there.
		ContentValues values = new ContentValues();
		values.put("lMessageCode", msgLink.messageCode);
		values.put("iMediaLen_30", msgLink.mediaLen);
		values.put("iMedia_2", msgLink.media);
		values.put("iRawLen_30", msgLink.rawLen);
		values.put("iRaw_2", msgLink.raw);
		values.put("iMessageIndex", msgLink.messageIndex);
		values.put("iMessageClass", msgLink.messageClass);
		values.put("iStart", msgLink.start);
		values.put("iSession", msgLink.session);
		values.put("iCast", msgLink.cast);
		values.put("bStorage", msgLink.storage);
		return context.getContentResolver().insert(Transmit.RecordMsgLink.CONTENT_URI, values);
	}
	
	/** 根据messageCode删除RecordAck操作 */
	public static void deleteAcksByMessageCode(Context context, long messageCode) {
		// Deletes every RecordAck row carrying this code, not just the first one.
		context.getContentResolver().delete(Transmit.RecordAck.CONTENT_URI, 
				"lMessageCode=" + messageCode, null);
	}
	
	/** 更新RecordAck完成度 */
	public static void updateAckStatus(Context context, long messageCode, int status) {
		String beginLog = "update RecordAck, begin:" + messageCode;
		
		ContentValues ack = new ContentValues();
		ack.put("iCompleted", status);

		String info = "update ack!code:" + messageCode + ",status:" + status;

		// Only iCompleted is written, and every row with the matching lMessageCode gets the new
		// status.
		context.getContentResolver().update(Transmit.RecordAck.CONTENT_URI, ack,
				"lMessageCode=" + messageCode, null);

	}

	
	/** 查询指定owner的未完成图片类ack记录 */
	public static void queryCyclePicAcks(Context context, long time, ArrayList<ExtendedRecord> ackLists) {
		Cursor cursor = null;
		try {
			ExtendedRecord ackRecord;
			long currentTime = System.currentTimeMillis();
			// Selects pending rows (iCompleted below zero) whose lOwnerCode equals the time
			// argument and whose class is 16, 17 or 18, newest time first; the projection order
			// fixes the indexes read below, and index 6 (_id) is never read.
			cursor = context.getContentResolver().query(Transmit.RecordAck.CONTENT_URI,
					new String[]{"lMessageCode", "iMessageInx_20", "iMessageClass_6", "iMessageTime_6",
							"iFlag", "lOwnerCode", "_id", "iCtrl", "lCode"},
					"iCompleted <0 and lOwnerCode = " + time + " and iMessageClass_6 in (16,18,17)", null, "time desc ");
			
			String info = "queryCyclePicAck, query cost:" + (System.currentTimeMillis() - currentTime);
			
			// The caller's list is cleared before any row is read, so its old contents are lost
			// even when the loop later throws.
			ackLists.clear();
			if (cursor != null && cursor.moveToFirst()) {
				info = "queryCyclePicAck, count:" + cursor.getCount();
				do {
					ackRecord = new ExtendedRecord();
					ackRecord.timestamp = cursor.getLong(0);
					ackRecord.size = cursor.getInt(1);
					// The byte cast keeps only the low 8 bits of the stored class; 16, 17 and 18
					// pass through unchanged.
					ackRecord.category = (byte) cursor.getInt(2);
					ackRecord.level = (byte) cursor.getInt(3);
					ackRecord.sequence = cursor.getInt(4);
					ackRecord.checksum = cursor.getLong(5);
					ackRecord.flags = cursor.getInt(7);
					ackRecord.tag = cursor.getLong(8);
					
					boolean isNeed = false;
					
					// Repeats the SQL filter in Java: a row is added only when its class is 16, 17
					// or 18 and its owner equals time; for example, category 17 with checksum
					// equal to time is kept.
					switch (ackRecord.category) {
					
					case 16:
					case 17:
					case 18:
						if (ackRecord.checksum == time) {
							isNeed = true;
						}
						break;
					}
					
					if (isNeed) {
						ackLists.add(ackRecord);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String info2 = "query RecordAck, error:" + e;
			String info3 = "Exception:" + e;
			String info4 = "sub yuquan check recordack,error:" + e;
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}
	}

	/**
	 * Upserts one RecordAck row keyed by recordAck.timestamp, recording curLoginFlag as
	 * iLoginFlag.
	 */
	public static void saveRecordAck(Context context, ExtendedRecord recordAck, int curLoginFlag) {
		String s = "insertRecordAck msg: " + recordAck.timestamp;

		ContentValues value = new ContentValues();
		value.put("lMessageCode", recordAck.timestamp);
		value.put("lCode", recordAck.tag);
		value.put("iMessageInx_20", recordAck.size);
		value.put("iMessageClass_6", recordAck.category);
		value.put("iMessageTime_6", recordAck.level);
		value.put("iLoginFlag", curLoginFlag);
		value.put("iCtrl", recordAck.flags);
		
		// Both time columns come from an 8-bit value that BitFields.getBits8 takes from the
		// message code, combined with level; if DateUtils throws ParseException, the row is
		// written without time and lAckTime.
		try {
			int h = BitFields.getBits8(recordAck.timestamp);
			value.put("time", DateUtils.timestampToDateTimeWithBase(h, recordAck.level));
			value.put("lAckTime", DateUtils.timestampMillisWithBase(h, recordAck.level));
		} catch (ParseException e) {
			String info = "Exception:" + e;
		}

		value.put("iFlag", recordAck.sequence);
		value.put("lOwnerCode", recordAck.checksum);
		
		// An existing row is updated in place, and because these values carry no iCompleted, its
		// stored completion status is kept.
		if (queryAckByMessageCode(context, recordAck.timestamp) != null) {
			context.getContentResolver().update(Transmit.RecordAck.CONTENT_URI,
					value, "lMessageCode=" + recordAck.timestamp, null);
		} else {
			context.getContentResolver().insert(Transmit.RecordAck.CONTENT_URI, value);
		}
	}
	

	/** Stores a chat message's ack as a RecordAck row under the current login; true when the row is there. */
	public static boolean saveRecord(Context context, AckRequest request) {
		// AckRequest fields are copied across as longitude to category, latitude to level,
		// duration to sequence and senderCode to checksum; flags and tag keep the values a new
		// ExtendedRecord starts with.
		ExtendedRecord record = new ExtendedRecord();
		record.timestamp = request.messageCode;
		record.size = request.size;
		record.category = request.longitude;
		record.level = request.latitude;
		record.sequence = request.duration;
		record.checksum = request.senderCode;
		// The result of SettingsStore.getLastTime(context, 2L) becomes iLoginFlag, and
		// isAckRecvOnCurLogin compares against the same call.
		saveRecordAck(context, record, SettingsStore.getLastTime(context, 2L));
		// Reports true when any row with this code exists after the save, including one that was
		// already there.
		return isAckExists(context, record);
	}

	/**
	 * Writes the same columns as saveRecordAck, but iCompleted is fixed at 1 and the row is always
	 * inserted, with no lookup for an existing row.
	 */
	public static void insertCompletedAck(Context context, ExtendedRecord recordAck, int completedFlag, int curLoginFlag) {
		ContentValues value = new ContentValues();
		value.put("lMessageCode", recordAck.timestamp);
		value.put("lCode", recordAck.tag);
		value.put("iMessageInx_20", recordAck.size);
		value.put("iMessageClass_6", recordAck.category);
		value.put("iMessageTime_6", recordAck.level);
		value.put("iCompleted", 1);
		value.put("iLoginFlag", curLoginFlag);
		value.put("iCtrl", recordAck.flags);
		
		try {
			int h = BitFields.getBits8(recordAck.timestamp);
			value.put("time", DateUtils.timestampToDateTimeWithBase(h, recordAck.level));
			value.put("lAckTime", DateUtils.timestampMillisWithBase(h, recordAck.level));
		} catch (ParseException e) {
			String info = "Exception:" + e;
		}

		value.put("iFlag", recordAck.sequence);
		value.put("lOwnerCode", recordAck.checksum);
		
		context.getContentResolver().insert(Transmit.RecordAck.CONTENT_URI, value);
	}
	
	
	public static void queryYuquanCheckAcks(Context context, ArrayList<ExtendedRecord> ackLists) {
		Cursor cursor = null;
		try {
			ExtendedRecord ackRecord;
			// Pending rows of classes 5, 7, 8 and 17, newest time first, with the same projection
			// and column indexes as queryCyclePicAcks.
			cursor = context.getContentResolver().query(Transmit.RecordAck.CONTENT_URI,
					new String[]{"lMessageCode", "iMessageInx_20", "iMessageClass_6", "iMessageTime_6",
							"iFlag", "lOwnerCode", "_id", "iCtrl", "lCode"},
					"iCompleted <0 and (iMessageClass_6=5 or iMessageClass_6=17 or iMessageClass_6=7 or iMessageClass_6=8)",
					null, "time desc ");
			ackLists.clear();
			int fetchCount = 0;
			if (cursor != null && cursor.moveToFirst()) {
				// 读取的记录数有上限
				do {
					// fetchCount is checked only after a row has been added: after the sixth row
					// it reaches 6, fetchCount <= 5 fails and the loop stops, so at most six rows
					// are returned.
					fetchCount++;
					
					ackRecord = new ExtendedRecord();
					ackRecord.timestamp = cursor.getLong(0);
					ackRecord.size = cursor.getInt(1);
					ackRecord.category = (byte) cursor.getInt(2);
					ackRecord.level = (byte) cursor.getInt(3);
					ackRecord.sequence = cursor.getInt(4);
					ackRecord.checksum = cursor.getLong(5);
					ackRecord.flags = cursor.getInt(7);
					ackRecord.tag = cursor.getLong(8);
					ackLists.add(ackRecord);
					
					String info = "main yuquan check recordack,msgcode:" + ackRecord.timestamp
							+ ",owner:" + ackRecord.checksum
							+ ",cls:" + ackRecord.category;
					
				} while (fetchCount <= 5 && cursor.moveToNext());
			}
		} catch (Exception e) {
			String info2 = "query RecordAck, error:" + e;
			String info3 = "Exception:" + e;
			String info4 = "yuquan check recordack error:" + e;
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Sets iCompleted to -9 through updateAckStatus for each listed record's code; the rows stay
	 * in the table.
	 */
	public static void deleteAcks(Context context, List<ExtendedRecord> ackLists, int len) {
		int size = ackLists.size();
		ExtendedRecord record;
		for (int i = 0; i < size; i++) {
			record = ackLists.get(i);
			updateAckStatus(context, record.timestamp, -9);
		}
	}
	
	public static boolean isAckExists(Context context, ExtendedRecord key) {
		Cursor cursor = null;
		boolean result = false;
		try {
			// The count(1) projection yields a single row holding the number of rows with this
			// code.
			cursor = context.getContentResolver().query(Transmit.RecordAck.CONTENT_URI, 
					new String[]{"count(1)"}, 
					"lMessageCode=" + key.timestamp,
					null, null);
			if (cursor != null && cursor.moveToFirst()) {
				result = cursor.getInt(0) > 0 ? true : false;
			}
		} catch (Exception e) {
			String info2 = "isExists RecordAck, error:" + e;
			String info3 = "Exception:" + e;
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * Returns the first matching row as an ExtendedRecord, or null when none matches or the query
	 * fails; this projection has no _id, so iCtrl and lCode are read at indexes 6 and 7.
	 */
	public static ExtendedRecord queryAckByMessageCode(Context context, long messageCode) {
		ExtendedRecord challengeAck = null;
		Cursor ackCursor = null;
		try {
			ackCursor = context.getContentResolver().query(Transmit.RecordAck.CONTENT_URI, 
					new String[]{"lMessageCode", "iMessageInx_20", "iMessageClass_6", "iMessageTime_6", "iFlag",
							"lOwnerCode", "iCtrl", "lCode"},
					"lMessageCode=" + messageCode, null, null);
			
			if (ackCursor != null && ackCursor.moveToFirst()) {
				challengeAck = new ExtendedRecord();
				challengeAck.timestamp = ackCursor.getLong(0);
				challengeAck.size = ackCursor.getInt(1);
				challengeAck.category = (byte) ackCursor.getInt(2);
				challengeAck.level = (byte) ackCursor.getInt(3);
				challengeAck.sequence = ackCursor.getInt(4);
				challengeAck.checksum = ackCursor.getLong(5);
				challengeAck.flags = ackCursor.getInt(6);
				challengeAck.tag = ackCursor.getLong(7);
			}
		} catch (Exception e) {
			String info2 = "query RecordAck, error:" + e;
			String info3 = "Exception:" + e;
		} finally {
			if (ackCursor != null && (!ackCursor.isClosed())) {
				ackCursor.close();
			}
		}
		return challengeAck;
	}
	
	public static void deleteChatMsgLinks(Context context, long messageClass, int mtype) {
		// The subquery on PersonChat picks message codes by senderCode when mtype is 0 and by
		// _group when mtype is 1, with messageClass used as that id.
		String where = "";
		if (0 == mtype) {
			where = "lMessageCode in (select messageCode from PersonChat where senderCode=" + messageClass + ")";
		} else if (1 == mtype) {
			where = "lMessageCode in (select messageCode from PersonChat where _group=" + messageClass + ")";
		}
		context.getContentResolver().delete(Transmit.RecordMsgLink.CONTENT_URI, where, null);
	}
	
	/**
	 * Returns null when no RecordMsgLink row has this code; messageCode is set from the argument,
	 * not read from the cursor.
	 */
	public static FileRecord queryRecordMsgLink(Context context, long messageCode) {
		FileRecord recordMsgLink = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(Transmit.RecordMsgLink.CONTENT_URI, 
					new String[]{"iMediaLen_30", "iMedia_2", "iRawLen_30", "iRaw_2", "iMessageIndex",
							"iMessageClass", "iStart", "iSession", "iCast", "bStorage"},
					"lMessageCode=" + messageCode, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				recordMsgLink = new FileRecord();
				recordMsgLink.messageCode = messageCode;
				recordMsgLink.mediaLen = cursor.getInt(0);
				recordMsgLink.media = cursor.getInt(1);
				recordMsgLink.rawLen = cursor.getInt(2);
				recordMsgLink.raw = cursor.getInt(3);
				recordMsgLink.messageIndex = cursor.getInt(4);
				recordMsgLink.messageClass = cursor.getInt(5);
				recordMsgLink.start = cursor.getInt(6);
				recordMsgLink.session = cursor.getInt(7);
				recordMsgLink.cast = cursor.getInt(8);
				recordMsgLink.storage = (byte) cursor.getInt(9);
			}
		} catch (Exception e) {
			String info = "queryRecordMsgLink, exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return recordMsgLink;
	}
	
	/**
	 * 检查指定messageCode在给定登录标志下是否有iCompleted为0或1的ack记录
	 * @return 没有这样的记录时返回true，有则返回false
	 */
	public static boolean isAckProcessFail(Context context, long messageCode, int loginFlag) {
		Cursor cursor = null;
		// Starting at true means a null cursor or a failed query is also reported as a process
		// failure.
		boolean processFail = true;
		try {
			cursor = context.getContentResolver().query(Transmit.RecordAck.CONTENT_URI, 
					new String[]{"count(1)"}, 
					"lMessageCode=" + messageCode + " and (iCompleted = 0 or iCompleted = 1) and iLoginFlag=" + loginFlag, 
					null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// A count of zero gives true; for example, one row with iCompleted 1 under the
				// same login flag gives a count of 1 and returns false.
				processFail = cursor.getInt(0) > 0 ? false : true;
				String info = "isAckProcessFail messagecode:" + messageCode + ", completed flag:" + cursor.getInt(0);
			}
		} catch (Exception e) {
			String info2 = "isAckProcessFail RecordAck, error:" + e;
			String info3 = "Exception:" + e;
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		return processFail;
	}
	
	public static boolean hasRecordMsgLink(Context context, long messageCode) {
		// The record is built up front, so when no row matches, the result depends on the rawLen
		// that a new FileRecord starts with.
		FileRecord recordMsgLink = new FileRecord();
		recordMsgLink.messageCode = messageCode;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(Transmit.RecordMsgLink.CONTENT_URI, 
					new String[]{"iMediaLen_30", "iMedia_2", "iRawLen_30", "iRaw_2", "iMessageIndex",
							"iMessageClass", "iStart", "iSession", "iCast", "bStorage"},
					"lMessageCode=" + messageCode, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				recordMsgLink.mediaLen = cursor.getInt(0);
				recordMsgLink.media = cursor.getInt(1);
				recordMsgLink.rawLen = cursor.getInt(2);
				recordMsgLink.raw = cursor.getInt(3);
				recordMsgLink.messageIndex = cursor.getInt(4);
				recordMsgLink.messageClass = cursor.getInt(5);
				recordMsgLink.start = cursor.getInt(6);
				recordMsgLink.session = cursor.getInt(7);
				recordMsgLink.cast = cursor.getInt(8);
				recordMsgLink.storage = (byte) cursor.getInt(9);
			}
		} catch (Exception e) {
			String info = "queryRecordMsgLink, exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// Only the raw length decides the answer; the other fields read above do not affect the
		// result.
		return recordMsgLink.rawLen > 0;
	}
	
	/**
	 * 查看指定messageCode的ack记录的登录标志是否与当前登录一致
	 */
	public static boolean isAckRecvOnCurLogin(Context context, long messageCode) {
		Cursor cursor = null;
		// -1 marks that no row was read; since the return requires a flag of at least 0, a missing
		// row or a failed query gives false.
		int loginFlag = -1;
		try {
			cursor = context.getContentResolver().query(Transmit.RecordAck.CONTENT_URI, 
					new String[]{"iLoginFlag"}, 
					"lMessageCode=" + messageCode, 
					null, null);
			if (cursor != null && cursor.moveToFirst()) {
				loginFlag = cursor.getInt(0);
			}
		} catch (Exception e) {
			String info2 = "isAckRecvOnCurLogin error:" + e;
			String info3 = "Exception:" + e;
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		// Only the first matching row's iLoginFlag is compared with the current value from
		// SettingsStore.
		return loginFlag >= 0 && loginFlag == SettingsStore.getLastTime(context, 2L);
	}
	
}
