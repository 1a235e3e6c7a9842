/*
 * Stores and reads rows of the facegift chat table through Android's ContentResolver, keyed mostly
 * by a message code. Saving a message first runs an update filtered by messageCode, and inserts a
 * new row only when that update changed nothing. insertChatMsg also adds a linked entry to the
 * chat uncompleted-records table for messages whose isSend is non-zero. The remaining methods set
 * feedState to 1, store grab and give results, append newline-joined text to the give blobs, and
 * read back single rows, blobs or match counts.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FaceStudentMessage;
import com.cytanix.util.chat.params.FacegiftChatMessage;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.provider.tables.FacegiftChatTable;

import java.util.List;

/**
 * Holds only static methods and a static tag string, so callers never create an instance and each
 * call works only through the Context it is given.
 */
public final class FacegiftChatHelper {
	
	private static String tag = "ProviderFacegiftChatHelper";
	
	/**
	 * Writes a student message using update first, then insert. isAck is always reset to 0, so
	 * re-saving an acknowledged message clears that flag. No date column is written here, unlike
	 * insertChatMsg. Exceptions from the resolver are not caught, so they reach the caller.
	 */
	public static void saveStudentMessage(Context context, FaceStudentMessage msg) {
		ContentResolver resolver = context.getContentResolver();
		Uri uri = FacegiftChatTable.FacegiftChat.CONTENT_URI;
		ContentValues values = new ContentValues();
		values.put("senderCode", msg.lSenderCode);
		values.put("_group", msg.lGroup);
		values.put("title", msg.strTitle);
		values.put("content", msg.strContent);
		values.put("type", msg.sType);
		values.put("isSend", msg.isSend);
		values.put("duration", msg.duration);
		values.put("longitude", msg.longitude);
		values.put("latitude", msg.latitude);
		values.put("size", msg.size);
		values.put("msgProgress", msg.msgProgress);
		values.put("description", msg.description);
		values.put("isRaw", msg.isRaw);
		values.put("reserve", msg.reserve);
		values.put("reserve2", msg.reserve2);
		values.put("isAck", 0);
		values.put("session", msg.sSession);
		values.put("lGiftCode", msg.lGiftCode);
		values.put("petName", msg.petName);
		values.put("friendGive", msg.iFriendGive);
		values.put("iTarget", msg.itarget);
		// 更新
		int count = resolver.update(uri, values, "messageCode=" + msg.lMessageCode, null);
		// 表示无记录，需要插入
		if (count == 0) {
			// messageCode is added only for the insert, because the update already locates the row
			// by it. The new row gets the same columns as the update plus its key.
			values.put("messageCode", msg.lMessageCode);
			resolver.insert(uri, values);
		}
	}

	/**
	 * Inserts a full chat row and returns the new row id, taken from the last path segment of the
	 * Uri the resolver returns. For example, a returned Uri ending in "/42" yields 42. Any
	 * exception inside the try, such as a null result Uri, is swallowed and leaves the return
	 * value at 0.
	 */
	public static int insertChatMsg(Context context, FacegiftChatMessage chatMessage) {
		ContentValues values = new ContentValues();
		values.put("messageCode", chatMessage.lMessageCode);
		values.put("senderCode", chatMessage.lSenderCode);
		values.put("session", chatMessage.sSession);
		values.put("_group", chatMessage.lGroup);
		values.put("title", chatMessage.strTitle);
		values.put("content", chatMessage.strContent);
		values.put("date", chatMessage.strDate);
		values.put("type", chatMessage.sType);
		values.put("isSend", chatMessage.isSend);
		values.put("duration", chatMessage.duration);
		values.put("longitude", chatMessage.longitude);
		values.put("latitude", chatMessage.latitude);
		values.put("size", chatMessage.size);
		values.put("msgProgress", chatMessage.msgProgress);
		values.put("description", chatMessage.description);
		values.put("isRaw", chatMessage.isRaw);
		values.put("reserve", chatMessage.reserve);
		values.put("reserve2", chatMessage.reserve2);
		values.put("state", chatMessage.state);
		// 宠物昵称
		values.put("petName", chatMessage.petName);
		// 宠物ITarget
		values.put("iTarget", chatMessage.iData);
		// 宠物解救进度
		values.put("friendGive", chatMessage.friendGive);
		// 宠物已赠送
		values.put("selfGive", chatMessage.selfGive);
		// 宠物不同形象
		values.put("petHeadDrableId", chatMessage.petHeadDrawbleId);
		// 礼物码
		values.put("lGiftCode", chatMessage.lGiftCode);
		values.put("petName", chatMessage.petName);
		values.put("iTarget", chatMessage.iData);
		values.put("friendGive", chatMessage.friendGive);
		values.put("selfGive", chatMessage.selfGive);
		values.put("petHeadDrableId", chatMessage.petHeadDrawbleId);
		// 动画属性
		values.put("bAction", chatMessage.bAction);
		// 时间属性
		values.put("iTime", chatMessage.iTime);
		values.put("linkCode", chatMessage.linkCode);
		values.put("linkName", chatMessage.linkName);
		// dataArray is written only when present, so an inserted row keeps that column's default
		// instead of an explicit null.
		if (chatMessage.dataArray != null) {
			values.put("dataArray", chatMessage.dataArray);
		}
		// isSend不为0时需要登记未完成记录
		boolean isNeedAddNotTrans = true;
		// A message with isSend 0 is forced to state 0, overriding the state put above, and gets
		// no uncompleted-record entry.
		if (chatMessage.isSend == 0) {
			values.put("state", 0);
			isNeedAddNotTrans = false;
		}
		int id = 0;
		try {
			Uri uri = FacegiftChatTable.FacegiftChat.CONTENT_URI;
			ContentResolver resolver = context.getContentResolver();
			Uri result = resolver.insert(uri, values);
			List<String> segments = result.getPathSegments();
			// Parsing happens after the row is already inserted. If the segment is not a valid
			// int, the row still exists, but the method returns 0 and skips the uncompleted-record
			// insert.
			id = Integer.parseInt(segments.get(segments.size() - 1));
			if (isNeedAddNotTrans) {
				// Every slash is stripped from the table Uri's encoded path, so a path such as
				// "/a/b" becomes "ab". Together with the row id, this value points the uncompleted
				// record back at this table and row.
				String parent = uri.getEncodedPath().replace("/", "");
				String parent_id = String.valueOf(id);
				ContentValues ctv = new ContentValues();
				ctv.put("parent", parent);
				ctv.put("parent_id", parent_id);
				resolver.insert(Chat.ChatRecordUnCompleted.CONTENT_URI, ctv);
			}
		} catch (Exception e) {
		}
		return id;
	}
	
	/**
	 * 老师的答案保存
	 * @param context
	 * @param messageCode
	 * @param answer
	 */
	public static void saveAnswer(Context context, long messageCode, int answer) {
		// Uses the same update-then-insert pattern for the answer column alone. A row created here
		// holds only answer and messageCode, and every other column takes its table default.
		// Failures are ignored.
		ContentValues values = new ContentValues();
		values.put("answer", answer);
		try {
			Uri uri = FacegiftChatTable.FacegiftChat.CONTENT_URI;
			int count = context.getContentResolver().update(uri, values, "messageCode=" + messageCode, null);
			if (count == 0) {
				values.put("messageCode", messageCode);
				context.getContentResolver().insert(uri, values);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Rewrites an existing row through the Uri that ChatParams.getUri builds from the session.
	 * When no row matches, it falls back to insertChatMsg on the facegift table. The return value
	 * is the update count, so it is 0 whenever the fallback insert ran, even if that insert
	 * succeeded.
	 */
	public static int updateAckChatMsg(Context context, FacegiftChatMessage chatMessage, long ackCode) {
		int count = 0;
		try {
			ContentValues values = new ContentValues();
			
			long newMessageCode = 0;
			if (newMessageCode != 0) {
				chatMessage.lMessageCode = newMessageCode;
			}
			
			values.put("messageCode", chatMessage.lMessageCode);
			values.put("senderCode", chatMessage.lSenderCode);
			values.put("session", chatMessage.sSession);
			values.put("_group", chatMessage.lGroup);
			values.put("title", chatMessage.strTitle);
			values.put("content", chatMessage.strContent);
			values.put("date", chatMessage.strDate);
			values.put("type", chatMessage.sType);
			values.put("isSend", chatMessage.isSend);
			values.put("duration", chatMessage.duration);
			values.put("longitude", chatMessage.longitude);
			values.put("latitude", chatMessage.latitude);
			values.put("size", chatMessage.size);
			values.put("msgProgress", chatMessage.msgProgress);
			values.put("description", chatMessage.description);
			values.put("isRaw", chatMessage.isRaw);
			values.put("reserve", chatMessage.reserve);
			values.put("reserve2", chatMessage.reserve2);
			values.put("state", chatMessage.state);
			
			values.put("lGiftCode", chatMessage.lGiftCode);
			// 宠物昵称
			values.put("petName", chatMessage.petName);
			// 宠物ITarget
			values.put("iTarget", chatMessage.iData);
			// 宠物解救进度
			values.put("friendGive", chatMessage.friendGive);
			// 宠物已赠送
			values.put("selfGive", chatMessage.selfGive);
			// 宠物不同形象
			values.put("petHeadDrableId", chatMessage.petHeadDrawbleId);
			// 动画属性
			values.put("bAction", chatMessage.bAction);
			// 时间属性
			values.put("iTime", chatMessage.iTime);
			values.put("linkCode", chatMessage.linkCode);
			values.put("linkName", chatMessage.linkName);
			if (chatMessage.dataArray != null) {
				values.put("dataArray", chatMessage.dataArray);
			}
			count = context.getContentResolver().update(ChatParams.getUri(context, chatMessage.sSession, 29), 
					values, "messageCode=" + chatMessage.lMessageCode, null);
			
			// The fallback's row id and its uncompleted-record handling are not reflected in the
			// returned count.
			if (count == 0) {
				insertChatMsg(context, chatMessage);
			}
		} catch (Exception e) {
		}
		return count;
	}
	
	/**
	 * Returns true when at least one row with this messageCode was removed. Resolver exceptions
	 * are not caught here.
	 */
	public static boolean deleteChatMsg(Context context, long messageCode) {
		int count = context.getContentResolver().delete(FacegiftChatTable.FacegiftChat.CONTENT_URI, "messageCode=" + messageCode, null);
		return count > 0;
	}
	
	/**
	 * Always returns a non-null message with lMessageCode set to the argument. If no row matches,
	 * the query fails or the cursor is null, every other field keeps its constructor default. Only
	 * the first matching row is read.
	 */
	public static FacegiftChatMessage getChatMsg(Context context, long msgCode) {
		FacegiftChatMessage msg = new FacegiftChatMessage();
		msg.lMessageCode = msgCode;
		Cursor cursor = null;
		Uri uri = FacegiftChatTable.FacegiftChat.CONTENT_URI;
		try {
			ContentResolver resolver = context.getContentResolver();
			// The cursor getters below read by position, so any change to the order of this
			// projection must be matched by their indices.
			String[] projects = new String[] { "senderCode", 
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
					                           "msgProgress",
					                       };
			String selection = "messageCode=" + msgCode;
			cursor = resolver.query(uri, projects, selection, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					msg.lSenderCode = cursor.getLong(0);
					msg.lGroup = cursor.getLong(1);
					msg.sSession = cursor.getShort(2);
					msg.strTitle = cursor.getString(3);
					msg.strContent = cursor.getString(4);
					msg.strDate = cursor.getString(5);
					msg.sType = cursor.getShort(6);
					// isSend is read as a short and narrowed to a byte to fit the message field.
					msg.isSend = (byte) cursor.getShort(7);
					msg.reserve = cursor.getLong(8);
					msg.reserve2 = cursor.getString(9);
					msg.state = cursor.getInt(10);
					msg.msgProgress = cursor.getInt(11);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return msg;
	}
	
	/**
	 * Returns true only when at least one row has this messageCode. A null cursor, an empty result
	 * or any exception all give false, and the finally block closes the cursor even on the early
	 * return.
	 */
	public static boolean hasChatMsg(Context context, long messageCode) {
		Cursor cursor = null;
		Uri uri = FacegiftChatTable.FacegiftChat.CONTENT_URI;
		try {
			ContentResolver resolver = context.getContentResolver();
			// A count(1) projection makes the provider return a single row whose first column
			// holds the number of matches.
			String count = "count(1)";
			String[] projects = new String[] { count };
			String selection = "messageCode=" + messageCode;
			cursor = resolver.query(uri, projects, selection, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					if (cursor.getInt(0) > 0) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return false;
	}

	
	/**将指定消息的feedState置为1
	 * @param context
	 * @param messageCode
	 *            消息码
	 * @param Target
	 */
	public static void setFeedStateByMessageCode(Context context, long messageCode, int Target) {
		// Marks every row with this messageCode by setting feedState to 1. Nothing is inserted
		// when no row matches.
		ContentValues values = new ContentValues();
		values.put("feedState", 1);
		context.getContentResolver().update(FacegiftChatTable.FacegiftChat.CONTENT_URI, values, "messageCode=" + messageCode, null);
	}
	
	/** 将指定发送方type为504的消息的feedState置为1
	 * @param context
	 * @param senderCode
	 *            发送方码
	 * @param type
	 * @param Target
	 */
	public static void setFeedStateBySenderType(Context context, long senderCode, int type, int Target) {
		ContentValues values = new ContentValues();
		values.put("feedState", 1);
		// Rows must match the sender and a type of 504, which is fixed in the selection text.
		context.getContentResolver().update(FacegiftChatTable.FacegiftChat.CONTENT_URI, values, "senderCode=" + senderCode + " and type=504", null);
	}

	/**该消息已更新，无需再显示参数
	 * @param context
	 * @param giftCode
	 * @param type
	 */
	public static void setFeedStateByGiftCode(Context context, long giftCode, int type) {
		ContentValues values = new ContentValues();
		values.put("feedState", 1);
		// Matches by gift code alone, so every row carrying this gift code is marked, whatever its
		// message code.
		context.getContentResolver().update(FacegiftChatTable.FacegiftChat.CONTENT_URI, values, "lGiftCode=" + giftCode, null);
	}

	/**该消息已更新，无需再显示参数
	 * @param context
	 * @param group
	 * @param messageCode
	 */
	public static void setFeedStateByGroup(Context context, long group, long messageCode) {
		ContentValues values = new ContentValues();
		values.put("feedState", 1);
		// Only rows where both the message code and the group match are marked.
		context.getContentResolver().update(FacegiftChatTable.FacegiftChat.CONTENT_URI, values, "messageCode=" + messageCode + " and _group=" + group, null);
	}
	
	/**
	 * A gift code of 0 drops the gift filter. For example, (7, 0) selects messageCode=7, while (7,
	 * 3) requires messageCode=7 and lGiftCode=3. Null cursors and errors give false, as in
	 * hasChatMsg.
	 */
	public static boolean hasChatMsgByGift(Context context, long lMessageCode, long lGiftCode) {
		Cursor cursor = null;
		Uri uri = FacegiftChatTable.FacegiftChat.CONTENT_URI;
		try {
			ContentResolver resolver = context.getContentResolver();
			String count = "count(1)";
			String[] projects = new String[] { count };
			String selection = "messageCode=" + lMessageCode;		
			if (lGiftCode != 0) selection += " and lGiftCode=" + lGiftCode;
			cursor = resolver.query(uri, projects, selection, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					if (cursor.getInt(0) > 0) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * 更新抢的结果数据库
	 */
	public static void updateRobInfo(Context context, long group, long msgcode, long robcode, String robName) {
		// Stores the grab result and sets feedState to 1 in a single update. Rows must match both
		// message code and group, no row is inserted when none match, and failures are ignored.
		try {
			ContentValues values = new ContentValues();
			values.put("robCode", robcode);
			values.put("robName", robName);
			values.put("feedState", 1);
			String where = "messageCode=" + msgcode + " and _group=" + group;
			context.getContentResolver().update(FacegiftChatTable.FacegiftChat.CONTENT_URI, values, where, null);
		} catch (Exception e) {
		}
	}

	/**
	 * Replaces both give blobs and both counters outright, unlike appendGiveRecord, which extends
	 * the stored text. Rows must match both message code and gift code. Exceptions are not caught.
	 */
	public static void updateGiveInfo(Context context, long msgcode, long giftCode, byte[] friendArray, byte[] giveNumArray, int selfGive, int friendGive) {
		ContentResolver contentResolver = context.getContentResolver();
		Uri uri = FacegiftChatTable.FacegiftChat.CONTENT_URI;
		ContentValues values = new ContentValues();
		values.put("FriendArray", friendArray);
		values.put("giveNumArray", giveNumArray);
		values.put("selfGive", selfGive);
		values.put("friendGive", friendGive);
		contentResolver.update(uri, values, "messageCode=" + msgcode + " and lGiftCode=" + giftCode, null);
	}

	/**
	 * 在已有的赠送记录后追加新的记录
	 */
	public static void appendGiveRecord(Context context, long messageCode, String friendArray, String giveNumArray) {
		// Reads the stored give blobs, decodes them with the platform default charset, appends the
		// new text after a newline and writes the result back. The filter is messageCode only,
		// unlike the two getters below, which also require the gift code. The read and the write
		// are separate resolver calls, so a change made between them by another caller is
		// overwritten.
		Cursor cursor = null;
		ContentResolver contentResolver = context.getContentResolver();
		Uri uri = FacegiftChatTable.FacegiftChat.CONTENT_URI;
		byte[] prevFriendArray = null;
		byte[] prevGiveNumArray = null;
		try {
			cursor = contentResolver.query(uri, new String[] { "FriendArray", "giveNumArray" }, "messageCode=" + messageCode, null, null);
			if (cursor != null){
				if (cursor.moveToFirst()){
					prevFriendArray = cursor.getBlob(0);
					prevGiveNumArray = cursor.getBlob(1);
				}
			}		
		} catch (Exception e) {
		}finally{
			if (cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}

		// With a stored value of "a" and new text "b", the result is "a\nb". With nothing stored
		// or no row found, it is just "b".
		String friends = prevFriendArray != null ? new String(prevFriendArray) + "\n" + friendArray : friendArray;
		byte[] bFriends = friends.getBytes();

		String gives = prevGiveNumArray != null ? new String(prevGiveNumArray) + "\n" + giveNumArray : giveNumArray;
		byte[] bGivs = gives.getBytes();

		ContentValues values = new ContentValues();
		values.put("FriendArray", bFriends);
		values.put("giveNumArray", bGivs);
		contentResolver.update(uri, values, "messageCode=" + messageCode, null);
	}
	
	/**
	 * 获取幻想赠送详情
	 * @param context
	 * @param messageCode
	 * @param giftCode
	 * @return
	 */
	public static byte[] getFriendArray(Context context ,long messageCode ,long giftCode){
		// Returns the FriendArray blob of the first row matching both codes. It returns null when
		// no row matches, the cursor is null or the query throws.
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(FacegiftChatTable.FacegiftChat.CONTENT_URI, new String[] { "FriendArray" }, "messageCode=" + messageCode + " and lGiftCode=" + giftCode, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getBlob(0);
			}
		} catch (Exception e) {
		}finally{
			if (cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return null;
	}
	/**
	 * 获取幻想赠送参数
	 * @param context
	 * @param messageCode
	 * @param giftCode
	 * @return
	 */
	public static byte[] getGiveNumArray(Context context ,long messageCode ,long giftCode){
		// Works like getFriendArray but reads giveNumArray, with the same null result when nothing
		// is found.
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(FacegiftChatTable.FacegiftChat.CONTENT_URI, new String[] {  "giveNumArray"  }, "messageCode=" + messageCode + " and lGiftCode=" + giftCode, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getBlob(0);
			}
		} catch (Exception e) {
		}finally{
			if (cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return null;
	}
}
