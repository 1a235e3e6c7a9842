/*
 * Reads and writes rows through the content resolver for three tables: an indexed item list, a
 * table of header records keyed by a wood kind, a class and a player code, and a chat message
 * table. Save methods update the rows matched by their key columns first, and insert with those
 * key columns added only when no row changed. Read methods fill Message2, FrameHeader,
 * AltFrameHeader or chat message objects from fixed projections by column position, and close the
 * cursor in finally. They return null, or a default value, on failure or when no row matches.
 * insertChatMsg also logs sent messages in an uncompleted-record table, and updateAckChatMsg falls
 * back to insertChatMsg when its update matches nothing.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.SparseArray;

import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.WoodFishChatMessage;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.provider.tables.WoodFishTable;
import com.cytanix.util.struct.frame.AltFrameHeader;
import com.cytanix.util.struct.frame.Message2;
import com.cytanix.util.struct.frame.FrameHeader;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * All methods are static and work only through the content resolver of the AppCore or Context
 * passed in, so no state is kept between calls.
 */
public final class WoodFishDao extends ContentQuery {

	/**
	 * Stores the item under item.type as iIndexCode, and does nothing when StringHelper.isBlank
	 * reports the title blank; iIndexCode is put into the values only for the insert, since the
	 * update's where clause already fixes it.
	 */
	public static void saveBuddhaListItem(AppCore core, Message2 item) {
		if (!StringHelper.isBlank(item.title)) {
			ContentResolver resolver = core.getContentResolver();
			
			Uri uri = WoodFishTable.WoodFishBuddhaList.CONTENT_URI;
			
			String strWhere = "iIndexCode=" + item.type;
			
			ContentValues values = new ContentValues();
			values.put("iType", item.subType);
			values.put("strName", item.title);
			values.put("iPictureCode", item.extra);
			// strThumb is not taken from the item but derived from the title with
			// DateUtils.getPinyinInitial.
			values.put("strThumb", DateUtils.getPinyinInitial(item.title));
			
			// update returns how many rows changed, so zero means no row has this index code yet
			// and a new one is inserted instead.
			int count = resolver.update(uri, values, strWhere, null);
			if (count <= 0) {
				values.put("iIndexCode", item.type);
				resolver.insert(uri, values);
			}
		}
	}
	
	/**
	 * Update only: if no row has this index code, nothing is written and no row is created.
	 */
	public static void updateBuddhaListLastTime(AppCore core, int indexCode, int lastTime) {
		String strWhere = "iIndexCode=" + indexCode;
		ContentValues values = new ContentValues();
		values.put("iLastTime", lastTime);
		
		core.getContentResolver().update(WoodFishTable.WoodFishBuddhaList.CONTENT_URI, values, strWhere, null);
	}
	
	/**
	 * Returns every list row keyed by iIndexCode, where a later row with the same code replaces
	 * the earlier one in the SparseArray; yields null rather than an empty array when no rows
	 * exist, the cursor is null or the query throws.
	 */
	public static SparseArray<Message2> getBuddhaList(AppCore core) {
		Cursor cursor = null;
		try {
			String[] projection = new String[]{
					"iIndexCode",
					"iType",
					"strName",
					"iPictureCode",
					"strThumb",
					"iLastTime"};
			cursor = core.getContentResolver().query(WoodFishTable.WoodFishBuddhaList.CONTENT_URI, projection, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				SparseArray<Message2> list = new SparseArray<Message2>();
				do {
					Message2 item = new Message2();
					// The indexes follow the projection order above, so reordering the projection
					// means changing these reads too.
					item.type = cursor.getInt(0);
					item.subType = cursor.getInt(1);
					item.title = cursor.getString(2);
					item.extra = cursor.getLong(3);
					item.body = cursor.getString(4);
					// iLastTime is reduced to a flag: any positive time sets flagged, while 0 or a
					// negative value gives false.
					item.flagged = cursor.getInt(5) > 0;
					list.put(item.type, item);
				} while (cursor.moveToNext());
				return list;
			}
		} catch (Exception e) {
			// query failed, fall through to null
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}
	
	/** 获取类型为 0 的列表项 */
	public static SparseArray<Message2> getBuddhaListByBuddha(AppCore core) {
		Cursor cursor = null;
		try {
			String[] projection = new String[]{
					"iIndexCode",
					"iType",
					"strName",
					"iPictureCode",
					"strThumb",
					"iLastTime"};
			// iType is the column saveBuddhaListItem fills from item.subType, so this keeps the
			// items saved with subType 0; an empty result also returns null.
			String strWhere = "iType=0";
			
			cursor = core.getContentResolver().query(WoodFishTable.WoodFishBuddhaList.CONTENT_URI, projection, strWhere, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				SparseArray<Message2> list = new SparseArray<Message2>();
				do {
					Message2 item = new Message2();
					item.type = cursor.getInt(0);
					item.subType = cursor.getInt(1);
					item.title = cursor.getString(2);
					item.extra = cursor.getLong(3);
					item.body = cursor.getString(4);
					item.flagged = cursor.getInt(5) > 0;
					list.put(item.type, item);
				} while (cursor.moveToNext());
				return list;
			}
		} catch (Exception e) {
			// query failed, fall through to null
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}
	
	/** 香：wood=5 */
	public static void saveIncense(AppCore core, FrameHeader header) {
		ContentResolver resolver = core.getContentResolver();
		
		Uri uri = WoodFishTable.WoodFishBuddha.CONTENT_URI;
		
		ContentValues values = new ContentValues();
		values.put("iLastTime", header.seqNo);
		values.put("iLeft", header.length);
		values.put("iFish", header.flags);
		values.put("bSelf", header.versionMajor);
		values.put("bTeacher", header.versionMinor);
		values.put("bTime", header.channel);
		
		String strWhere = "wood=" + 5 
				+ " and bClass=" + header.priority 
				+ " and lPlayerCode=" + header.timestamp;
		// A matching row only gets its six value columns rewritten; the three key columns are
		// added to the values just before an insert.
		int count = resolver.update(uri, values, strWhere, null);
		if (count <= 0) {

			values.put("bClass", header.priority);
			values.put("wood", 5);
			values.put("lPlayerCode", header.timestamp);
			
			resolver.insert(uri, values);
		}
	}
	
	/** 杵：wood=4 */
	public static void savePestle(AppCore core, AltFrameHeader header) {
		ContentResolver resolver = core.getContentResolver();
		
		Uri uri = WoodFishTable.WoodFishBuddha.CONTENT_URI;
		
		ContentValues values = new ContentValues();
		values.put("iLastTime", header.seqNo);
		values.put("iLeft", header.length);
		values.put("iFish", header.flags);
		values.put("bSelf", header.versionMajor);
		values.put("bTeacher", header.versionMinor);
		values.put("bTime", header.channel);
		
		String strWhere = "wood=" + 4 
				+ " and bClass=" + header.priority
				+ " and lPlayerCode=" + header.timestamp;
		int count = resolver.update(uri, values, strWhere, null);
		if (count <= 0) {

			values.put("bClass", header.priority);
			values.put("wood", 4);
			values.put("lPlayerCode", header.timestamp);
			
			resolver.insert(uri, values);
		}
	}
	
	/** 杵列表 */
	public static ArrayList<AltFrameHeader> getPestleList(AppCore core, long playerCode) {
		Cursor cursor = null;
		try {
			String strWhere = "wood=4 and lPlayerCode=" + playerCode;
			String[] projection = new String[] {
					"iLastTime",
					"iLeft",
					"iFish",
					"bSelf",
					"bTeacher",
					"bTime",
					"bClass"};
			
			cursor = core.getContentResolver().query(WoodFishTable.WoodFishBuddha.CONTENT_URI, projection, strWhere, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				ArrayList<AltFrameHeader> list = new ArrayList<AltFrameHeader>();
				do {
					AltFrameHeader header = new AltFrameHeader();
					header.seqNo = cursor.getInt(0);
					header.length = cursor.getInt(1);
					header.flags = cursor.getInt(2);
					// The byte fields are read as short and narrowed, so a stored value outside
					// -128..127 wraps, e.g. 200 comes back as -56.
					header.versionMajor = (byte) cursor.getShort(3);
					header.versionMinor = (byte) cursor.getShort(4);
					header.channel = (byte) cursor.getShort(5);
					header.priority = (byte) cursor.getShort(6);
					header.timestamp = core.getAccountCode();
					list.add(header);;
				} while (cursor.moveToNext());
				return list;
			}
		} catch (Exception e) {
			// query failed, fall through to null
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}

	/** 香列表 */
	public static ArrayList<FrameHeader> getIncenseList(AppCore core, long playerCode) {
		Cursor cursor = null;
		try {
			String strWhere = "wood=5 and lPlayerCode=" + playerCode;
			String[] projection = new String[] {
					"iLastTime",
					"iLeft",
					"iFish",
					"bSelf",
					"bTeacher",
					"bTime",
					"bClass"};
			
			cursor = core.getContentResolver().query(WoodFishTable.WoodFishBuddha.CONTENT_URI, projection, strWhere, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				ArrayList<FrameHeader> list = new ArrayList<FrameHeader>();
				do {
					FrameHeader header = new FrameHeader();
					header.seqNo = cursor.getInt(0);
					header.length = cursor.getInt(1);
					header.flags = cursor.getInt(2);
					header.versionMajor = (byte) cursor.getShort(3);
					header.versionMinor = (byte) cursor.getShort(4);
					header.channel = (byte) cursor.getShort(5);
					header.priority = (byte) cursor.getShort(6);
					header.timestamp = core.getAccountCode();
					list.add(header);;
				} while (cursor.moveToNext());
				return list;
			}
		} catch (Exception e) {
			// query failed, fall through to null
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Returns strName of the first row with this index code, or null when there is none or the
	 * query throws.
	 */
	public static String getBuddhaListItemName(AppCore core, int indexCode) {
		Cursor cursor = null;
		try {
			String strWhere = "iIndexCode=" + indexCode;
			String[] projection = new String[] {"strName"};
			cursor = core.getContentResolver().query(WoodFishTable.WoodFishBuddhaList.CONTENT_URI, projection, strWhere, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			// query failed, fall through to null
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Writes every message field, then returns the new row id, which is 0 if any step throws, such
	 * as a null insert Uri or a non-numeric last path segment.
	 */
	public static int insertChatMsg(Context context, WoodFishChatMessage message) {
		ContentValues values = new ContentValues();
		values.put("messageCode", message.lMessageCode);
		values.put("senderCode", message.lSenderCode);
		values.put("session", message.sSession);
		values.put("_group", message.lGroup);
		values.put("title", message.strTitle);
		values.put("content", message.strContent);
		values.put("date", message.strDate);
		values.put("type", message.sType);
		values.put("isSend", message.isSend);
		values.put("duration", message.duration);
		values.put("longitude", message.longitude);
		values.put("latitude", message.latitude);
		values.put("size", message.size);
		values.put("msgProgress", message.msgProgress);
		values.put("description", message.description);
		values.put("isRaw", message.isRaw);
		values.put("reserve", message.reserve);
		values.put("reserve2", message.reserve2);
		values.put("state", message.state);
		
		boolean isSend = false;
		if (message.isSend == 0) {
			// Replaces the state put above, so a message with isSend 0 is always stored with state
			// 0 whatever message.state held.
			values.put("state", 0);
		} else {
			isSend = true;
		}
		int numberId = 0;
		try {
			ContentResolver resolver = context.getContentResolver();
			Uri uri = WoodFishTable.WoodFishChat.CONTENT_URI;
			Uri insertUri = resolver.insert(uri, values);
			List<String> pathSegment = insertUri.getPathSegments();
			// The row id is the last path segment of the returned Uri, e.g. a Uri ending in /42
			// gives 42.
			numberId = Integer.parseInt(pathSegment.get(pathSegment.size() - 1));
			if (isSend) {
				// 发送中的消息记入未完成表：父表名 + 行号
				String parent = uri.getEncodedPath().replace("/", "");
				String parentId = String.valueOf(numberId);
				ContentValues uncompleted = new ContentValues();
				uncompleted.put("parent", parent);
				uncompleted.put("parent_id", parentId);
				context.getContentResolver().insert(Chat.ChatRecordUnCompleted.CONTENT_URI, uncompleted);
			}
		} catch (Exception e) {
			// insert failed, return 0
		}
		return numberId;
	}
	
	/**
	 * Updates through ChatParams.getUri for the message's session rather than the WoodFishChat
	 * URI, and returns the updated row count; when nothing matched it inserts instead, discards
	 * the insert's id and still returns 0.
	 */
	public static int updateAckChatMsg(Context context, WoodFishChatMessage message, long messageCodeFrom) {
		int count = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("messageCode", message.lMessageCode);
			
			values.put("senderCode", message.lSenderCode);
			values.put("session", message.sSession);
			values.put("_group", message.lGroup);
			values.put("title", message.strTitle);
			values.put("content", message.strContent);
			values.put("date", message.strDate);
			values.put("type", message.sType);
			values.put("isSend", message.isSend);
			values.put("duration", message.duration);
			values.put("longitude", message.longitude);
			values.put("latitude", message.latitude);
			values.put("size", message.size);
			values.put("msgProgress", message.msgProgress);
			values.put("description", message.description);
			values.put("isRaw", message.isRaw);
			values.put("reserve", message.reserve);
			values.put("reserve2", message.reserve2);
			values.put("state", message.state);
			
			ContentResolver resolver = context.getContentResolver();
			
			Uri chatUri = ChatParams.getUri(context, message.sSession, 29);
			// The selection matches on messageCodeFrom, the code the row was stored under, or on
			// message.lMessageCode when messageCodeFrom is 0.
			count = resolver.update(chatUri, values, "messageCode=" + (messageCodeFrom != 0L ? messageCodeFrom : message.lMessageCode), null);
			// Zero rows means no row had the selected message code, so the full message is
			// inserted as new, including the uncompleted record when isSend is nonzero.
			if (count == 0) {
				insertChatMsg(context, message);
			}
		} catch (Exception e) {
			// update failed, return current count
		}
		return count;
	}
	
	/**
	 * 按消息码获取聊天消息
	 * @param context
	 * @param messageCode
	 * @return
	 */
	public static WoodFishChatMessage getChatMsg(Context context, long messageCode) {
		WoodFishChatMessage message = new WoodFishChatMessage();
		message.lMessageCode = messageCode;
		
		Cursor cursor = null;
		try {
			String[] projection = new String[] { 
					"senderCode", 
					"_group", 
					"session", 
					"title", 
					"content", 
					"date", 
					"type",
					"isSend",
					"reserve",
					"reserve2",
					"state",
					"msgProgress"};

			String strWhere = "messageCode=" + messageCode;
			cursor = context.getContentResolver().query(WoodFishTable.WoodFishChat.CONTENT_URI, projection, strWhere, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// The counter walks the projection in order, so a column added or moved in the
				// projection must be added or moved here at the same position.
				int num = 0;
				message.lSenderCode = cursor.getLong(num++);
				message.lGroup = cursor.getLong(num++);
				message.sSession = cursor.getShort(num++);
				message.strTitle = cursor.getString(num++);
				message.strContent = cursor.getString(num++);
				message.strDate = cursor.getString(num++);
				message.sType = cursor.getShort(num++);
				message.isSend = (byte) cursor.getShort(num++);
				message.reserve = cursor.getLong(num++);
				message.reserve2 = cursor.getString(num++);
				message.state = cursor.getInt(num++);
				message.msgProgress = cursor.getInt(num++);
			}
		} catch (Exception e) {
			// query failed, return message with code only
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return message;
	}
	
	/**
	 * Looks a row up by _id, the id insertChatMsg returns, and gives -9 when no row matches or the
	 * query throws.
	 */
	public static int queryChatState(Context context, int atomy) {
		Cursor cursor = null;
		int state = -9;
		try {
			String[] projection = new String[]{"state"};
			String strWhere = "_id=" + atomy;
			cursor = context.getContentResolver().query(WoodFishTable.WoodFishChat.CONTENT_URI, projection, strWhere, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				state = cursor.getInt(0);
			}
		} catch (Exception e) {
			// query failed, return -9
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return state;
	}
}
