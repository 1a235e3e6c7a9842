/*
 * Static helpers that read and write rows of several content-provider tables through the
 * ContentResolver: chat messages, WataEntity rows, worker-book focus flags, look history,
 * sign-card statistics, location records and department team times. Many writes are upserts: an
 * update whose where clause is built from the numeric keys runs first, and an insert follows only
 * when that update changed no row. Many queries copy the first matching row into a fresh object or
 * primitive and close the cursor in finally. On a miss or an error they fall back to null, 0, an
 * empty string or a default object instead of throwing. Chat inserts whose isSend is not 0 also
 * register the row in ChatRecordUnCompleted. The sign-card statistic methods key today's rows by
 * the local-day bounds from getTodayStartMillis and getTomorrowStartMillis.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.common.bdmap.model.LocationInfo;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.provider.tables.WorkChats.DeptTeamInfo;
import com.cytanix.util.provider.tables.WorkChats.FocusEntity;
import com.cytanix.util.provider.tables.WorkChats.LocationRecord;
import com.cytanix.util.provider.tables.WorkChats.LookHistory;
import com.cytanix.util.provider.tables.WorkChats.SignCardStatistics;
import com.cytanix.util.provider.tables.WorkChats.WataEntity;
import com.cytanix.util.provider.tables.WorkChats.WorkChat;
import com.cytanix.util.provider.tables.WorkChats.WorkerBookN;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.header.ClockRecord;
import com.cytanix.util.struct.header.Notice;
import com.cytanix.util.struct.header.Snapshot;
import com.cytanix.util.struct.header.Summary;
import com.cytanix.util.struct.header.Ticket;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Has no fields, so calls share no in-memory state; each method works only through the provider
 * tables and the Context it is given.
 */
public final class WorkChatDb {

	/**根据 messageCode 查询聊天信息
	 * @param context
	 * @param messageCode 
	 * @return
	 */
	public static FaceChatMessage queryChatMessage(Context context,	long messageCode){
		// The message code is preset so a found message carries it. When no row matches, the
		// method returns null. If a column read throws, the partly filled message is still
		// returned, because the outer catch swallows the error.
		FaceChatMessage msg = new FaceChatMessage();
		msg.lMessageCode = messageCode;
		Cursor c = null;
		try {
			// The projection order fixes the column indexes read below, with faceid at index 12.
			// The code is joined straight into the selection, so any row with that messageCode
			// matches and only the first one is used.
			c = context.getContentResolver().query(WorkChat.CONTENT_URI,
					new String[] {"senderCode", "_group", "session", "title", "content", "date", "type", "isSend", "reserve",
									"reserve2", "state", "msgProgress", "faceid"}, 
					"messageCode=" + messageCode, null,
					null);
			if (c != null &&  c.moveToFirst()) {
				msg.lSenderCode = c.getLong(0);
				msg.lGroup = c.getLong(1);
				msg.sSession = c.getShort(2);
				msg.strTitle = c.getString(3);
				msg.strContent = c.getString(4);
				msg.strDate = c.getString(5);
				msg.sType = c.getShort(6);
				msg.isSend = (byte)c.getShort(7);
				msg.reserve = c.getLong(8);
				msg.reserve2 = c.getString(9);
				msg.state = c.getInt(10);
				msg.msgProgress = c.getInt(11);
				// faceid is read as a string and parsed. A null or non-numeric value throws, is
				// swallowed and leaves faceId as the new message held it. This finally closes and
				// nulls the cursor, so the outer finally finds nothing left to close.
				try{
					msg.faceId = Integer.parseInt(c.getString(12));
				}catch(Exception e){
				}finally {
					if (c != null && !c.isClosed()) {
						c.close();
						c = null;
					}
				}
			}else{
				msg = null;
			}
		} catch (Exception ex) {
			String log = "Exception:" + ex;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
				c = null;
			}
		}
		return msg;
	}
	
	
	/**
	 * Uses the same mapping as queryChatMessage, narrowed to one group, and also loads the Actions
	 * column into strActions. Index 13 is Actions and 12 is faceid, matching the projection order.
	 * Returns null when the messageCode and group match no row.
	 */
	public static FaceChatMessage queryChatMessageByGroup(Context context,	long messageCode, long groupCode){
		FaceChatMessage msg = new FaceChatMessage();
		msg.lMessageCode = messageCode;
		Cursor c = null;
		try {
			c = context.getContentResolver().query(WorkChat.CONTENT_URI,
					new String[] {"senderCode", "_group", "session", "title", "content", "date", "type", "isSend", "reserve",
									"reserve2", "state", "msgProgress", "faceid", "Actions"}, 
					"messageCode=" + messageCode + " and _group = " + groupCode, null,
					null);
			if (c != null &&  c.moveToFirst()) {
				msg.lSenderCode = c.getLong(0);
				msg.lGroup = c.getLong(1);
				msg.sSession = c.getShort(2);
				msg.strTitle = c.getString(3);
				msg.strContent = c.getString(4);
				msg.strDate = c.getString(5);
				msg.sType = c.getShort(6);
				msg.isSend = (byte)c.getShort(7);
				msg.reserve = c.getLong(8);
				msg.reserve2 = c.getString(9);
				msg.state = c.getInt(10);
				msg.msgProgress = c.getInt(11);
				msg.strActions = c.getString(13);
				try{
					msg.faceId = Integer.parseInt(c.getString(12));
				}catch(Exception e){
				}
			}else{
				msg = null;
			}
		} catch (Exception ex) {
			String log = "Exception:" + ex;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
				c = null;
			}
		}
		return msg;
	}
	
	
	/**
	 * Returns the name of the class-2 row for the entity, department and wata code, or an empty
	 * string when no row matches or the query fails.
	 */
	public static String queryWataName(Context context, long entityCode,  long deptCode, long wataCode){
		String wataName = "";
		Cursor c = null;
		try {
			String[] projection = new String[] {"wataName"};
			String selection = "entityCode=" + entityCode +" and wataClass = 2 and deptCode = " + deptCode + " and wataCode = " + wataCode;
			c = context.getContentResolver().query(WataEntity.CONTENT_URI, projection, selection, null, null);
			if (c != null && c.moveToFirst()) {
				wataName = c.getString(0);
			}
		} catch (Exception e) {
			String log = "queryWataEntityExist, error:" + e;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return wataName;
	}
	
	
	/**
	 * True when ContentQuery.queryCount reports at least one row for the entity code, whatever its
	 * class.
	 */
	public static boolean hasWataEntity(Context context, long code) {
		String selection = "entityCode=" + code;
		return ContentQuery.queryCount(context.getContentResolver(), WataEntity.CONTENT_URI, selection) > 0;
	}

	/**
	 * 统计有员工的末级工卡数量，只有一条时把它读入 wataRecord
	 */
	public static int queryEndWataCount(Context context, long entityCode, long deptCode, ClockRecord wataRecord) {
		// Counts class-2 rows with employeeNum above zero for the entity and department. Only when
		// that count is exactly 1 is the row queried again and copied into wataRecord. For a count
		// of 0, or of 2 or more, the caller's record is left as it was and must be judged by the
		// returned count.
		Uri uri = WataEntity.CONTENT_URI;
		String selection = "entityCode=" + entityCode + " and deptCode = " + deptCode + " and wataClass = 2 and employeeNum > 0 ";
		int count = ContentQuery.queryCount(context.getContentResolver(), uri, selection);
		if (count == 1) {
			String[] projection = new String[] {"wataCode", "deptCode", "wataClass", "wataName", "_group"};
			Cursor c = null;
			try {
				c = context.getContentResolver().query(WataEntity.CONTENT_URI, projection, selection, null, null);
				if (c != null && c.moveToFirst()) {
					wataRecord.wataCode = c.getInt(0);
					wataRecord.deptCode = c.getInt(1);
					wataRecord.wataClass = c.getInt(2);
					wataRecord.wataName = c.getString(3);
					wataRecord.groupCode = c.getLong(4);
				}
			} catch (Exception e) {
				String log = "queryWataEntityExist, error:" + e;
			} finally {
				if (c != null && !c.isClosed()) {
					c.close();
				}
			}
		}
		return count;
	}

	/**
	 * 查询工卡所属的群组code，没有记录时返回0
	 */
	public static long queryWataGroupCode(Context context, long entityCode, int deptCode, int wataCode) {
		// Reads _group from the first row matching the entity, department and wata code, with no
		// wataClass filter. A failure also gives 0.
		long groupCode = 0;
		Cursor c = null;
		try {
			String[] projection = new String[] {"_group"};
			String selection = "entityCode=" + entityCode + " and deptCode=" + deptCode + " and wataCode=" + wataCode;
			c = context.getContentResolver().query(WataEntity.CONTENT_URI, projection, selection, null, null);
			if (c != null && c.moveToFirst()) {
				groupCode = c.getLong(0);
			}
		} catch (Exception e) {
			String log = "queryWataEntityExist, error:" + e;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return groupCode;
	}

	
	/**
	 * Deletes the WataEntity rows whose key is packed into notice.time, with notice.status used as
	 * the wataClass.
	 */
	public static void deleteWataEntity(Context context, long code, Notice notice) {
		int deptCode = 0;
		int wataCode = 0;
		// Status 1 keeps the low 32 bits of time as deptCode, with wataCode 0. Status 2 splits
		// time into two 16-bit fields; for example, time 0x00030005 gives deptCode 3 and wataCode
		// 5. Any other status leaves both codes at 0.
		if (notice.status == 1){
			deptCode = (int)notice.time;
		}else if(notice.status == 2){
			// Shift binds tighter than &, so this is (time >> 16) & 0xFFFF, the upper 16 of the
			// low 32 bits.
			deptCode = (int)(notice.time >> 16 & 0x00000000FFFFL);
			wataCode = (int)(notice.time & 0x00000000FFFFL);
		}
		String where = "entityCode=" + code + " and deptCode=" + deptCode + " and wataClass=" + notice.status;
		// A wataCode of exactly 1 widens the match to every wata code from 1 upward. For example,
		// status 2 with time 0x00020001 removes all of department 2's class-2 rows with wataCode
		// >= 1. Any other value matches that one code only.
		if(wataCode == 1){
			where += " and wataCode >= " + wataCode;
		}else{
			where += " and wataCode = " + wataCode;
		}
		Uri uri = WataEntity.CONTENT_URI;
		ContentResolver resolver = context.getContentResolver();
		int count = resolver.delete(uri, where, null);
		String log = "deleteWataEntity count:" + count;
	}

	/**
	 * Upserts a WataEntity row. notice.level, total, text and count are written to employee,
	 * joinTime, wataName and employeeNum. The key is built from code, groupCode, status and the
	 * packed time, unpacked as in deleteWataEntity.
	 */
	public static void saveWataEntity(Context context, long code,long groupCode,  Notice notice){
		ContentValues values = new ContentValues();
		values.put("employee", notice.level);
		values.put("joinTime", notice.total);
		values.put("wataName", notice.text);
		values.put("employeeNum", notice.count);
		String where = "entityCode = " + code;
		// For status 1 the whole time value is the deptCode and wataCode is 0. Any other status
		// unpacks time into 16-bit department and wata fields.
		if(notice.status == 1){
			where +=" and wataClass = " + notice.status + " and deptCode = " + notice.time + " and wataCode = 0 " + " and _group = " +groupCode;
		}else{
			where +=" and wataClass = " + notice.status + " and deptCode = " + ((notice.time >> 16) & 0x00000000FFFFL) + " and wataCode = " + (notice.time & 0x00000000FFFFL)+ " and _group = " +groupCode;
		}
		Uri uri = WataEntity.CONTENT_URI;
		ContentResolver resolver = context.getContentResolver();
		// The key columns are added and a row inserted only when the update touched no row. On
		// insert, a status other than 1 or 2 writes no deptCode or wataCode, even though the
		// update's where clause used the unpacked values.
		if (resolver.update(uri, values, where, null) == 0){
			values.put("wataClass", notice.status);
			values.put("entityCode", code);
			values.put("_group", groupCode);
			if(notice.status == 1){
				values.put("deptCode", notice.time);
				values.put("wataCode", 0);
			}else if(notice.status == 2){
				values.put("deptCode", ((notice.time >> 16) & 0x00000000FFFFL));
				values.put("wataCode", (notice.time & 0x00000000FFFFL));
			}
			resolver.insert(uri, values);
		}
	}
	

	/**插入聊天信息
	 * @param context
	 * @param chatmsg
	 * @return _id
	 */
	public static int insertChatMessage(Context context, FaceChatMessage chatmsg) {
		// _id stays 0 in three cases: the insert fails, the provider returns null (getPathSegments
		// then throws and is caught), or the last segment is not an int.
		int _id = 0;
		String log = "insertChatMsg, messageCode:" + chatmsg.lMessageCode + ", senderCode:" + chatmsg.lSenderCode + ", isSend:" + chatmsg.isSend + ", content:" + chatmsg.strContent + ", session:" + chatmsg.sSession + ", group id:" + chatmsg.lGroup;
		ContentValues values = new ContentValues();
		values.put("messageCode", chatmsg.lMessageCode);
		values.put("senderCode", chatmsg.lSenderCode);
		values.put("session", chatmsg.sSession);
		values.put("_group", chatmsg.lGroup);
		values.put("title", chatmsg.strTitle);
		values.put("content", chatmsg.strContent);
		values.put("date", chatmsg.strDate);
		values.put("type", chatmsg.sType);
		values.put("isSend", chatmsg.isSend);
		values.put("reserve", chatmsg.reserve);
		values.put("reserve2", chatmsg.reserve2);
		values.put("duration", chatmsg.duration);
		values.put("longitude", chatmsg.longitude);
		values.put("latitude", chatmsg.latitude);
		values.put("size", chatmsg.size);
		values.put("msgProgress", chatmsg.msgProgress);
		values.put("description", chatmsg.description);
		values.put("isRaw", chatmsg.isRaw);
		values.put("senderType", chatmsg.iSenderType);
		values.put("rank", chatmsg.iRank);
		
		// Unsent messages (isSend 0) get state 0. Any other isSend value leaves state unset and
		// marks the row for the uncompleted-record table after the insert.
		boolean callBackInsert = false;
		
		if (chatmsg.isSend == 0){
			// 未发出去，插入一条数据，状态设置为0 （未发出去）
			values.put("state", 0);
			callBackInsert = false;
		}else{
			callBackInsert = true;
		}
		  
		// _id 是新增数据 Uri 的最后一段
		Uri u;
		try {
			u = context.getContentResolver().insert(WorkChat.CONTENT_URI, values);
			String insertLog = "insertChatMsg, newInsert:" + u;
			// The row id is read from the last path segment of the returned Uri; for example, a
			// Uri ending in /42 yields 42.
			List<String> list = u.getPathSegments();
			_id = Integer.parseInt(list.get(list.size() - 1));
			
			if(callBackInsert){
				// Registers the new row with the table path, stripped of slashes, as parent and
				// the row id as parent_id; for example, path /a/b becomes ab. A failure here is
				// caught by the same catch, but _id already holds the inserted id and is still
				// returned.
				insertChatRecordUncompleted(context,  WorkChat.CONTENT_URI.getEncodedPath().replace("/", ""), String.valueOf(_id));
			}
		} catch (Exception ex) {
			String errorLog = "Exception:" + ex;
		}

		return _id;
	}
	
	/**
	 * Updates the stored chat row for chatmsg's messageCode and inserts it when no row matches.
	 * Returns the update count, so 0 is also returned after an insert. Errors are swallowed and
	 * likewise give 0.
	 */
	public static int updateAckChatMessage(Context context, FaceChatMessage chatmsg, long messageCode){
		int value = 0;
		try {
			String log = "updateAckChatMsg, messageCode:" + chatmsg.lMessageCode +",sType:" +chatmsg.sType;
			ContentValues values = new ContentValues();
			// A non-zero messageCode overwrites chatmsg.lMessageCode on the caller's object before
			// it is used in the where clause and the insert.
			if(messageCode != 0){
				chatmsg.lMessageCode = messageCode;
			}
			values.put("senderCode", chatmsg.lSenderCode);
			values.put("_group", chatmsg.lGroup);
			values.put("title", chatmsg.strTitle);
			values.put("content", chatmsg.strContent);
			values.put("type", chatmsg.sType);
			values.put("isSend", chatmsg.isSend);
			values.put("duration", chatmsg.duration);
			values.put("longitude", chatmsg.longitude);
			values.put("latitude", chatmsg.latitude);
			values.put("size", chatmsg.size);
			values.put("msgProgress", chatmsg.msgProgress);
			values.put("description", chatmsg.description);
			values.put("isRaw", chatmsg.isRaw);
			values.put("reserve", chatmsg.reserve);
			values.put("reserve2", chatmsg.reserve2);
			// The update always resets isAck and state to 0. Session, date and messageCode are not
			// in the update set, so an existing row keeps its values for them.
			values.put("isAck", 0);
			values.put("faceid", chatmsg.faceId);
			values.put("facetitle", chatmsg.faceTitle);
			values.put("fishweight", chatmsg.fishWeight);
			values.put("signtime", chatmsg.signTime);
			values.put("location", chatmsg.locaction);
			values.put("linkcode", chatmsg.linkCode);
			values.put("linkName", chatmsg.linkName);
			values.put("px", chatmsg.iPx);
			values.put("py", chatmsg.iPy);
			values.put("param", chatmsg.param);
			values.put("rank", chatmsg.iRank);
			values.put("linkMessageCode", chatmsg.linkMessgeCode);
			values.put("targetFish", chatmsg.iTargetFish);
			values.put("startTime", chatmsg.iStartTime);
			values.put("finishTime", chatmsg.iFinishTime);
			values.put("seekIsSignCard", chatmsg.iSeekIsSignCard);
			values.put("seekOnOrOff", chatmsg.iSeekOnOrOff);
			values.put("state", 0);
			values.put("isFrom", chatmsg.isFrom);
			values.put("_index", chatmsg.index);
			values.put("bClass", chatmsg.bClass);
			values.put("ackMessageCode", chatmsg.ackMessage);
			values.put("Actions", chatmsg.strActions);
			values.put("transpondMessageCode", chatmsg.transpondMessageCode);
			values.put("transpondIndex", chatmsg.transpondIndex);
			values.put("transpondClass", chatmsg.transpondClass);
			values.put("messageType", chatmsg.messageType);
			values.put("freeChek", chatmsg.freeChek);
			values.put("fromMaster", chatmsg.fromMaster);
			values.put("fromRoom", chatmsg.strFromRoom);
			
			// bscode and fishArray are written only when non-null, so a null here leaves the
			// stored value untouched.
			if (chatmsg.bsCode != null) 
				values.put("bscode", chatmsg.bsCode);
			if(chatmsg.fishArray != null)
				values.put("fishArray", chatmsg.fishArray);
			// The update goes to the Uri that ChatParams.getUri picks for the session, while the
			// fallback insert below always targets WorkChat.CONTENT_URI.
			Uri uri = ChatParams.getUri(context, chatmsg.sSession, 16);
			value  = context.getContentResolver().update(uri,  values, "messageCode=" + chatmsg.lMessageCode, null);
			boolean callBackInsert = false;	
			if (value == 0) {
				String insertLog = "insertSignCarkSetStateZero, message code:" + chatmsg.lMessageCode + ", sender code:" + chatmsg.lSenderCode + 
						", isSend:" + chatmsg.isSend + ", content:" + chatmsg.strContent + ", session:" + chatmsg.sSession + 
						", group id:" + chatmsg.lGroup + ", stype:" +chatmsg.sType;
				// The insert set adds messageCode, session and date, which the update lacks, but
				// leaves out isFrom.
				ContentValues values1 = new ContentValues();
				values1.put("messageCode", chatmsg.lMessageCode);
				values1.put("senderCode", chatmsg.lSenderCode);
				values1.put("session", chatmsg.sSession);
				values1.put("_group", chatmsg.lGroup);
				values1.put("title", chatmsg.strTitle);
				values1.put("content", chatmsg.strContent);
				values1.put("date", chatmsg.strDate);
				values1.put("type", chatmsg.sType);
				values1.put("isSend", chatmsg.isSend);
				values1.put("duration", chatmsg.duration);
				values1.put("longitude", chatmsg.longitude);
				values1.put("latitude", chatmsg.latitude);
				values1.put("size", chatmsg.size);
				values1.put("msgProgress", chatmsg.msgProgress);
				values1.put("description", chatmsg.description);
				values1.put("isRaw", chatmsg.isRaw);
				values1.put("reserve", chatmsg.reserve);
				values1.put("reserve2", chatmsg.reserve2);
				values1.put("isAck", 0);
				values1.put("faceid", chatmsg.faceId);
				values1.put("facetitle", chatmsg.faceTitle);
				values1.put("fishweight", chatmsg.fishWeight);
				values1.put("signtime", chatmsg.signTime);
				values1.put("location", chatmsg.locaction);
				values1.put("linkcode", chatmsg.linkCode);
				values1.put("linkName", chatmsg.linkName);
				values1.put("px", chatmsg.iPx);
				values1.put("py", chatmsg.iPy);
				values1.put("param", chatmsg.param);
				values1.put("rank", chatmsg.iRank);
				values1.put("linkMessageCode", chatmsg.linkMessgeCode);
				values1.put("targetFish", chatmsg.iTargetFish);
				values1.put("startTime", chatmsg.iStartTime);
				values1.put("finishTime", chatmsg.iFinishTime);
				values1.put("seekIsSignCard", chatmsg.iSeekIsSignCard);
				values1.put("seekOnOrOff", chatmsg.iSeekOnOrOff);
				values1.put("_index", chatmsg.index);
				values1.put("bClass", chatmsg.bClass);
				values1.put("ackMessageCode", chatmsg.ackMessage);
				values1.put("Actions", chatmsg.strActions);
				values1.put("transpondMessageCode", chatmsg.transpondMessageCode);
				values1.put("transpondIndex", chatmsg.transpondIndex);
				values1.put("transpondClass", chatmsg.transpondClass);
				values1.put("messageType", chatmsg.messageType);
				values1.put("freeChek", chatmsg.freeChek);
				values1.put("fromMaster", chatmsg.fromMaster);
				values1.put("fromRoom", chatmsg.strFromRoom);
				// State 0 is set here for isSend 1 and just below for isSend 0. Any other isSend
				// inserts without a state but still registers the row as uncompleted.
				if(chatmsg.isSend == 1)
					values1.put("state", 0);
				if (chatmsg.bsCode != null) 
					values1.put("bscode", chatmsg.bsCode);
				if(chatmsg.fishArray != null)
					values1.put("fishArray", chatmsg.fishArray);
				if (chatmsg.isSend == 0){
					// 未发出去，插入一条数据，状态设置为0 （未发出去）
					values1.put("state", 0);
					callBackInsert = false;
				}else{
					callBackInsert = true;
				}
				try {
					uri = WorkChat.CONTENT_URI;
					context.getContentResolver().insert(uri, values1);
					if(callBackInsert){
						// Unlike insertChatMessage, the uncompleted record's parent_id here is the
						// messageCode, not the new row id.
						insertChatRecordUncompleted(context, uri.getEncodedPath().replace("/", ""), String.valueOf(chatmsg.lMessageCode));
					}
				} catch (Exception ex) {
					String errorLog = "Exception:" + ex;
				}
			}
			String countLog = "updateAckChatMsg, count:" + value + ", content:" + chatmsg.strContent;
			
		} catch (Exception ex) {
			String errorLog = "Exception:" + ex;
		}
		return value;
	}
	
	
	/**
	 * Sets iFocus on the WorkerBookN row for the entity and member and returns how many rows
	 * changed. Provider exceptions reach the caller.
	 */
	public static int updateFocus(Context context, long tablecode, long code, short focus) {
		ContentValues values = new ContentValues();
		values.put("iFocus", focus);
		String where = "entityCode=" + tablecode + " and menberCode = " + code;
		return context.getContentResolver().update(WorkerBookN.CONTENT_URI, values, where, null);
	}
	
	/**
	 * Upserts the focus pair. The update rewrites the same two key values, so it only tests
	 * whether the pair exists before inserting.
	 */
	public static void saveFocusEntity(Context context, long code, long menberCode) {
		ContentValues values = new ContentValues();
		values.put("lEntityCode", code);
		values.put("focusCode", menberCode);
		try {
			String where = "lEntityCode=" + code + " and focusCode=" + menberCode;
			ContentResolver resolver = context.getContentResolver();
			if (resolver.update(FocusEntity.CONTENT_URI, values, where, null) <= 0) {
				resolver.insert(FocusEntity.CONTENT_URI, values);
			}
		} catch (Exception ex) {
			String log = "Exception:" + ex;
		}
	}
	
	
	/**
	 * True only when the first matching chat row has a supercode above 0. A missing row or a
	 * failed query gives false.
	 */
	public static boolean hasSuperCode(Context context, long messageCode ){
		long superCode = 0;
		Cursor c = null;
		try {
			String[] projection = new String[] {"supercode"};
			String selection = "messageCode = " + messageCode;
			c = context.getContentResolver().query(WorkChat.CONTENT_URI, projection,
					selection, null, null);
			if (c != null && c.moveToFirst()) {
				superCode = c.getLong(0);
			}
		} catch (Exception e) {
			String log = "querySuperCodeByMessageCode, error:" + e;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return superCode >0 ? true : false;
	}
	
	
	/**
	 * True when at least one look-history row has this group and message code.
	 */
	public static boolean hasLookHistory(Context context, long groupCode, long messageCode){
		String selection = "_group = " + groupCode + " and messageCode = " + messageCode;
		int count = ContentQuery.queryCount(context.getContentResolver(), LookHistory.CONTENT_URI, selection);
		return count >0 ? true : false;
	}
	
	/**
	 * Stores a look-history row for the message. ticket.seqNo is in seconds: the time column keeps
	 * it as is, and the date column keeps the start of its local day.
	 */
	public static void insertLookHistory(Context context, long groupCode, long messageCode, Ticket ticket) {
		// Clearing the hours, minutes and seconds in the default time zone leaves local midnight.
		// Because seqNo * 1000 has no milliseconds, date is exact in seconds; for example, a seqNo
		// at 14:30:15 local time gives date = seqNo - 52215.
		Date date = new Date(ticket.seqNo * 1000L);
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(0);
		
		ContentValues values = new ContentValues();
		values.put("messageCode", messageCode);
		values.put("_group", groupCode);
		values.put("date", date.getTime()/ 1000);
		values.put("time", ticket.seqNo);
		// kind goes to bAction and ticket.time goes to lCode, which queryLookHistory reads back
		// into flagA and timeStart.
		values.put("bAction", ticket.kind);
		values.put("lCode",ticket.time);
		try {
			context.getContentResolver().insert(LookHistory.CONTENT_URI, values);
		} catch (Exception ex) {
			String log = "Exception:" + ex;
		}
	}
	
	
	/**
	 * Works the same as insertLookHistory, except that the messageCode column takes
	 * record.timestamp.
	 */
	public static void insertLookHistoryFromRecord(Context context, long groupCode, ExtendedRecord record, Ticket ticket) {
		Date date = new Date(ticket.seqNo * 1000L);
		date.setHours(0);
		date.setMinutes(0);
		date.setSeconds(0);
		
		ContentValues values = new ContentValues();
		values.put("messageCode", record.timestamp);
		values.put("_group", groupCode);
		values.put("date", date.getTime()/ 1000);
		values.put("time", ticket.seqNo);
		values.put("bAction", ticket.kind);
		values.put("lCode",ticket.time);
		try {
			context.getContentResolver().insert(LookHistory.CONTENT_URI, values);
		} catch (Exception ex) {
			String log = "Exception:" + ex;
		}
	}
	
	/**
	 * Adds a row to ChatRecordUnCompleted naming the parent table and row, and returns the
	 * provider's Uri, which both callers ignore. Exceptions propagate to the caller's catch.
	 */
	private static Uri insertChatRecordUncompleted(Context context, String parent, String parentId) {
		ContentValues values = new ContentValues();
		values.put("parent", parent);
		values.put("parent_id", parentId);
		return context.getContentResolver().insert(Chat.ChatRecordUnCompleted.CONTENT_URI, values);
	}

	
	/**
	 * Returns today's local midnight in milliseconds by formatting the date part and parsing it
	 * back with a zero time, or 0 if parsing fails. Sign-card rows compare messageCode against
	 * this value, so those codes are in milliseconds.
	 */
	public static long getTodayStartMillis(){
		Date currDate = new Date();
		DateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		DateFormat dfDate2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);;
        try {
        	String dateStr = dfDate.format(currDate)+" 00:00:00";
            Date date = dfDate2.parse(dateStr);
            return date.getTime();
        } catch (ParseException ex){
			String log = "Exception:" + ex;
        }
		return 0;
	}
	
	/**
	 * Works the same as getTodayStartMillis for the next calendar day. Adding through
	 * GregorianCalendar carries across month and year ends, and the result is the exclusive upper
	 * bound used with today's start.
	 */
	private static long getTomorrowStartMillis(){
		Date currDate = new Date(); 
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(currDate);
		calendar.add(Calendar.DATE,1);//把日期往后增加一天.整数往后推,负数往前移动
		Date tomDate = calendar.getTime(); 
		
		DateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		DateFormat dfDate2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);;
        try {
        	String dateStr = dfDate.format(tomDate)+" 00:00:00";
            Date date = dfDate2.parse(dateStr);
            return date.getTime();
        } catch (ParseException ex){
			String log = "Exception:" + ex;
        }
		return 0;
	}
	
	
	/**
	 * Finds the sender's statistic row for one action and group whose messageCode lies in
	 * [startUTC, endUTC). When no row matches, the returned message keeps the values of a new
	 * FaceChatMessage.
	 */
	private static FaceChatMessage querySignCardMessage(Context context, long code, long groupCode, int dateType, long startUTC , long endUTC){
		String[]  projection = new String[] {"messageCode","count", "lastCode"};
		FaceChatMessage message = new FaceChatMessage();
		Cursor c = null;
		try {
			String selection = "senderCode = " + code + " and action = " + dateType + " and _group = " + groupCode+" and messageCode >= "+startUTC+" and messageCode < " + endUTC;
			c = context.getContentResolver().query(SignCardStatistics.CONTENT_URI, projection, selection, null, null);
			if (c != null && c.moveToFirst()) {
				message.lMessageCode = c.getLong(c.getColumnIndex("messageCode"));
				message.count =  c.getInt(c.getColumnIndex("count"));
				message.lastCode = c.getLong(c.getColumnIndex("lastCode"));
			}
		} catch (Exception e) {
			String log = "Exception:" + e;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return message;
	}
	
	/**
	 * Reads the count column for the sender and group. The dateType argument is matched against
	 * the action column, and dateCount against the dateType column. Returns 0 when no row matches
	 * or the query fails. The return inside the try still runs the finally that closes the cursor.
	 */
	public static long getSignCardCount(Context context, long code, long groupCode, int dateType, int dateCount){
		long count = 0;
		Cursor c = null;
		try {
			String[]  projection = new String[] {"count"};
			String selection = "senderCode = " + code + " and action = " + dateType + " and _group = " + groupCode+ " and dateType = " + dateCount;
			c = context.getContentResolver().query(SignCardStatistics.CONTENT_URI, projection, selection, null, null);
			if (c != null && c.moveToFirst()) {
				count = c.getLong(c.getColumnIndex("count"));
			}
			return count;
		} catch (Exception e) {
			String log = "Exception:" + e;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return count;
	}
	
	
	
	/**
	 * Returns the count of the first row for the sender, group and dateCount, or 0 when there is
	 * none or on error.
	 */
	public static int countSignCards(Context context, long code, long groupCode, int dateCount){
		int count = 0;
		Cursor c = null;
		try {
			String selection = "senderCode = " + code + " and _group = " + groupCode+ " and dateType = " + dateCount;
			// A dateCount of 10 further limits rows to messageCode in [today's start, tomorrow's
			// start), both in local milliseconds. Other values ignore messageCode.
			if(dateCount == 10){
				selection += " and messageCode >= "+getTodayStartMillis() + " and messageCode < " + getTomorrowStartMillis();
			}
			// A null projection fetches every column, so count is found by name.
			c = context.getContentResolver().query(SignCardStatistics.CONTENT_URI, null, selection, null, null);
			if (c != null ) {
				if(c.moveToFirst()){
					count = c.getInt(c.getColumnIndex("count"));
				}
			}
		} catch (Exception e) {
			String log = "Exception:" + e;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return count;
	}
	
	
	/**
	 * Looks up the session-3 row for the sender, group, dateCount and an exact messageCode. A miss
	 * sets messageCode and count to 0, so the caller's > 0 test reads the row as absent. An
	 * exception leaves the fields as a new FaceChatMessage holds them.
	 */
	private static FaceChatMessage querySignCardStatMessage(Context context, long code, long groupCode, long messageCode, int dateCount){
		String[]  projection = new String[] {"messageCode","count"};
		FaceChatMessage message = new FaceChatMessage();
		Cursor c = null;
		try {
			String selection = "senderCode = " + code + " and _group = " + groupCode+" and session = 3 and dateType = " + dateCount +" and messageCode = " + messageCode;
			c = context.getContentResolver().query(SignCardStatistics.CONTENT_URI, projection, selection, null, null);
			if (c != null && c.moveToFirst()) {
				message.lMessageCode = c.getLong(c.getColumnIndex("messageCode"));
				message.count =  c.getInt(c.getColumnIndex("count"));
			}else{
				message.lMessageCode = 0;
				message.count =  0;
			}
		} catch (Exception e) {
			String log = "Exception:" + e;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return message;
	}
	
	
	/**
	 * Overwrites, rather than adds to, the count of today's row for the sender, group and action,
	 * or creates that row. Whether the row exists is judged by a positive messageCode from the
	 * lookup within today's bounds.
	 */
	public static void updateSignCardStatByMessage( Context context, long code, long groupCode, int action, int dateCount, int count){
		FaceChatMessage chatMessageisExist = querySignCardMessage(context, code, groupCode, action,  getTodayStartMillis(), getTomorrowStartMillis());
		boolean hasExist = chatMessageisExist.lMessageCode > 0 ? true : false;
		String log = "updateStaticDataSignCardStatisticsByMessageCode chatMessageisExist.lMessageCode:"+chatMessageisExist.lMessageCode;
		ContentValues values = null;
		if(hasExist){
			String selection = "messageCode = " + chatMessageisExist.lMessageCode + " and dateType=" + dateCount + " and senderCode = " + code + " and _group = " + groupCode+" and session = 3";
			// For dateCount below 10 the update also matches on action. At 10 or above, every
			// session-3 row with that messageCode, dateType, sender and group gets the count,
			// whatever its action.
			if(dateCount < 10){
				selection += " and action = " + action;
			}
			values = new ContentValues();
			values.put("count", count);
			try {
				Uri uri = SignCardStatistics.CONTENT_URI;
				context.getContentResolver().update(uri, values, selection, null);
				String updateLog = "updateStaticDataSignCardStatisticsByMessageCode update selection:" + selection + ",count:" + count;
			} catch (Exception ex) {
				String errorLog = "Exception:" + ex;
			}
		}else{
			// A new row is stamped with today's start in milliseconds and carries the action.
			long messageCode = getTodayStartMillis();
			values = new ContentValues();
			values.put("messageCode", messageCode);
			values.put("action", action);
			values.put("senderCode", code);
			values.put("session", 3);
			values.put("_group", groupCode);
			values.put("dateType", dateCount);
			values.put("count", count);
			try {
				Uri uri = SignCardStatistics.CONTENT_URI;
				context.getContentResolver().insert(uri, values);
			} catch (Exception ex) {
				String errorLog = "Exception:" + ex;
			}
		}
	}
	
	
	/**
	 * Adds count to the stored total; for example, a stored 4 plus a count of 2 stores 6. The
	 * lookup is by exact messageCode.
	 */
	public static void accumulateSignCardStat( Context context, long code, long groupCode, long messageCode , int dateCount, int count){
		FaceChatMessage chatMessageisExist = querySignCardStatMessage(context, code, groupCode, messageCode, dateCount);
		boolean hasExist = chatMessageisExist.lMessageCode > 0 ? true : false;
		String log = "updateStaticDataSignCardStatisticsByMessageCode chatMessageisExist.lMessageCode:"+chatMessageisExist.lMessageCode;
		ContentValues values = null;
		if(hasExist){
			String selection = "messageCode = " + chatMessageisExist.lMessageCode + " and dateType=" + dateCount + " and senderCode = " + code + " and _group = " + groupCode + " and session = 3";
			values = new ContentValues();
			values.put("count", chatMessageisExist.count + count);
			try {
				Uri uri = SignCardStatistics.CONTENT_URI;
				context.getContentResolver().update(uri, values, selection, null);
				String updateLog = "updateStaticDataSignCardStatisticsByMessageCode update selection:" + selection + ",count:" + count;
			} catch (Exception ex) {
				String errorLog = "Exception:" + ex;
			}
		}else{
			// The new row is keyed by today's start in milliseconds rather than by the messageCode
			// argument, and it carries no action column. A later call therefore finds it only when
			// it passes that same start value.
			long todayStart = getTodayStartMillis();
			values = new ContentValues();
			values.put("messageCode", todayStart);
			values.put("senderCode", code);
			values.put("session", 3);
			values.put("_group", groupCode);
			values.put("dateType", dateCount);
			values.put("count", count);
			try {
				Uri uri = SignCardStatistics.CONTENT_URI;
				context.getContentResolver().insert(uri, values);
				String insertLog = "updateStaticDataSignCardStatisticsByMessageCode insert messagecode:" + todayStart+",sendcode:" +code+",group:"+groupCode+",dateType:"+dateCount+",count:"+count;
			} catch (Exception ex) {
				String errorLog = "Exception:" + ex;
			}
		}
	}
	
	
	/**
	 * Inserts a full session-3 statistic row with no messageCode and no check for an existing one,
	 * so repeated calls add duplicate rows. The parameter order, with an int dateType first and a
	 * long count last, tells this overload apart from the one below.
	 */
	public static void insertSignCardStatistics(Context context, int dateType, long code, long groupCode, int action, long count){
		ContentValues values = new ContentValues();
		values.put("senderCode", code);
		values.put("session", 3);
		values.put("_group", groupCode);
		values.put("action", action);
		values.put("dateType", dateType);
		values.put("count", count);
		try {
			Uri uri = SignCardStatistics.CONTENT_URI;
			context.getContentResolver().insert(uri, values);
		} catch (Exception ex) {
			String log = "Exception:" + ex;
		}
	}
	
	
	/**
	 * Sets the count of the row countSignCards reads (sender, group, dateType), adding the row
	 * when there is none.
	 */
	public static void insertSignCardStatistics(Context context, int count, long code, long groupCode, int dateType) {
		ContentValues values = new ContentValues();
		values.put("count", count);
		String[] args = { String.valueOf(code), String.valueOf(groupCode), String.valueOf(dateType) };
		if (context.getContentResolver().update(SignCardStatistics.CONTENT_URI, values, "senderCode = ? and _group = ? and dateType = ?", args) == 0) {
			// Six arguments with a literal 0 action select the full-row overload above, so the new
			// row gets action 0 and no messageCode.
			insertSignCardStatistics(context, dateType, code, groupCode, 0, count);
		}
	}

	/**
	 * Removes every statistic row of the group with this dateType, for all senders and actions.
	 */
	public static void deleteSignCardStatistics(Context context,long groupCode, int dateType ){
		String selection = "_group = " + groupCode + " and dateType = " + dateType;
		context.getContentResolver().delete(SignCardStatistics.CONTENT_URI, selection, null);
	}
	
	
	public static void insertLocationRecord(Context context, LocationInfo locationInfo){
		// The expiry is 30 days ahead in milliseconds. 30*24*60*60*1000 = 2,592,000,000, which is
		// above Integer.MAX_VALUE, so the 30L literal keeps the product in long arithmetic.
		long outLineTime = System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000;
		ContentValues values = new ContentValues();
		values.put("latitude", locationInfo.intLatitude);
		values.put("longitude", locationInfo.intLongitude);
		values.put("address", locationInfo.description);
		values.put("outLineTime", outLineTime);
		values.put("province", locationInfo.province);
		values.put("city", locationInfo.city);
		values.put("district", locationInfo.district);
		Uri uri = LocationRecord.CONTENT_URI;
		try {
			//有记录更新，没记录插入
			String where = "bssid = ?";
			// The row key is the bssid column, filled from locationInfo.street and bound as an
			// argument rather than joined into the SQL.
			String[] whereArgs = new String[] {String.valueOf(locationInfo.street)};
			ContentResolver resolver = context.getContentResolver();
			// The int count is widened for the comparison with 0.0, so this is a plain zero test.
			// Only when it passes is bssid added and a row inserted.
			if (resolver.update(uri, values, where, whereArgs) == 0.0){
				values.put("bssid", locationInfo.street);
				resolver.insert(uri, values);
			};
		} catch (Exception ex) {
			String log = "Exception:" + ex;
		}
	}
	
	
	
	/**
	 * Loads the worker-book row for the entity and member into a new Summary, column by column in
	 * projection order; for example, deptCode lands in stateA and phone in amount. Without a row
	 * the Summary stays as constructed.
	 */
	public static Summary queryWorkerBook(Context context, long code, long menberCode) {
		Summary summary = new Summary();
		String[] projection = new String[] {"deptCode", "wataCode", "private", "area", "iFocus", "bookLevel", "phone", "menberName"};
		String selection = "entityCode=" + code + " and menberCode = " + menberCode;
		Cursor c = null;
		try {
			c = context.getContentResolver().query(WorkerBookN.CONTENT_URI, projection, selection, null, null);
			if (c != null && c.moveToFirst()) {
				summary.stateA = c.getShort(0);
				summary.stateB = c.getShort(1);
				summary.stateC = c.getShort(2);
				summary.flags = c.getInt(3);
				summary.stateD = c.getShort(4);
				summary.stateE = c.getShort(5);
				summary.amount = c.getLong(6);
				summary.label = c.getString(7);
			}
		} catch (Exception e) {
			String log = "queryWataEntityExist, error:" + e;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return summary;
	}

	
	/**
	 * 查询工卡基本信息
	 * @param context
	 * @param entityCode 工卡主键code
	 * @param deptCode 部门code
	 * @param wataCode 工卡code
	 * @param low
	 * @return
	 */
	public static ClockRecord queryWataEntity(Context context, long entityCode, int deptCode, int wataCode, byte low){
		// The entity code goes through BitFields.clearLow before matching, and only class-2 rows
		// are read. employeeNum is in the projection but is not copied. With no row, the returned
		// ClockRecord is as constructed, never null.
		ClockRecord  wataRecord = new ClockRecord();
		Cursor c = null;
		try {
			String[] projection = new String[] {"wataCode", "deptCode", "wataClass", "wataName", "_group", "employeeNum"};
			String selection = "entityCode=" + BitFields.clearLow(entityCode) + " and deptCode=" + deptCode +" and wataCode="+wataCode + " and wataClass=2";
			c = context.getContentResolver().query(WataEntity.CONTENT_URI, projection, selection, null, null);
			if (c != null && c.moveToFirst()) {
				wataRecord.wataCode = c.getInt(0);
				wataRecord.deptCode = c.getInt(1);
				wataRecord.wataClass = c.getInt(2);
				wataRecord.wataName = c.getString(3);
				wataRecord.groupCode = c.getLong(4);
			}
		} catch (Exception e) {
			String log = "queryWataEntityExist, error:" + e;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
				c = null;
			}
		}
		return wataRecord;
	}
	
	
	/**
	 * 查询工卡基本信息
	 * @param context
	 * @param entityCode 工卡主键code
	 * @param groupCode 群组code
	 * @return
	 */
	public static ClockRecord queryWataEntityByGroup(Context context, long entityCode, long groupCode){
		// Matches on entity and group only and returns the first row in provider order. groupCode
		// is copied from the argument, and only when a row was found.
		ClockRecord  wataRecord = new ClockRecord();
		Cursor c = null;
		try {
			String[] projection = new String[] {"wataCode", "deptCode", "wataClass", "wataName"};
			String selection = "entityCode=" + entityCode + " and _group = " + groupCode;
			c = context.getContentResolver().query(WataEntity.CONTENT_URI, projection, selection, null, null);
			if (c != null && c.moveToFirst()) {
				wataRecord.wataCode = c.getInt(0);
				wataRecord.deptCode = c.getInt(1);
				wataRecord.wataClass = c.getInt(2);
				wataRecord.wataName = c.getString(3);
				wataRecord.groupCode = groupCode;
			}
		} catch (Exception e) {
			String log = "queryWataEntityExist, error:" + e;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
				c = null;
			}
		}
		return wataRecord;
	}
	
	
	public static int queryWataEmployeeNum(Context context, long entityCode, int deptCode, int wataCode){
		int num = 0;
		String[] projection = new String[] {"employeeNum"};
		String selection = "entityCode=" + entityCode + " and deptCode=" + deptCode +" and wataCode="+wataCode;
		// The query runs outside the try, so an exception thrown by the provider reaches the
		// caller; only reading the cursor is guarded. Returns 0 when no row matches.
		Cursor c = context.getContentResolver().query(WataEntity.CONTENT_URI, projection, selection, null, null);
		try {
			if (c != null && c.moveToFirst()) {
				num = c.getInt(0);
			}
		} catch (Exception e) {
			String log = "queryWataEntityNum, error:" + e;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
				c = null;
			}
		}
		return num;
	}

	/**
	 * Returns every look-history row for the group and message, newest time first, or an empty
	 * list when none match or the query fails.
	 */
	public static ArrayList<Snapshot> queryLookHistory(Context context, long groupCode, long messageCode){
		String[] projection = new String[] {"date" , "time" , "bAction", "lCode"};
		ArrayList<Snapshot> datas = new ArrayList<Snapshot>();
		Snapshot snapshot;
		String selection = "_group = " + groupCode + " and messageCode = " + messageCode;
		Cursor c = null;
		try {
			c = context.getContentResolver().query(LookHistory.CONTENT_URI, projection, selection, null, "time desc" );
			if (c != null && c.moveToFirst()) {
				do {
					snapshot = new Snapshot();
					// Each snapshot also carries the query keys: groupCode in timeEnd and
					// messageCode in stamp. It then takes date, time, bAction and lCode.
					snapshot.timeEnd = groupCode;
					snapshot.stamp = messageCode;
					snapshot.countC = c.getInt(0);
					snapshot.countD = c.getInt(1);
					snapshot.flagA = (byte)c.getInt(2);
					snapshot.timeStart = c.getLong(3);
					datas.add(snapshot);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			String log = "queryWataEntityExist, error:" + e;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return datas;
	}


	/**
	 * 保存部门团队时间
	 * @param context
	 * @param lEntityCode 部门code
	 * @param type	类型
	 * @param time	更新时间
	 */
	public static void saveDeptTeamTime(Context context, long lEntityCode, int type, int time){
		// Upserts on lEntityCode and type; the early return skips the insert once a row was
		// updated. Exceptions are not caught here.
		ContentValues values = new ContentValues();
		values.put("time", time);
		String where = "lEntityCode=" + lEntityCode + " and type=" + type;
		ContentResolver resolver = context.getContentResolver();
		if (resolver.update(DeptTeamInfo.CONTENT_URI, values, where, null) > 0) return;
		values.put("lEntityCode", lEntityCode);
		values.put("type", type);
		resolver.insert(DeptTeamInfo.CONTENT_URI, values);
	}

	/**
	 * 查询部门团队时间
	 * @param context
	 * @param lEntityCode	部门code
	 * @param type 类型
	 * @return
	 */
	public static int queryDeptTeamTime(Context context, long lEntityCode, int type){
		// Reads time by column name from a full-column query, giving 0 when no row matches or on
		// error.
		int time = 0;
		Cursor c = null;
		try {
			String where = "lEntityCode=" + lEntityCode + " and type=" + type;
			c = context.getContentResolver().query(DeptTeamInfo.CONTENT_URI, null, where, null, null);
			if (c != null && c.moveToFirst()) time = c.getInt(c.getColumnIndex("time"));
		} catch (Exception e) {
			String log = "queryDeptTeamInfoTime, error:" + e;
		} finally {
			if (c != null && !c.isClosed()) c.close();
		}
		return time;
	}


	/**
	 * 删除聊天记录，根据messageCode删除
	 * @param context 
	 * @param messageCode
	 */
	public static void deleteChatMessage(Context context, long messageCode) {
		// Removes every chat row with this messageCode across all groups. Provider exceptions
		// propagate.
		String where = "messageCode=" +messageCode;
		context.getContentResolver().delete(WorkChat.CONTENT_URI, where, null);
	}
	
	
	/**
	 * Records an answer and its super code and name on the chat row for vKey. When no row exists,
	 * it inserts one holding only these columns and messageCode. hasSuperCode later reads the
	 * supercode written here.
	 */
	public static void setChatAnswer(Context context, long vKey, int result, long supercode, String superName) {
		ContentValues values = new ContentValues();
		values.put("answer", result);
		values.put("supercode", supercode);
		values.put("superName", superName);
		
		try {
			Uri uri = WorkChat.CONTENT_URI;
			String where = "messageCode=" + vKey;
			ContentResolver resolver = context.getContentResolver();
			if (resolver.update(uri, values, where, null) == 0) {
				values.put("messageCode", vKey);
				resolver.insert(uri, values);
			}
		} catch (Exception ex) {
			String log = "Exception:" + ex;
		}
	}
	
	
	/**
	 * Writes the same columns to the same table with the same upsert as setChatAnswer.
	 */
	public static void setChatAnswerAlt(Context context, long vKey, int result, long supercode, String superName) {
		ContentValues values = new ContentValues();
		values.put("answer", result);
		values.put("supercode", supercode);
		values.put("superName", superName);
		
		try {
			Uri uri = WorkChat.CONTENT_URI;
			String where = "messageCode=" + vKey;
			ContentResolver resolver = context.getContentResolver();
			if (resolver.update(uri, values, where, null) == 0) {
				values.put("messageCode", vKey);
				resolver.insert(uri, values);
			}
		} catch (Exception ex) {
			String log = "Exception:" + ex;
		}
	}

	/**
	 * 更新工卡员工数，没有记录时插入
	 */
	public static void updateWataEmployeeNum(Context context, int employeeNum, long entityCode, int deptCode, int wataCode) {
		// The update matches any wataClass for the key, and an insert gets no wataClass or _group.
		String where = "entityCode=" + entityCode + " and deptCode=" + deptCode + " and wataCode=" + wataCode;
		ContentValues values = new ContentValues();
		values.put("employeeNum", employeeNum);
		ContentResolver resolver = context.getContentResolver();
		int count = resolver.update(WataEntity.CONTENT_URI, values, where, null);
		// When nothing matched, the insert carries employeeNum and the key columns.
		if (count == 0) {
			values.put("entityCode", entityCode);
			values.put("deptCode", deptCode);
			values.put("wataCode", wataCode);
			resolver.insert(WataEntity.CONTENT_URI, values);
		}
	}
	
	
}
