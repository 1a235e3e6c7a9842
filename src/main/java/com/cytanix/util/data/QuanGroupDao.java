/*
 * Static helpers that read and write group data through Android content provider tables. They
 * cover group rows (RecordGroup, keyed by lCode), member rows (RoomMember, keyed by room and
 * member code), several chat message tables, award-friend rows, top-display rows and
 * conversation-list rows. Group lookups share an app-wide RecordInfo cache from
 * AppCore.getOrCreateRecordInfo: readers reload it from the lCode row when key fields are zero or
 * blank, and updateGroupName and saveGroupInfo write to both the cache and the table. Several
 * integer columns pack small fields (bits of bFlag, sTagAttrib, sAttrib and bFacework, and 16-bit
 * fishArray entries), which setters change by reading the column, replacing the field bits and
 * writing the value back. Many writers are upserts that try an update first and insert with the
 * key columns only when no row changed, while readers catch failures and return a fixed value such
 * as -9, -1, 0, null or false.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.common.entity.BitFields;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.chat.params.ChatMessage;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.groupchat.GroupInfo;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.provider.tables.FaceSaleTable;
import com.cytanix.util.provider.tables.FacegiftChatTable;
import com.cytanix.util.provider.tables.FacekeepTable;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.provider.tables.WorkChats;
import com.cytanix.util.provider.tables.YukeTable;
import com.cytanix.util.request.GroupRequest;
import com.cytanix.util.struct.car.Block;
import com.cytanix.util.struct.car.Detail;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.struct.car.RecordBase;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.RecordInfo;
import com.cytanix.util.yuyou.StringHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Final and made only of static methods; it extends ContentQuery for the queryIntValue,
 * queryByteValue, queryLongValue and queryCount helpers used throughout.
 */
public final class QuanGroupDao extends ContentQuery {

	/**@function 读取群聊消息的状态，找不到时返回-9 */
	public static int getChatState(Context context, int id, long group) {
		// Looks up one message by its _id in the chat table that QuanChats.getQuanChatUri picks
		// for the group. -9 is returned both when no row matches and when the query throws, so a
		// caller cannot tell the two cases apart.
		Cursor cursor = null;
		try {
			String[] columns = { "state" };
			String where = "_id=" + id;
			cursor = context.getContentResolver().query(QuanChats.getQuanChatUri(group), columns, where, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(0);
			}
		} catch (Exception e) {
			String msg = "Exception:" + e;
		} finally {
			// The finally block runs on every path, including the early return inside try, so the
			// cursor is closed whether a value was found or not.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return -9;
	}

	/**@function 保存群成员 */
	public static void saveRoomMember(Context context, Detail member) {
		// Upserts one member row. member.time carries the room code and member.id the member code,
		// both for the table URI and for the selection that finds the row.
		ContentResolver cr = context.getContentResolver();
		Uri rmUri = QuanChats.RoomMember.getMemberUri(member.time);//根据群号，得到群成员表
		String selection = "lMemberCode=" + member.id + " and lRoomCode=" + member.time;

		// Detail fields map one to one onto these columns. removeRoomMember reads them back with
		// the same mapping, so a column added here must also be read there or it will not survive
		// that method.
		ContentValues cv = new ContentValues();
		cv.put("bRole", member.typeBits);
		cv.put("bNameFlag", member.subBits);
		cv.put("bType", member.groupBits);
		cv.put("bFlag", member.lowNibble);
		cv.put("bRoleEx", member.highNibble);
		cv.put("sData", member.code);
		cv.put("iToken", member.x1);
		cv.put("iLastTime", member.x2);
		cv.put("iReserved", member.x3);
		cv.put("strName", member.text);
		int rows = cr.update(rmUri, cv, selection, null);
		// rows <= 0 means no row matched the member and room pair. The key columns are added only
		// on this insert branch, so an update never rewrites an existing row's key.
		if (rows <= 0) {
			cv.put("lMemberCode", member.id);
			cv.put("lRoomCode", member.time);
			cr.insert(rmUri, cv);
		}
	}
	
	/**@function 群内的成员名字，同时标记为群内另起的名字 */
	public static void updateMemberName(Context context, long groupCode, long mCode, String nickname) {
		// Writes the nickname and sets bNameFlag to 1. getMemberNameByFlag returns only names
		// whose bNameFlag is 1, so this flag is what lets the name win in display lookups. Nothing
		// is inserted when the member row does not exist.
		ContentResolver cr = context.getContentResolver();
		Uri uri = QuanChats.RoomMember.getMemberUri(Long.valueOf(groupCode));
		String selection = "lMemberCode=" + mCode + " and lRoomCode=" + groupCode;
		ContentValues cv = new ContentValues();
		cv.put("strName", nickname);
		cv.put("bNameFlag", (byte) 1);//名字另起
		cr.update(uri, cv, selection, null);
	}

	/**@function 设置sTagAttrib的第1位 */
	public static void updateGroupTagAttrib(Context context, long groupCode, short tagAttrib) {
		// Read-modify-write of bit 1 of the group's sTagAttrib; other bits are kept and no row is
		// inserted when the group is missing.
		ContentResolver cr = context.getContentResolver();
		Uri uri = QuanChats.RecordGroup.CONTENT_URI;
		String selection = "lCode=" + groupCode;
		short oldTagAttrib = (short) queryIntValue(cr, uri, selection, "sTagAttrib");
		// 0xfffd clears bit 1 and only bit 0 of tagAttrib is kept and shifted into it, so the add
		// acts as an OR. Example: stored 0x0005 with tagAttrib 1 gives 0x0005 + 0x0002 = 0x0007;
		// stored 0x0007 with tagAttrib 0 gives 0x0005.
		oldTagAttrib &= 0xfffd;
		tagAttrib &= 0x0001;
		oldTagAttrib += (tagAttrib << 1);
		ContentValues values = new ContentValues();
		values.put("sTagAttrib", oldTagAttrib);
		cr.update(uri, values, selection, null);
		
	}

	/**@function 读取sTagAttrib的第1位 */
	public static int getGroupTagBit(Context context, long groupCode) {
		ContentResolver cr = context.getContentResolver();
		Uri uri = QuanChats.RecordGroup.CONTENT_URI;
		String selection = "lCode=" + groupCode;
		short tagBit = (short) queryIntValue(cr, uri, selection, "sTagAttrib");
		// Returns 0 or 1, the bit that updateGroupTagAttrib writes. Example: sTagAttrib 0x0006
		// gives (0x0006 >> 1) & 1 = 1. The mask keeps the result at 0 or 1 even when the stored
		// short is negative and the shift sign-extends.
		return (short) ((tagBit >> 1) & 0x0001);
	}

	/**@function 设置sTagAttrib的第3~4位 */
	public static boolean updateGroupTagFlag(Context context, long groupCode, int flag) {
		// Replaces bits 3 and 4 of sTagAttrib with the low two bits of flag, and returns true only
		// when at least one group row was updated.
		ContentResolver cr = context.getContentResolver();
		Uri uri = QuanChats.RecordGroup.CONTENT_URI;
		String selection = "lCode=" + groupCode;
		short oldTagAttrib = (short) queryIntValue(cr, uri, selection, "sTagAttrib");
		// 0xffe7 clears bits 3 and 4. Example: stored 0x001f with flag 2 gives 0x0007 + (2 << 3) =
		// 0x0017. Higher bits of flag are dropped, so flag 5 acts like 1.
		oldTagAttrib &= 0xffe7;
		oldTagAttrib += (((short) flag & 0x0003) << 3);
		ContentValues values = new ContentValues();
		values.put("sTagAttrib", oldTagAttrib);
		int rows = cr.update(uri, values, selection, null);
		return rows > 0;
	}
	
	/**@function 保存群成员游客：已是游客时只更新登录时间，已是成员时不处理 */
	public static boolean insertOrUpdateMemberVisit(Context context, long groupCode, long memberCode, int loginTime) {
		// Returns true when the member is, or now becomes, a visitor, and false when a member with
		// any other role already exists.
		ContentResolver cr = context.getContentResolver();
		Uri rmUri = QuanChats.RoomMember.getMemberUri(groupCode);
		String selection = "lMemberCode=" + memberCode + " and lRoomCode=" + groupCode;

		Cursor cursor = null;
		try {
			cursor = cr.query(rmUri, new String[] { "bRole", "iLastTime" }, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				byte role = (byte) cursor.getShort(0);
				// bRole -1 marks a visitor. It is the same value the insert below writes and that
				// deleteExpiredVisitors matches.
				if(role == -1){//游客
					long lastLoginTime = cursor.getLong(1);
					// Only a later login moves iLastTime forward; an older or equal loginTime
					// leaves the row unchanged but still returns true.
					if(lastLoginTime < loginTime){
						ContentValues values = new ContentValues();
						values.put("iLastTime", loginTime);
						cr.update(rmUri, values, selection, null);
					}
					return true;
				}
				return false;
			}
		} catch (Exception e) {
			String msg = "insertMemberByVisitor, fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		// A visitor row holds only role, login time and the two key columns; the other columns are
		// left unset.
		ContentValues cv = new ContentValues();
		cv.put("bRole", -1);//表明就是游客
		cv.put("iLastTime", loginTime);
		cv.put("lMemberCode", memberCode);
		cv.put("lRoomCode", groupCode);
		cr.insert(rmUri, cv);
		return true;
	}

	/**@Function 获取群成员列表 */
	public static boolean loadRoomMembers(Context context, long roomCode, ArrayList<Detail> outMembers) {
		// Appends to outMembers without clearing it. Only member code, strName, bRole and bFlag
		// are filled, so other Detail fields keep their defaults.
		ContentResolver cr = context.getContentResolver();
		Uri rmUri = QuanChats.RoomMember.getMemberUri(Long.valueOf(roomCode));//根据群号，得到群成员表
		String selection = "lRoomCode=" + roomCode;

		Cursor cursor = null;
		try {
			cursor = cr.query(rmUri, null, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					Detail member = new Detail();
					member.id = cursor.getLong(cursor.getColumnIndex("lMemberCode"));
					member.text = cursor.getString(cursor.getColumnIndex("strName"));
					member.typeBits = (byte) cursor.getShort(cursor.getColumnIndex("bRole"));
					member.lowNibble = (byte) cursor.getShort(cursor.getColumnIndex("bFlag"));
					outMembers.add(member);
				} while (cursor.moveToNext());
			} else {
				// An empty result returns false and leaves outMembers unchanged. An exception in
				// mid-loop also returns false, but members already appended stay in the list.
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return true;
	}

	/**@Function 删除群成员 */
	public static boolean deleteRoomMember(Context context, long roomCode, long memberCode) {
		// Returns true when at least one row for the member and room pair was removed.
		ContentResolver cr = context.getContentResolver();
		Uri rmUri = QuanChats.RoomMember.getMemberUri(Long.valueOf(roomCode));
		String selection = "lMemberCode=" + memberCode + " and lRoomCode=" + roomCode;
		int rows = cr.delete(rmUri, selection, null);
		return rows > 0;
	}
	
	/**@function 删除群成员后再保存其部分信息 */
	public static void removeRoomMember(Context context, long groupCode, long memberCode) {
		// Replaces the member row with a fresh copy. The row is read into a Detail, deleted, and
		// then written again by saveRoomMember, so only columns in that mapping are carried over.
		ContentResolver cr = context.getContentResolver();
		Uri rmUri = QuanChats.RoomMember.getMemberUri(groupCode);
		String selection = "lMemberCode=" + memberCode + " and lRoomCode=" + groupCode;
		
		Detail member = new Detail();
		member.id = memberCode;
		member.time = groupCode;
		
		Cursor cursor = null;
		try {
			cursor = cr.query(rmUri, null, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				member.typeBits = (byte) cursor.getShort(cursor.getColumnIndex("bRole"));
				member.subBits = (byte) cursor.getShort(cursor.getColumnIndex("bNameFlag"));
				member.groupBits = (byte) cursor.getShort(cursor.getColumnIndex("bType"));
				member.lowNibble = (byte) cursor.getShort(cursor.getColumnIndex("bFlag"));
				member.highNibble = (byte) cursor.getShort(cursor.getColumnIndex("bRoleEx"));
				member.code = cursor.getShort(cursor.getColumnIndex("sData"));
				member.x1 = cursor.getInt(cursor.getColumnIndex("iToken"));
				member.x2 = cursor.getInt(cursor.getColumnIndex("iLastTime"));
				member.x3 = cursor.getInt(cursor.getColumnIndex("iReserved"));
				member.text = cursor.getString(cursor.getColumnIndex("strName"));
			} else {
				// No matching row, or a failed read, returns before the delete, so the row is left
				// as it was.
				return;
			}
		} catch (Exception e) {
			String msg = "deleteMemberPart, fail:" + e;
			return;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		// After this delete, the update inside saveRoomMember finds no row and goes to its insert
		// branch, which restores the key columns from member.id and member.time.
		cr.delete(rmUri, selection, null);
		
		saveRoomMember(context, member);
	}

	/**@Funcition 删除该群的所有群成员 */
	public static boolean deleteAllRoomMembers(Context context, long roomCode) {
		// Removes every member row of the room and reports whether any existed.
		ContentResolver cr = context.getContentResolver();
		Uri rmUri = QuanChats.RoomMember.getMemberUri(Long.valueOf(roomCode));
		String selection = "lRoomCode=" + roomCode;
		int rows = cr.delete(rmUri, selection, null);
		return rows > 0;
	}

	/**@Function 从数据库读取群名称、类型编号、类型、创建者等信息 */
	public static boolean loadGroupObj(AppCore app, long code, RecordInfo outObj) {
		// Copies name, letter, iToken, bType, creator and bIcon from the group row into outObj.
		// Indexes follow the order of the columns array.
		final String selection = "lCode=" + code;
		final String[] columns = { "strName", "strLetter", "iToken", "bType", "lCreateCode", "bIcon" };

		Cursor cursor = null;
		try {
			cursor = app.getContentResolver().query(QuanChats.RecordGroup.CONTENT_URI, columns, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				outObj.label = cursor.getString(0);
				outObj.summary = cursor.getString(1);
				outObj.typeId = cursor.getInt(2);
				outObj.type = (byte) cursor.getShort(3);
				outObj.time = cursor.getLong(4);
				// Any nonzero bIcon sets flag. The method returns false when no row exists or the
				// read fails, and a failure partway through leaves the fields already copied set.
				outObj.flag = cursor.getShort(5) != 0;
				return true;
			}
		} catch (Exception e) {
			String msg = "setGroupObj, fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return false;
	}
	
	/**
	 * Upserts only the awarder name. The key is the pair (messageCode, lAwarderCode), taken from
	 * record.timestamp and record.ownerId.
	 */
	public static void saveAwardFriend(Context context, RecordBase record) {
		final ContentValues cv = new ContentValues();
		cv.put("sAwarderName", record.title);
		final String selection = "messageCode=" + record.timestamp + " and lAwarderCode=" + record.ownerId;

		int rows = context.getContentResolver().update(QuanChats.AWardFriend.CONTENT_URI, cv, selection, null);
		// When nothing matched, the key columns are added and the row is inserted with just the
		// name.
		if (rows == 0) {//insert
			cv.put("lAwarderCode", record.ownerId);// 编号
			cv.put("messageCode", record.timestamp);
			context.getContentResolver().insert(QuanChats.AWardFriend.CONTENT_URI, cv);
		}
	}

	/**
	 * The caller's selection is passed through unchanged. Rows are appended to out using the
	 * reverse of updateAwardFriend's mapping: isInvite goes to code, fish to amount and level to
	 * state. Errors are swallowed and leave any rows already added.
	 */
	public static void loadAwardFriends(AppCore app, String selection, ArrayList<RecordBase> out) {

		final String[] columns = { "lAwarderCode", "isInvite", "sAwarderName", "fish", "level" };

		Cursor cursor = null;
		try {
			cursor = app.getContentResolver().query(QuanChats.AWardFriend.CONTENT_URI, columns, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					RecordBase record = new RecordBase();
					record.ownerId = cursor.getLong(0);
					record.code = cursor.getInt(1);
					record.title = cursor.getString(2);
					record.amount = cursor.getLong(3);
					record.state = cursor.getInt(4);

					out.add(record);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String msg = "getAwarderCodeList:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

	}

	/**
	 * Writes every award field for the (messageCode, lAwarderCode) pair. It uses the same
	 * update-then-insert rule as saveAwardFriend, so it can create the row as well.
	 */
	public static void updateAwardFriend(Context context, RecordBase record) {
		ContentValues values = new ContentValues();
		values.put("sAwarderName", record.title);
		values.put("level", record.state);
		values.put("fish", record.amount);
		values.put("isInvite", record.code);
		values.put("type", record.rank);
		values.put("roomcode", record.startTime);
		values.put("tower_code", record.endTime);

		final String selection = "messageCode=" + record.timestamp + " and lAwarderCode=" + record.ownerId;

		int rows = context.getContentResolver().update(QuanChats.AWardFriend.CONTENT_URI, values, selection, null);
		if (rows == 0) {
			values.put("lAwarderCode", record.ownerId);// 编号
			values.put("messageCode", record.timestamp);
			context.getContentResolver().insert(QuanChats.AWardFriend.CONTENT_URI, values);
		}

	}
	
	
	/**
	 * Appends the awarder code of every row for one message to out; out is left as it was on no
	 * rows or error.
	 */
	public static void getAwarderCodes(AppCore app, long timestamp, ArrayList<Long> out){
		final String selection = "messageCode=" + timestamp;
		final String[] columns = { "lAwarderCode" };
		Cursor cursor = null;
		try {
			cursor = app.getContentResolver().query(QuanChats.AWardFriend.CONTENT_URI, columns, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					out.add(cursor.getLong(0));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String msg = "getAwarderCodeList:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/**@function 在群成员表里获取群内另起的成员名字，没有时返回null */
	public static String getMemberNameByFlag(Context context, long roomCode, long mCode) {
		// Only names flagged with bNameFlag 1, as written by updateMemberName, are returned. Any
		// other case, including a failed query, yields null.
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			Uri uri = QuanChats.RoomMember.getMemberUri(roomCode);
			String selection = "lRoomCode=" + roomCode + " and lMemberCode=" + mCode + " and bNameFlag=1";
			cursor = resolver.query(uri, new String[] { "strName" }, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			String msg = "getMemberNameByFlag, fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}

	/**@Function 获取所有群号，没有时返回null */
	public static ArrayList<Long> getGroupCodeList(AppCore app) {

		// Collects every nonzero lCode. null is returned instead of an empty list when there are
		// none or the query fails.
		String[] columns = { "lCode" };
		Cursor cursor = null;
		try {
			cursor = app.getContentResolver().query(QuanChats.RecordGroup.CONTENT_URI, columns, "lCode!=0", null, null);
			if (cursor != null && cursor.moveToFirst()) {
				ArrayList<Long> groupCodes = new ArrayList<Long>();
				do {
					long groupCode = cursor.getLong(0);
					groupCodes.add(groupCode);
				} while (cursor.moveToNext());
				if (groupCodes.size() > 0) {
					return groupCodes;
				}
			}
		} catch (Exception e) {
			String msg = "getGroupList fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}

	/**@Function 每个群的聊天记录只保留最近1000条 */
	public static void deleteExcessChatInfo(Context context, int moduleType) {
		// Collects every group's code and bType first and closes that cursor before any delete
		// runs. It then trims each group's chat table down to its newest 1000 rows through
		// ChatMessageDao.
		ContentResolver cr = context.getContentResolver();
		List<Record> recordList = null;
		Cursor idCursor = null;
		try {
			idCursor = cr.query(QuanChats.RecordGroup.CONTENT_URI, new String[] { "lCode", "bType" }, null, null, null);
			if (idCursor != null && idCursor.moveToFirst()) {
				recordList = new ArrayList<Record>();
				do {
					Record record = new Record();
					record.id = idCursor.getLong(0);
					record.flag = (byte) idCursor.getInt(1);
					recordList.add(record);
				} while (idCursor.moveToNext());
			}
		} catch (Exception e) {
			String msg = "deleteExcessChatInfo, fail:" + e;
		} finally {
			if (idCursor != null && !idCursor.isClosed()) {
				idCursor.close();
			}
		}
		// No group rows, or a failed read, ends the method before any table is touched.
		if(recordList == null || recordList.size() <= 0){
			return;
		}
		Uri uri = null;
		for (Record record : recordList) {
			// bType picks the chat table: 1, 16, 27, 28 and 35 each have their own table, and 29,
			// 33, 37 and 38 share one. Any other type hits continue, which here moves the for loop
			// on to the next group.
			switch (record.flag) {
				case 1:
					uri = QuanChats.QuanChat.CONTENT_URI;
					break;
				case 16:
					uri = WorkChats.WorkChat.CONTENT_URI;
					break;
				case 27:
					uri = FacekeepTable.FaceKeep.CONTENT_URI;
					break;
				case 28:
					uri = FaceSaleTable.FaceSale.CONTENT_URI;
					break;
				case 29:
				case 33:
				case 37:
				case 38:
					uri = FacegiftChatTable.FacegiftChat.CONTENT_URI;
					break;
				case 35:
					uri = YukeTable.FishBigChat.CONTENT_URI;
					break;
				default:
					continue;
			}
			String selection = "_group = " + record.id;
			// Example: a group with 1250 rows gives count 250, which is passed on for deletion; a
			// group with 1000 rows or fewer gives zero or less and is skipped.
			int count = queryCount(cr, uri, selection) - 1000;
			if (count > 0) {
				ChatMessageDao.deleteChatMessages(context, cr, count, uri, selection);
			}
		}
	}

	/**
	 * Removes only the group row; member and chat rows of the group are not touched here.
	 */
	public static void deleteGroupRecord(Context context, long groupCode) {
		String selection = "lCode=" + groupCode;
		context.getContentResolver().delete(QuanChats.RecordGroup.CONTENT_URI, selection, null);
	}

	public static RecordInfo getGroupObj(AppCore app, long groupCode) {
		// Returns the cached RecordInfo and reloads it from the table when typeId or time is 0 or
		// the label is blank. The same object is returned even when no row exists, so its zero
		// fields remain.
		RecordInfo info = app.getOrCreateRecordInfo(groupCode);
		if (info.typeId == 0 || info.time == 0
				|| StringHelper.isBlank(info.label)) {
			loadGroupObj(app, groupCode, info);
		}
		return info;
	}

	/**@Function 群成员的显示名称：优先群内另起的名字，否则使用好友名字 */
	public static String getMemberDisplayName(AppCore app, long groupCode, long memberCode, boolean refresh) {
		// As well as resolving the name, this calls GroupRequest. It asks for group info when
		// typeId is still 0, and for the creator when typeId is known but time is 0.
		RecordInfo info = getGroupObj(app, groupCode);
		if (info.typeId == 0) {
			new GroupRequest(app).requestGroupInfo(groupCode, refresh);
		}
		if (info.time == 0 && info.typeId != 0) {
			new GroupRequest(app).requestGroupCreator(groupCode);
		}
		String friendName = FriendDataHelper.getFriendName(app, memberCode);
		String memberName = getMemberNameByFlag(app, groupCode, memberCode);
		// A non-blank group-specific name wins. Otherwise the friend name is returned as it came
		// back, blank or null included.
		return !StringHelper.isBlank(memberName) ? memberName : friendName;
	}

	/**@Function 显示群名称，依次为：
	 * 1.群名
	 * 2.创建者名+"的群"
	 * 3.群号
	 * */
	public static String getGroupDisplayTitle(AppCore app, long groupCode) {
		// Checks in this order: the cached label, then the label loaded from the table, then the
		// creator. It makes no server requests, unlike getGroupTitle.
		RecordInfo info = app.getOrCreateRecordInfo(groupCode);
		if (!StringHelper.isBlank(info.label)) {
			return info.label;
		}
		loadGroupObj(app, groupCode, info);
		if (!StringHelper.isBlank(info.label)) {
			return info.label;
		}
		// Without a creator the group code itself is the title; for example, group 12345 yields
		// "12345". With a creator whose friend name is blank, a fixed title is returned.
		if (info.time == 0) {
			return "" + groupCode;
		} else {
			String nick = FriendDataHelper.getFriendName(app, info.time);
			return StringHelper.isBlank(nick) ? "鱼群" : (nick + "的群");
		}
	}
	
	public static int getGroupAttribType(Context context, long groupCode) {
		// The sAttrib value is narrowed to short and passed to Record.getLevel, whose result is
		// returned unchanged.
		return Record.getLevel((short) queryIntValue(context.getContentResolver(), QuanChats.RecordGroup.CONTENT_URI,
				"lCode=" + groupCode, "sAttrib"));
	}

	/**@Function 群成员的显示名称：优先群内另起的名字，否则使用好友名字 */
	public static String getGroupDisplayName(AppCore app, long groupCode, long code) {
		// Applies the same rule as getMemberDisplayName but skips the cache and the group
		// requests.
		String displayName = getMemberNameByFlag(app, groupCode, code);
		if (StringHelper.isBlank(displayName)) {
			displayName = FriendDataHelper.getFriendName(app, code);
		}
		return displayName;
	}

	public static void updateYuxinListTitle(Context context, final short uiSession, long groupCode, String strContent) {
		// Rows are matched by session and group, and any failure is swallowed without reporting.
		try {
			ContentValues cv = new ContentValues();
			cv.put("title", strContent);
			cv.put("changed", System.currentTimeMillis());
			// The "title != ?" clause skips rows that already hold this title, so their
			// changed time is not bumped.
			String where = "session=" + uiSession + " and _group=" + groupCode + " and title != ?";
			context.getContentResolver().update(Chat.YuxinList.CONTENT_URI, cv, where, new String[] { strContent });
		} catch (Exception e) {
			String msg = "Exception:" + e;
		}
	}

	public static void deleteGroupChats(AppCore app, Uri uri, long groupCode) {
		// Deletes every row of the group from whichever chat table uri names.
		app.getContentResolver().delete(uri, "_group=" + groupCode, null);
	}

	public static void updateGroupName(AppCore app, long groupCode, String groupName, boolean updateInsert) {
		// Blank names are ignored entirely. The cache is updated before the write, so it holds the
		// new name even when no row exists and updateInsert is false.
		if (StringHelper.isBlank(groupName)) {
			return;
		}
		ContentResolver cr = app.getContentResolver();
		ContentValues cv = new ContentValues();
		cv.put("strName", groupName);
		// strLetter stores the result of DateUtils.getPinyinInitial, the same column loadGroupObj
		// reads back into summary.
		String groupNameJp = DateUtils.getPinyinInitial(groupName);
		cv.put("strLetter", groupNameJp);
		RecordInfo info = app.getOrCreateRecordInfo(groupCode);
		info.label = groupName;
		info.summary = groupNameJp;
		int rows = cr.update(QuanChats.RecordGroup.CONTENT_URI, cv, "lCode=" + groupCode, null);
		if (rows <= 0) {
			if (updateInsert) {
				cv.put("lCode", groupCode);
				cr.insert(QuanChats.RecordGroup.CONTENT_URI, cv);
			}
		}
	}

	public static void updateGroupSign(Context context, String sign, long lCode) {
		// Update only: no row is created when the group is missing.
		String groupSelection = "lCode=" + lCode;
		ContentValues cv = new ContentValues();
		cv.put("strSign", sign);
		context.getContentResolver().update(QuanChats.RecordGroup.CONTENT_URI, cv, groupSelection, null);
	}

	/**Function 设置bFlag的第6位 */
	public static void updateGroupFlagBit(Context context, long groupCode, byte flag) {
		// Read-modify-write of bit 6 of bFlag; the other bits are kept.
		final Uri uri = QuanChats.RecordGroup.CONTENT_URI;
		final String selection = "lCode=" + groupCode;

		byte oldState = queryByteValue(context.getContentResolver(), uri, selection, "bFlag");

		// 0xbf clears bit 6, and only bit 0 of flag survives the shift and the 0x40 mask. Example:
		// stored 0x05 with flag 1 gives 0x45, and flag 2 gives 0x80 & 0x40 = 0, which clears the
		// bit. Byte wrap-around keeps this correct for negative bytes: 0xff becomes 0xbf and then
		// 0xff again.
		oldState &= 0xbf;
		oldState += (byte) (flag << 6 & 0x40);

		ContentValues cv = new ContentValues();
		cv.put("bFlag", oldState);

		context.getContentResolver().update(uri, cv, selection, null);
	}

	/**
	 * Update only: sets iNum, the value read by getGroupNum and isGroupNumReached.
	 */
	public static void updateGroupNum(Context context, long groupCode, int groupNum) {
		final Uri uri = QuanChats.RecordGroup.CONTENT_URI;
		final String selection = "lCode=" + groupCode;

		ContentValues cv = new ContentValues();
		cv.put("iNum", groupNum);

		context.getContentResolver().update(uri, cv, selection, null);
	}

	/**@function bFlag的第2~3位 */
	public static int getGroupSubType(Context context, long groupCode) {
		final String selection = "lCode=" + groupCode;
		// Gives bits 2 and 3 of bFlag, the field updateGroupFlag writes. Example: 0x0c gives 3.
		// The mask keeps the result in 0 to 3 even when the signed byte sign-extends on the shift.
		return (byte) (queryByteValue(context.getContentResolver(), QuanChats.RecordGroup.CONTENT_URI, selection, "bFlag") >> 2 & 0x03);
	}

	/**@function bFlag的第4~5位 */
	public static int getGroupStatus(Context context, long groupCode) {
		final String selection = "lCode=" + groupCode;
		// Gives bits 4 and 5 of bFlag. Example: 0xa0, read as byte -96, shifts to -6 and masks to
		// 2. isGroupType2, isGroupMember and isGroupActive test this value, and saveGroupInfo
		// derives the same field.
		return (byte) (queryByteValue(context.getContentResolver(), QuanChats.RecordGroup.CONTENT_URI, selection, "bFlag") >> 4 & 0x03);
	}

	public static int getGroupTypeId(AppCore app, long groupCode) {
		// Reloads from the table only while the cached typeId is 0, so the result stays 0 when no
		// group row exists.
		RecordInfo info = app.getOrCreateRecordInfo(groupCode);
		if (info.typeId == 0) {
			loadGroupObj(app, groupCode, info);
		}
		return info.typeId;
	}
	
	public static int getGroupRole(AppCore app, long groupCode) {
		// The reload is keyed on typeId, not on type, and the byte type is widened to int on
		// return.
		RecordInfo info = app.getOrCreateRecordInfo(groupCode);
		if (info.typeId == 0) {
			loadGroupObj(app, groupCode, info);
		}
		return info.type;
	}

	/**@function 群名称，没有时向服务器获取，再没有时使用创建者名字 */
	public static String getGroupName(AppCore app, long groupCode) {
		// Only the local table is consulted. With no row, the cached label is returned as it was,
		// possibly blank or null.
		RecordInfo info = app.getOrCreateRecordInfo(groupCode);
		if (StringHelper.isBlank(info.label)) {
			loadGroupObj(app, groupCode, info);
		}
		return info.label;
	}

	public static String getGroupTitle(AppCore app, long groupCode, boolean refresh) {
		// Issues the same info and creator requests as getMemberDisplayName, then tries the cached
		// or loaded label before asking for the name directly.
		RecordInfo info = getGroupObj(app, groupCode);
		if (info.typeId == 0) {
			new GroupRequest(app).requestGroupInfo(groupCode, refresh);
		}
		if (info.time == 0 && info.typeId != 0) {
			new GroupRequest(app).requestGroupCreator(groupCode);
		}
		if (!StringHelper.isBlank(info.label)) {
			return info.label;
		}
		// Whatever requestGroupName returns is stored in the cache, blank or not. A blank result
		// makes the next getGroupObj call reload and this request run again.
		info.label = new GroupRequest(app).requestGroupName(groupCode);
		if (!StringHelper.isBlank(info.label)) {
			return info.label;
		}
		if (info.time != 0) {
			String creatorName = FriendDataHelper.getFriendName(app, info.time);
			if (!StringHelper.isBlank(creatorName)) {
				return creatorName + "的群";
			}
		}
		// Reached when there is no name, no creator, or a creator with a blank friend name.
		return "群消息";
	}

	/**@function 更新群角色 */
	public static void updateMemberRole(Context context, long roomCode, long mCode, int role) {
		// Update only. Role -1 is matched as a visitor by insertOrUpdateMemberVisit and
		// deleteExpiredVisitors, and role 1 by getAdminMemberCodes.
		final ContentResolver cr = context.getContentResolver();
		final Uri rmUri = QuanChats.RoomMember.getMemberUri(roomCode);
		final String selection = "lRoomCode=" + roomCode + " and lMemberCode=" + mCode;
		final ContentValues cv = new ContentValues();
		cv.put("bRole", role);
		cr.update(rmUri, cv, selection, null);
	}

	/**@function 更新群扩展角色 */
	public static void updateMemberExtRole(Context context, long roomCode, long mCode, int roleEx) {
		// Update only: sets bRoleEx, the value getMemberCodesByExtRole filters on.
		final ContentResolver cr = context.getContentResolver();
		final Uri rmUri = QuanChats.RoomMember.getMemberUri(roomCode);
		final String selection = "lRoomCode=" + roomCode + " and lMemberCode=" + mCode;
		final ContentValues cv = new ContentValues();
		cv.put("bRoleEx", roleEx);
		cr.update(rmUri, cv, selection, null);
	}

	public static int getMemberExtRole(Context context, long groupCode, long mCode) {
		final ContentResolver cr = context.getContentResolver();
		final Uri rmUri = QuanChats.RoomMember.getMemberUri(Long.valueOf(groupCode));

		final String selection = "lRoomCode=" + groupCode + " and lMemberCode=" + mCode;
		// A missing row yields whatever queryIntValue returns when it finds nothing.
		return queryIntValue(cr, rmUri, selection, "bRoleEx");
	}

	/**
	 * Always returns a list, empty on no match or error. Rows with member code 0 are excluded.
	 */
	public static ArrayList<Long> getMemberCodesByExtRole(Context context, long groupCode, int roleEx) {
		final ContentResolver cr = context.getContentResolver();
		final Uri rmUri = QuanChats.RoomMember.getMemberUri(groupCode);

		final String selection = "lRoomCode=" + groupCode + " and lMemberCode!=0 and bRoleEx=" + roleEx;
		final String[] columns = { "lMemberCode" };
		Cursor cursor = null;
		ArrayList<Long> memberCodes = new ArrayList<Long>();
		try {
			cursor = cr.query(rmUri, columns, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					memberCodes.add(cursor.getLong(0));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// nothing to do
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return memberCodes;
	}

	/**
	 * Collects members with bRole 1; the list is empty, never null, on no match or error.
	 */
	public static ArrayList<Long> getAdminMemberCodes(Context context, long groupCode) {
		final ContentResolver cr = context.getContentResolver();
		final Uri rmUri = QuanChats.RoomMember.getMemberUri(groupCode);

		final String selection = "lRoomCode=" + groupCode + " and bRole=1";
		Cursor cursor = null;
		ArrayList<Long> memberCodes = new ArrayList<Long>();
		try {
			cursor = cr.query(rmUri, new String[] { "lMemberCode" }, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					memberCodes.add(cursor.getLong(0));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// nothing to do
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return memberCodes;
	}

	/**@function 设置bFlag的第2~3位：0不变，1加4，2加8，其它不处理 */
	public static void updateGroupFlag(Context context, long groupCode, byte groupFlag) {
		// Sets the two-bit field at bits 2 and 3 of bFlag to 0, 1 or 2; getGroupSubType reads it
		// back.
		final Uri uri = QuanChats.RecordGroup.CONTENT_URI;
		final String selection = "lCode=" + groupCode;

		byte oldState = (byte) queryIntValue(context.getContentResolver(), uri, selection, "bFlag");
		// 0xf3 clears bits 2 and 3, and adding 4 or 8 sets field value 1 or 2. Example: stored
		// 0x3d becomes 0x31, and groupFlag 2 then gives 0x39.
		oldState &= 0xf3;

		switch (groupFlag) {
		case 0:
			break;

		case 1:
			oldState = (byte) (oldState + 4);
			break;

		case 2:
			oldState = (byte) (oldState + 8);
			break;

		// Any other groupFlag returns before writing, so the stored bits are kept and field value
		// 3 cannot be set here.
		default:
			return;
		}

		ContentValues cv = new ContentValues();
		cv.put("bFlag", oldState);

		context.getContentResolver().update(uri, cv, selection, null);
	}

	/**
	 * Searches the QuanChat table by group and message code. -1 is returned when no row matches or
	 * the query fails.
	 */
	public static int getChatAnswer(Context context, long groupCode, long messageCode) {
		Cursor cursor = null;
		try {
			String[] columns = { "answer" };
			String where = "_group=" + groupCode + " and messageCode=" + messageCode;
			cursor = context.getContentResolver().query(QuanChats.QuanChat.CONTENT_URI, columns, where, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(0);
			}
		} catch (Exception e) {
			String msg = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return -1;
	}

	/**
	 * The table comes from ChatParams.getUri with the session and type 16. The match is on
	 * messageCode alone, across every group in that table.
	 */
	public static void updateChatAnswer(Context context, long messageCode, final short uiSession, int iAnswer, String strAnswer) {
		ContentValues values = new ContentValues();
		values.put("answer", iAnswer);
		values.put("strAnswer", strAnswer);
		Uri uri = ChatParams.getUri(context, uiSession, 16);
		context.getContentResolver().update(uri, values, "messageCode=" + messageCode, null);
	}

	/**
	 * Sets answer on rows of the group whose lLink equals messageCode, not on the message itself.
	 */
	public static void updateChatAnswerByLink(Context context, long group, long messageCode, int answer) {
		ContentValues values = new ContentValues();
		values.put("answer", answer);
		context.getContentResolver().update(QuanChats.QuanChat.CONTENT_URI, values, "lLink=" + messageCode + " and _group = " + group, null);
	}
	
	/**
	 * Runs three independent updates. A message that exists in only one table simply updates zero
	 * rows in the other two.
	 */
	public static void updateChatAnswerAll(Context context, long messageCode, int answer) {
		ContentValues values = new ContentValues();
		values.put("answer", answer);
		context.getContentResolver().update(QuanChats.QuanChat.CONTENT_URI, values, "messageCode = " + messageCode, null);
		context.getContentResolver().update(FacekeepTable.FaceKeep.CONTENT_URI, values, "messageCode = " + messageCode, null);
		context.getContentResolver().update(FaceSaleTable.FaceSale.CONTENT_URI, values, "messageCode = " + messageCode, null);
	}

	public static boolean isGroupExists(AppCore app, long groupCode) {
		// The selection comes from StringHelper.buildCodeQuery rather than the plain lCode=...
		// form used by hasGroupRecord.
		String selection = StringHelper.buildCodeQuery(groupCode);
		return queryCount(app.getContentResolver(), QuanChats.RecordGroup.CONTENT_URI, selection) > 0;
	}

	/**
	 * Update only. The cached RecordInfo.time is not changed here, so getGroupObj keeps a nonzero
	 * cached creator until something else reloads it.
	 */
	public static void updateGroupCreator(AppCore app, long groupCode, long creator) {
		String selection = "lCode=" + groupCode;

		ContentValues values = new ContentValues();
		values.put("lCreateCode", creator);

		app.getContentResolver().update(QuanChats.RecordGroup.CONTENT_URI, values, selection, null);
	}

	public static long getGroupCreator(Context context, long groupCode) {
		final String selection = "lCode=" + groupCode;
		// Returns lCreateCode of the group row, as queryLongValue reports it.
		return queryLongValue(context.getContentResolver(), QuanChats.RecordGroup.CONTENT_URI, selection, "lCreateCode");
	}

	/**
	 * Matches messageCode across every group in the QuanChat table.
	 */
	public static void updateChatMoney(Context context, long messageCode, int iMoney) {
		ContentValues values = new ContentValues();
		values.put("iMoney", iMoney);
		context.getContentResolver().update(QuanChats.QuanChat.CONTENT_URI, values, "messageCode = " + messageCode, null);
	}

	/**Function 设置sAttrib的第7~12位 */
	public static void updateGroupAttrib(Context context, long groupCode, short groupAttrib) {
		// Replaces bits 7 to 12 of sAttrib with the low six bits of groupAttrib.
		// getRecordGroupCodes filters on this same field.
		final ContentResolver cr = context.getContentResolver();
		final Uri uri = QuanChats.RecordGroup.CONTENT_URI;
		final String selection = "lCode=" + groupCode;
		short oldAttrib = (short) queryIntValue(cr, uri, selection, "sAttrib");

		// 0xe07f clears bits 7 to 12. Example: stored 0x0005 with groupAttrib 3 gives 0x0005 +
		// 0x0180 = 0x0185. Values of 64 or more lose their high bits, so 64 writes 0.
		oldAttrib &= 0xe07f;
		groupAttrib <<= 7;
		groupAttrib &= 0x1f80;

		ContentValues values = new ContentValues();
		// The sum is stored as an int. When bit 15 is set, the sign-extended short gives a
		// negative number whose low 16 bits are still the packed value.
		values.put("sAttrib", oldAttrib + groupAttrib);
		cr.update(uri, values, selection, null);
	}

	public static Record getGroupForRecommend(Context context, long groupCode) {
		Cursor cursor = null;
		try {
			// Returns name and iNum, the latter in width, or null when no row exists or the read
			// fails.
			final ContentResolver cr = context.getContentResolver();
			final Uri uri = QuanChats.RecordGroup.CONTENT_URI;
			String selection = StringHelper.buildCodeQuery(groupCode);
			String[] columns = { "strName", "iNum" };

			cursor = cr.query(uri, columns, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				Record record = new Record();
				record.name = cursor.getString(0);
				record.width = cursor.getInt(1);
				return record;
			}
		} catch (Exception e) {
			String msg = "getGroupForRecommend fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return null;
	}

	public static Record getGroupForMemberDelete(Context context, long groupCode) {
		Cursor cursor = null;
		try {
			// Copies bType into flag, iNum into width and bFlag into kind; the result is null when
			// there is no row.
			final ContentResolver cr = context.getContentResolver();
			final Uri uri = QuanChats.RecordGroup.CONTENT_URI;
			String selection = "lCode=" + groupCode;
			String[] columns = { "bType", "iNum", "bFlag" };

			cursor = cr.query(uri, columns, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				Record record = new Record();
				record.flag = (byte) cursor.getShort(0);
				record.width = cursor.getInt(1);
				record.kind = (byte) cursor.getShort(2);
				return record;
			}
		} catch (Exception e) {
			String msg = "getGroupForMemberDelete fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return null;
	}

	public static Record getGroupForMemberDetail(Context context, long groupCode) {
		Cursor cursor = null;
		Record record = null;
		try {
			// Same as getGroupForMemberDelete without bFlag. record stays null unless a row is
			// read.
			final ContentResolver cr = context.getContentResolver();
			final Uri uri = QuanChats.RecordGroup.CONTENT_URI;
			String selection = "lCode=" + groupCode;
			String[] columns = { "bType", "iNum" };

			cursor = cr.query(uri, columns, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				record = new Record();
				record.flag = (byte) cursor.getShort(0);
				record.width = cursor.getInt(1);
			}
		} catch (Exception e) {
			String msg = "getGroupForMemberDetail fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return record;
	}

	/**@function iNum不小于num时返回true，读取失败时按0计 */
	public static boolean isGroupNumReached(Context context, long groupCode, int num) {
		int groupNum = 0;
		try {
			groupNum = queryIntValue(context.getContentResolver(), QuanChats.RecordGroup.CONTENT_URI, "lCode=" + groupCode, "iNum");
		} catch (Exception e) {
			String msg = "Exception:" + e;
		}
		// With num 0 or less this returns true even when nothing could be read.
		return groupNum >= num;
	}
	
	/**@function 当前群是否是自己创建且有提供方的群 */
	public static boolean isMyStudentGroup(AppCore app, long groupCode) {
		Cursor cursor = null;
		try {
			// True only when the group's creator is the current user (AppCore.getMyCode) and
			// lEntityCode is nonzero. Any failure gives false.
			final ContentResolver cr = app.getContentResolver();
			final Uri uri = QuanChats.RecordGroup.CONTENT_URI;
			final String selection = "lCode=" + groupCode;
			final String[] columns = { "lCreateCode", "lEntityCode" };

			cursor = cr.query(uri, columns, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				if (cursor.getLong(0) == app.getMyCode() && cursor.getLong(1) != 0) {
					return true;
				}
			}
		} catch (Exception e) {
			String msg = "isMyStudentGroup fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return false;
	}

	/**@function 更新群的提供方 */
	public static void updateGroupEntity(Context context, long groupCode, long entityCode) {
		// Update only; no group row is created.
		final String selection = "lCode=" + groupCode;

		final ContentValues values = new ContentValues();
		values.put("lEntityCode", entityCode);

		context.getContentResolver().update(QuanChats.RecordGroup.CONTENT_URI, values, selection, null);
	}

	/**@function 更新群的提供方及产品 */
	public static void updateGroupEntityProduct(Context context, long groupCode, long entityCode, long productCode) {
		// Update only. It writes the same lProductCode column as setGroupGift.
		final String selection = "lCode=" + groupCode;

		final ContentValues values = new ContentValues();
		values.put("lEntityCode", entityCode);
		values.put("lProductCode", productCode);

		context.getContentResolver().update(QuanChats.RecordGroup.CONTENT_URI, values, selection, null);
	}

	/** Links the group to a gift (its lProductCode); 0 clears the link. */
	public static void setGroupGift(Context context, long groupCode, long giftCode) {
		final ContentValues values = new ContentValues();
		values.put("lProductCode", giftCode);
		// Here lCode is bound as a selection argument instead of being concatenated.
		context.getContentResolver().update(QuanChats.RecordGroup.CONTENT_URI, values, "lCode=?", new String[] { String.valueOf(groupCode) });
	}

	public static int getGroupNum(Context context, long groupCode) {
		final String selection = "lCode=" + groupCode;
		// Returns the group's iNum, the value updateGroupNum writes.
		return queryIntValue(context.getContentResolver(), QuanChats.RecordGroup.CONTENT_URI, selection, "iNum");
	}

	public static boolean isGroupType2(AppCore app, long groupCode) {
		// Status 2 alone; isGroupMember also accepts 3, and isGroupActive is true exactly when
		// isGroupMember is false.
		return getGroupStatus(app, groupCode) == 2;
	}

	public static boolean isGroupMember(AppCore app, long groupCode) {
		int groupState = getGroupStatus(app, groupCode);
		return groupState == 3 || groupState == 2;
	}

	public static int getGroupDeleteFlag(Context context, long groupCode) {
		// Values written by the code shown: 1 by markGroupDeleted and saveGroupInfo, and any value
		// through updateGroupDeleteFlag. isGroupDeleted tests for 3.
		final String selection = "lCode=" + groupCode;
		return queryIntValue(context.getContentResolver(), QuanChats.RecordGroup.CONTENT_URI, selection, "deleteFlag");
	}

	/**@function 判断记录是否存在 */
	public static boolean hasGroupRecord(Context context, long groupCode) {
		String selection = "lCode=" + groupCode;
		return queryCount(context.getContentResolver(), QuanChats.RecordGroup.CONTENT_URI, selection) > 0;
	}

	/**@function 群信息是否被全部加载了 */
	public static boolean isGroupLoaded(Context context, long groupCode) {
		final String selection = "lCode=" + groupCode;
		// Only a loadFlag of exactly 1 counts, the value updateGroupLoadFlag writes for true.
		return queryIntValue(context.getContentResolver(), QuanChats.RecordGroup.CONTENT_URI, selection, "loadFlag") == 1;
	}

	/**@function 将answer为101的消息重置为100 */
	public static void resetChatAnswer100(Context context, long group) {
		ContentValues values = new ContentValues();
		values.put("answer", 100);
		// The group is chosen only through the URI from getQuanChatUri; the where clause has no
		// _group term.
		context.getContentResolver().update(QuanChats.getQuanChatUri(group), values, "answer = 101", null);
	}

	public static void updateGroupLoadFlag(Context context, long groupCode, boolean isLoaded) {
		// Maps the boolean to 1 or 0. Update only, so a missing group row stays missing.
		final ContentResolver cr = context.getContentResolver();
		final Uri uri = QuanChats.RecordGroup.CONTENT_URI;
		final String selection = "lCode=" + groupCode;

		ContentValues values = new ContentValues();
		if (isLoaded) {
			values.put("loadFlag", 1);
		} else {
			values.put("loadFlag", 0);
		}
		cr.update(uri, values, selection, null);
	}

	public static int deleteAwardFriend(Context context, long message, long mCode) {
		// Returns the number of rows removed for the (message, member) pair.
		String selection = "messageCode=" + message + " and lAwarderCode=" + mCode;
		return context.getContentResolver().delete(QuanChats.AWardFriend.CONTENT_URI, selection, null);
	}

	public static void updateGroupDeleteFlag(Context context, long groupCode, int deleteFlag) {
		// Upsert. A missing group row is created holding only lCode and deleteFlag.
		final ContentResolver cr = context.getContentResolver();
		final Uri uri = QuanChats.RecordGroup.CONTENT_URI;
		final String selection = "lCode=" + groupCode;

		ContentValues values = new ContentValues();
		values.put("deleteFlag", deleteFlag);
		int rows = cr.update(uri, values, selection, null);
		if (rows <= 0) {
			values.put("lCode", groupCode);// 再插入
			cr.insert(uri, values);
		}
	}

	public static void markGroupDeleted(Context context, long groupCode, int iDate) {
		// Always writes 1 and only updates an existing row; iDate is not written.
		final ContentResolver cr = context.getContentResolver();
		final Uri uri = QuanChats.RecordGroup.CONTENT_URI;
		final String selection = "lCode=" + groupCode;

		ContentValues values = new ContentValues();
		values.put("deleteFlag", 1);
		cr.update(uri, values, selection, null);
	}
	
	/**@function 是否被删除 */
	public static boolean isGroupDeleted(AppCore app, long groupCode){
		// Only a deleteFlag of 3 counts as deleted; the 1 written by markGroupDeleted does not.
		final ContentResolver cr = app.getContentResolver();
		final Uri uri = QuanChats.RecordGroup.CONTENT_URI;
		final StringBuffer buffer = new StringBuffer();
		buffer.append("lCode=").append(groupCode).append(" and deleteFlag").append("=3");
		return queryCount(cr, uri, buffer.toString()) > 0;
	}

	public static Record getGroupTempInfo(AppCore app, long groupCode) {
		// Copies name, strSign and iNum into name, remark and width; the result is null when no
		// row exists.
		String selection = "lCode=" + groupCode;
		final String[] columns = { "strName", "strSign", "iNum" };

		Cursor cursor = null;
		try {
			cursor = app.getContentResolver().query(QuanChats.RecordGroup.CONTENT_URI, columns, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				Record record = new Record();
				record.name = cursor.getString(0);
				record.remark = cursor.getString(1);
				record.width = cursor.getInt(2);
				return record;
			}
		} catch (Exception e) {
			String msg = "getGroupTempInfo fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}

	public static boolean isTopDisplay(Context context, long group, int session) {
		Cursor cursor = null;
		try {
			// The count(1) projection yields one row even when nothing matches, so the > 0 test
			// decides the result.
			String[] columns = { "count(1)" };
			String where = "_group=" + group + " and session=" + session;
			cursor = context.getContentResolver().query(Chat.TopDisplay.CONTENT_URI, columns, where, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(0) > 0;
			}
		} catch (Exception e) {
			String msg = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return false;
	}

	public static void setTopDisplay(Context context, long group, int session, boolean isTop) {
		// true inserts a new row on each call without checking for one already there, while false
		// deletes every row for the group and session. isTopDisplay still reports true when
		// several rows exist.
		if (isTop) {
			ContentValues values = new ContentValues();
			values.put("senderCode", 0L);
			values.put("session", session);
			values.put("_group", group);
			values.put("date", DateUtils.getCurrentTime());
			values.put("_order", 1);
			context.getContentResolver().insert(Chat.TopDisplay.CONTENT_URI, values);
		} else {
			context.getContentResolver().delete(Chat.TopDisplay.CONTENT_URI, "_group=" + group + " and session = " + session, null);
		}
	}

	public static String getLastChatDate(Context context, long groupCode) {
		Cursor cursor = null;
		// The current date is kept when the query throws or finds no date.
		String strDate = DateUtils.getCurrentTime();
		try {
			String[] columns = { "max(date)" };
			String where = "_group=" + groupCode;
			cursor = context.getContentResolver().query(QuanChats.QuanChat.CONTENT_URI, columns, where, null, null);
			// max() over no rows returns one row holding NULL, so the isNull check is what keeps
			// the default date.
			if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
				strDate = cursor.getString(0);
			}
		} catch (Exception e) {
			String msg = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return strDate;
	}

	/**@function 会话中的ChatMessage存入数据库，返回新记录的id */
	public static int insertChatMessage(Context context, ChatMessage chatMsg) {
		String log = "insertChatMsg, messageCode:" + chatMsg.lMessageCode + ", senderCode:" + chatMsg.lSenderCode
				+ ", isSend:" + (int) chatMsg.isSend + ", content:" + chatMsg.strContent + ", session:"
				+ (int) chatMsg.sSession + ", group id:" + chatMsg.lGroup;

		// Columns are copied one to one. state is set to 0 only for received messages (isSend 0);
		// sent messages leave state unset and are registered as uncompleted after the insert.
		ContentValues values = new ContentValues();
		values.put("messageCode", chatMsg.lMessageCode);
		values.put("senderCode", chatMsg.lSenderCode);
		values.put("session", chatMsg.sSession);
		values.put("_group", chatMsg.lGroup);
		values.put("title", chatMsg.strTitle);
		values.put("content", chatMsg.strContent);
		values.put("date", chatMsg.strDate);
		values.put("type", chatMsg.sType);
		values.put("isSend", chatMsg.isSend);
		values.put("duration", chatMsg.duration);
		values.put("longitude", chatMsg.longitude);
		values.put("latitude", chatMsg.latitude);
		values.put("size", chatMsg.size);
		values.put("msgProgress", chatMsg.msgProgress);
		values.put("description", chatMsg.description);
		values.put("isRaw", chatMsg.isRaw);
		
		values.put("privateRecvCode", chatMsg.receiverCode);
		values.put("reserve", chatMsg.reserve);
		values.put("reserve2", chatMsg.reserve2);

		boolean needListened = false;
		if (chatMsg.isSend == 0) {
			values.put("state", 0);
		} else {
			needListened = true;
		}

		int id = 0;
		try {
			Uri uri = ChatParams.getUri(context, chatMsg.sSession, chatMsg.chatType);
			List<String> pathSegments = context.getContentResolver().insert(uri, values).getPathSegments();
			// The new row id is the last path segment of the URI that insert returns. A null URI
			// or a non-numeric segment throws, is caught, and leaves the result at 0.
			id = Integer.parseInt(pathSegments.get(pathSegments.size() - 1));
			if (needListened) {
				// The uncompleted record is keyed by the table's encoded path with every slash
				// removed, so "/a/b" becomes "ab", together with the new id as text.
				ChatMessageDao.insertRecordUnCompleted(context, uri.getEncodedPath().replace("/", ""), String.valueOf(id));
			}
		} catch (Exception e) {
			String msg = "Exception:" + e;
		}
		return id;
	}

	public static int updateChatEntity(Context context, FaceSaleMessage chatMsg) {
		// Returns the number of rows updated by messageCode in the session's type-16 table; no
		// insert happens.
		ContentValues values = new ContentValues();
		values.put("entityCode", chatMsg.entityCode);
		values.put("entityName", chatMsg.strEntityName);
		values.put("entityNewsUrl", chatMsg.strNewsUrl);
		values.put("entityProductUrl", chatMsg.strProductUrl);
		values.put("entityRecruitmentUrl", chatMsg.strRecruitmentUrl);
		values.put("entitySalesUrl", chatMsg.strSalesUrl);
		values.put("entityType", chatMsg.bEntityType);

		Uri uri = ChatParams.getUri(context, chatMsg.sSession, 16);

		return context.getContentResolver().update(uri, values, "messageCode=" + chatMsg.lMessageCode, null);
	}

	public static int updateAckChatMessageByGroup(Context context, FaceSaleMessage chatMsg, long group) {
		// Upsert keyed on messageCode. isAck and state are reset to 0 on every call, and the
		// returned count is 0 both after an insert and after a failure.
		int count = 0;
		try {
			String log = "updateAckChatMsg, messageCode:" + chatMsg.lMessageCode;

			ContentValues values = new ContentValues();
			if (0L != 0L) {
				chatMsg.lMessageCode = 0L;
			}
			values.put("senderCode", chatMsg.lSenderCode);
			values.put("session", chatMsg.sSession);
			values.put("_group", chatMsg.lGroup);
			values.put("title", chatMsg.strTitle);
			values.put("content", chatMsg.strContent);
			values.put("date", chatMsg.strDate);
			values.put("type", chatMsg.sType);
			values.put("isSend", chatMsg.isSend);
			values.put("isAck", 0);
			values.put("state", 0);

			values.put("duration", chatMsg.duration);
			values.put("longitude", chatMsg.longitude);
			values.put("latitude", chatMsg.latitude);
			values.put("size", chatMsg.size);
			values.put("msgProgress", chatMsg.msgProgress);
			values.put("description", chatMsg.description);
			values.put("isRaw", chatMsg.isRaw);

			values.put("reserve", chatMsg.reserve);
			values.put("reserve2", chatMsg.reserve2);
			values.put("iTime", chatMsg.iTime);
			values.put("iWeight", chatMsg.iWeight);

			values.put("lLink", chatMsg.lLink);
			values.put("linkName", chatMsg.linkName);
			values.put("lRobCode", chatMsg.lRobCode);
			values.put("robName", chatMsg.robName);
			values.put("bAction", chatMsg.bAction);
			values.put("bTable", chatMsg.bTable);
			values.put("sDesc", chatMsg.sDesc);
			values.put("strDesc", chatMsg.strDesc);
			values.put("strGoal", chatMsg.StrGoal);
			values.put("iMoney", chatMsg.iMoney);
			values.put("strAddr", chatMsg.StrAddr);// 地址
			values.put("scale", chatMsg.scale);
			values.put("surplus_fish", chatMsg.surplusFish);
			values.put("uncollected_fish", chatMsg.uncollectedFish);
			// Player, card state and total columns are written only for sessions 1, 2 and 26.
			// myCards is added only when non-null, so a null never overwrites stored cards.
			if (chatMsg.sSession == 1 || chatMsg.sSession == 2 || chatMsg.sSession == 26) {
				values.put("playerCode1", chatMsg.lPlayer1);
				values.put("playerCode2", chatMsg.lPlayer2);
				values.put("playerCode3", chatMsg.lPlayer3);
				values.put("playerCode4", chatMsg.lPlayer4);
				
				values.put("playerCode1Name", chatMsg.player1Name);
				values.put("playerCode2Name", chatMsg.player2Name);
				values.put("playerCode3Name", chatMsg.player3Name);
				values.put("playerCode4Name", chatMsg.player4Name);

				values.put("cardState", chatMsg.status);
				if (chatMsg.cards != null) {
					values.put("myCards", chatMsg.cards);
				}
				values.put("total", chatMsg.totals);
			}
			Uri uri = ChatParams.getUri(context, chatMsg.sSession, 16);
			count = context.getContentResolver().update(uri, values, "messageCode=" + chatMsg.lMessageCode, null);
			// Zero updated rows means no message with this code exists, so messageCode is added
			// and the same values are inserted.
			if (count == 0) {
				values.put("messageCode", chatMsg.lMessageCode);
				context.getContentResolver().insert(ChatParams.getUri(context, chatMsg.sSession, 16), values);
			}
			String result = "updateAckChatMsg, count:" + count + ", content:" + chatMsg.strContent;

		} catch (Exception e) {
			String msg = "Exception:" + e;
		}
		return count;
	}

	public static int updateAckChatMessage(Context context, FaceSaleMessage chatMsg) {
		// Same upsert as updateAckChatMessageByGroup except in the session 1, 2 and 26 branch.
		// There player names are not written, and total, result and myCards are each written only
		// when non-null.
		int count = 0;
		try {
			String log = "updateAckChatMsg, messageCode:" + chatMsg.lMessageCode;

			ContentValues values = new ContentValues();
			values.put("senderCode", chatMsg.lSenderCode);
			values.put("session", chatMsg.sSession);
			values.put("_group", chatMsg.lGroup);
			values.put("title", chatMsg.strTitle);
			values.put("content", chatMsg.strContent);
			values.put("date", chatMsg.strDate);
			values.put("type", chatMsg.sType);
			values.put("isSend", chatMsg.isSend);
			values.put("isAck", 0);
			values.put("state", 0);

			values.put("duration", chatMsg.duration);
			values.put("longitude", chatMsg.longitude);
			values.put("latitude", chatMsg.latitude);
			values.put("size", chatMsg.size);
			values.put("msgProgress", chatMsg.msgProgress);
			values.put("description", chatMsg.description);
			values.put("isRaw", chatMsg.isRaw);

			values.put("reserve", chatMsg.reserve);
			values.put("reserve2", chatMsg.reserve2);
			values.put("iTime", chatMsg.iTime);
			values.put("iWeight", chatMsg.iWeight);
			values.put("lLink", chatMsg.lLink);
			values.put("linkName", chatMsg.linkName);
			values.put("lRobCode", chatMsg.lRobCode);
			values.put("robName", chatMsg.robName);
			values.put("bAction", chatMsg.bAction);
			values.put("bTable", chatMsg.bTable);
			values.put("sDesc", chatMsg.sDesc);
			values.put("strDesc", chatMsg.strDesc);
			values.put("strGoal", chatMsg.StrGoal);
			values.put("iMoney", chatMsg.iMoney);
			values.put("strAddr", chatMsg.StrAddr);// 地址
			values.put("scale", chatMsg.scale);
			values.put("surplus_fish", chatMsg.surplusFish);
			values.put("uncollected_fish", chatMsg.uncollectedFish);
			if (chatMsg.sSession == 1 || chatMsg.sSession == 2 || chatMsg.sSession == 26) {
				values.put("playerCode1", chatMsg.lPlayer1);
				values.put("playerCode2", chatMsg.lPlayer2);
				values.put("playerCode3", chatMsg.lPlayer3);
				values.put("playerCode4", chatMsg.lPlayer4);

				values.put("cardState", chatMsg.status);
				if (chatMsg.totals != null) {
					values.put("total", chatMsg.totals);
				}
				if (chatMsg.results != null) {
					values.put("result", chatMsg.results);
				}
				if (chatMsg.cards != null) {
					values.put("myCards", chatMsg.cards);
				}
			}
			Uri uri = ChatParams.getUri(context, chatMsg.sSession, 16);
			count = context.getContentResolver().update(uri, values, "messageCode=" + chatMsg.lMessageCode, null);
			if (count == 0) {
				values.put("messageCode", chatMsg.lMessageCode);
				context.getContentResolver().insert(ChatParams.getUri(context, chatMsg.sSession, 16), values);
			}
			String result = "updateAckChatMsg, count:" + count + ", content:" + chatMsg.strContent;

		} catch (Exception e) {
			String msg = "Exception:" + e;
		}
		return count;
	}

	public static FaceSaleMessage getFaceSaleMessage(Context context, long group, long messageCode, short session) {
		// Reads one message from the session's type-16 table by group and code. Indexes follow the
		// columns array, and null is returned when nothing is found.
		Cursor cursor = null;
		try {
			String[] columns = { "strDesc", "longitude", "duration", "content", "answer", "isSend", "bAction",
					"senderCode", "session" };
			String where = "_group=" + group + " and messageCode=" + messageCode;
			Uri uri = ChatParams.getUri(context, session, 16);
			cursor = context.getContentResolver().query(uri, columns, where, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				FaceSaleMessage message = new FaceSaleMessage();
				message.strDesc = cursor.getString(0);
				message.longitude = cursor.getInt(1);
				message.duration = cursor.getInt(2);
				message.strContent = cursor.getString(3);
				message.iMoney = cursor.getInt(4);
				message.isSend = (byte) cursor.getShort(5);
				message.bAction = (byte) cursor.getShort(6);
				message.lSenderCode = cursor.getLong(7);
				message.sSession = cursor.getShort(8);
				return message;
			}
		} catch (Exception e) {
			String msg = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}

	public static void updateChatEntityType(Context context, long messageCode, short uiSession, int bEntityType) {
		ContentValues values = new ContentValues();
		values.put("entityType", bEntityType);
		// Writes to the table of the given session.
		context.getContentResolver().update(ChatParams.getUri(context, uiSession, 16), values, "messageCode=" + messageCode, null);
	}

	public static void updateChatDuration(Context context, long messageCode, final int duration, final short uiSession) {
		// Matches messageCode in the session's type-16 table, across all groups.
		String where = "messageCode=" + messageCode;
		ContentValues values = new ContentValues();
		values.put("duration", duration);

		Uri uri = ChatParams.getUri(context, uiSession, 16);
		context.getContentResolver().update(uri, values, where, null);
	}

	public static void updateChatCards(Context context, long messageCode, byte[] cards, byte cardCount) {
		// Stores the card blob and writes cardCount into bTable, matching by messageCode across
		// the QuanChat table.
		ContentResolver cr = context.getContentResolver();
		Uri uri = QuanChats.QuanChat.CONTENT_URI;
		String selection = "messageCode=" + messageCode;

		ContentValues values = new ContentValues();
		values.put("myCards", cards);
		values.put("bTable", cardCount);

		cr.update(uri, values, selection, null);
	}

	public static long getChatRobCode(Context context, long messageCode, long group) {
		// 0 means either no row or a failed query; the lookup matches messageCode alone.
		Cursor cursor = null;
		long robCode = 0;
		try {
			String[] columns = { "lRobCode" };
			String where = "messageCode=" + messageCode;
			Uri uri = QuanChats.getQuanChatUri(group);
			cursor = context.getContentResolver().query(uri, columns, where, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				robCode = cursor.getLong(0);
			}
		} catch (Exception e) {
			String msg = "Exception:" + e;
			robCode = 0;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return robCode;
	}

	public static int getChatTime(Context context, long messageCode, long lLink, long group) {
		// The lLink term is added only when lLink is nonzero. For example, lLink 0 matches by
		// messageCode alone, while lLink 7 also requires lLink=7.
		Cursor cursor = null;
		int time = 0;
		try {
			String[] columns = { "iTime" };
			String where = "messageCode=" + messageCode;
			if (lLink != 0) {
				where += " and lLink=" + lLink;
			}
			Uri uri = QuanChats.getQuanChatUri(group);
			cursor = context.getContentResolver().query(uri, columns, where, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				time = cursor.getInt(0);
			}
		} catch (Exception e) {
			time = 0;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return time;
	}

	/**@function 统计该群的聊天记录数 */
	public static int deleteChatsByGroupCode(AppCore app, Uri uri, long group) {
		String selection = "_group=" + group;
		return queryCount(app.getContentResolver(), uri, selection);
	}

	public static boolean deleteGroupChatMessages(Context context, long group) {
		// True when at least one QuanChat row of the group was removed.
		return context.getContentResolver().delete(QuanChats.QuanChat.CONTENT_URI, "_group=" + group, null) > 0;
	}

	public static boolean isTeamGroup(AppCore app, long groupCode) {
		// Row selection uses StringHelper.buildTypeCodeQuery, as updateGroupWorkFlag does, and the
		// answer comes from Block.isFlagSet on bFacework. The result is false on no row or error.
		boolean isTeamGroup = false;
		Cursor cursor = null;
		try {
			final String selection = StringHelper.buildTypeCodeQuery(groupCode);
			final String[] columns = { "bFacework" };

			cursor = app.getContentResolver().query(QuanChats.RecordGroup.CONTENT_URI, columns, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				isTeamGroup = Block.isFlagSet((byte) cursor.getShort(0));
			}
		} catch (Exception e) {
			String msg = "hasTeamGroup, fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return isTeamGroup;
	}

	/**@function 群成员编号列表（去重），没有时返回null */
	public static ArrayList<Long> getMemberCodeList(AppCore app, long groupCode) {
		// Rows with member code 0 are skipped. The result is null instead of an empty list when
		// there are none.
		String selection = "lRoomCode=" + groupCode + " and lMemberCode!=0";
		String[] columns = { "lMemberCode" };
		Cursor cursor = null;
		try {
			cursor = app.getContentResolver().query(QuanChats.RoomMember.getMemberUri(Long.valueOf(groupCode)), columns, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				ArrayList<Long> memberCodes = new ArrayList<Long>();
				do {
					long memberCode = cursor.getLong(0);
					// A linear contains check per row drops duplicate codes and keeps first-seen
					// order.
					if (!memberCodes.contains(memberCode)) {
						memberCodes.add(memberCode);
					}
				} while (cursor.moveToNext());
				if (memberCodes.size() > 0) {
					return memberCodes;
				}
			}
		} catch (Exception e) {
			String msg = "getMemberList fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}

	public static int getMemberCount(Context context, long groupCode) {
		// Counts rows, not distinct codes, so duplicates are counted here, unlike in
		// getMemberCodeList; member code 0 is excluded.
		return queryCount(context.getContentResolver(), QuanChats.RoomMember.getMemberUri(Long.valueOf(groupCode)),
				"lRoomCode=" + groupCode + " and lMemberCode!=0");
	}

	/**@function 删除昨天及以前登录过的游客 */
	public static boolean deleteExpiredVisitors(Context context, long roomCode) {
		// Removes visitor rows (bRole -1) of the room whose iLastTime falls before the end of the
		// previous calendar day.
		boolean deleted = false;
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, -1);
			// The cutoff is the last second of yesterday in the default time zone, turned into
			// epoch seconds. Because the test is a strict <, a visitor whose iLastTime equals that
			// second is kept.
			String yesterdayEnd = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()) + " 23:59:59";
			String selection = "lRoomCode=" + roomCode + " and bRole=-1 and iLastTime<"
					+ (int) (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(yesterdayEnd).getTime() / 1000L);
			if (context.getContentResolver().delete(QuanChats.RoomMember.getMemberUri(Long.valueOf(roomCode)), selection, null) > 0) {
				deleted = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return deleted;
	}

	public static byte[] getGroupFishArray(Context context, long groupCode) {
		// Returns the raw fishArray blob, or null when there is no row, the column is empty or the
		// read fails.
		Cursor cursor = null;
		try {
			ContentResolver cr = context.getContentResolver();
			Uri uri = QuanChats.RecordGroup.CONTENT_URI;
			String selection = "lCode=" + groupCode;
			cursor = cr.query(uri, new String[] { "fishArray" }, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getBlob(0);
			}
		} catch (Exception e) {
			String msg = "getGroupFishArray, fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return null;
	}

	/**@function 拆分fishArray：[0]为低9位，[1]为第9~14位 */
	public static ArrayList<Short[]> getGroupFishList(Context context, long groupCode) {
		// Returns two arrays of the same length, codes first and counts second, or null when the
		// row or blob is missing.
		Cursor cursor = null;
		try {
			ContentResolver cr = context.getContentResolver();
			Uri uri = QuanChats.RecordGroup.CONTENT_URI;
			String selection = "lCode=" + groupCode;
			cursor = cr.query(uri, new String[] { "fishArray" }, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				byte[] blob = cursor.getBlob(0);
				if (blob != null) {
					short[] re = DateUtils.bytesToShorts(blob);
					Short[] fishCodes = new Short[re.length];
					Short[] fishCounts = new Short[re.length];
					for (int i = 0; i < re.length; i++) {
						// Each 16-bit entry holds a code from 0 to 511 and a count from 0 to 63.
						// Example: 0x0605 gives code 0x0605 & 0x1ff = 5 and count (0x0605 >> 9) &
						// 0x3f = 3.
						fishCodes[i] = (short) (re[i] & 0x1ff);
						fishCounts[i] = (short) ((re[i] >> 9) & 0x3f);
					}
					ArrayList<Short[]> fishList = new ArrayList<Short[]>();
					fishList.add(fishCodes);
					fishList.add(fishCounts);
					return fishList;
				}
			}
		} catch (Exception e) {
			String msg = "getGroupFishList, fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return null;
	}

	public static void updateGroupFishArray(Context context, long groupCode, byte[] fishArray, int isFull) {
		// Writes the blob and stores isFull in isRead, the column getChatIsRead returns.
		final ContentResolver cr = context.getContentResolver();
		final Uri uri = QuanChats.RecordGroup.CONTENT_URI;

		final String selection = "lCode=" + groupCode;

		ContentValues values = new ContentValues();
		values.put("fishArray", fishArray);
		values.put("isRead", isFull);
		cr.update(uri, values, selection, null);
	}

	/**@function bFlag的第4~5位不为2和3时返回true */
	public static boolean isGroupActive(Context context, long groupCode) {
		// Exactly the negation of isGroupMember: statuses 0 and 1 count as active.
		int groupState = getGroupStatus(context, groupCode);
		return !(groupState == 2 || groupState == 3);
	}

	public static ArrayList<Long> getRecordGroupCodes(Context context) {
		// Returns an empty list on no match or error. Each lCode passes through BitFields.clearLow
		// before it is added.
		final ContentResolver cr = context.getContentResolver();
		final Uri uri = QuanChats.RecordGroup.CONTENT_URI;
		// ((sAttrib>>7)&63) is the six-bit field that updateGroupAttrib writes. bType 36 is also
		// the type getGroupDefaultId checks.
		String selection = StringHelper.buildTokenQuery() + " and bType=36 and ((sAttrib>>7)&63)!=0";
		final String[] columns = { "lCode" };

		ArrayList<Long> codes = new ArrayList<Long>();
		Cursor cursor = null;
		try {
			cursor = cr.query(uri, columns, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					long code = BitFields.clearLow(cursor.getLong(0));
					codes.add(code);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String msg = "getGroupFaceWorkEntityList fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return codes;
	}

	public static void updateChatGameState(Context context, long messageCode, int state) {
		// Sets gameState by messageCode across the QuanChat table; updateGameChatDate targets rows
		// whose gameState is still 0.
		ContentResolver cr = context.getContentResolver();
		Uri uri = QuanChats.QuanChat.CONTENT_URI;
		String selection = "messageCode=" + messageCode;
		ContentValues values = new ContentValues();
		values.put("gameState", state);
		cr.update(uri, values, selection, null);
	}

	/**
	 * @define 更新该群中type为107且gameState为0的消息的日期
	 */
	public static void updateGameChatDate(Context context, long group, byte bingoResult, final int type, String preDate) {
		ContentResolver cr = context.getContentResolver();
		Uri uri = QuanChats.QuanChat.CONTENT_URI;
		String selection = "type=107 and gameState = 0 and _group = " + group;
		ContentValues values = new ContentValues();
		values.put("date", preDate);
		cr.update(uri, values, selection, null);
	}

	public static byte[] getChatCards(Context context, long messageCode, long group) {
		// Returns null when no row, no blob or a failed query; the lookup matches messageCode in
		// the group's table.
		Cursor cursor = null;
		byte[] cards = null;
		try {
			String[] columns = { "myCards" };
			Uri uri = QuanChats.getQuanChatUri(group);

			String where = "messageCode=" + messageCode;
			cursor = context.getContentResolver().query(uri, columns, where, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				cards = cursor.getBlob(0);
			}
		} catch (Exception e) {
			String msg = "Exception:" + e;
			cards = null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return cards;
	}

	public static int getChatIsRead(Context context, long group) {
		// Reads isRead from the group row, which updateGroupFishArray fills from isFull. 0 is
		// returned when no row exists or the read fails.
		Cursor cursor = null;
		try {
			String[] columns = { "isRead" };

			Uri uri = QuanChats.RecordGroup.CONTENT_URI;

			String where = "lCode=" + group;
			cursor = context.getContentResolver().query(uri, columns, where, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(0);
			}
		} catch (Exception e) {
			String msg = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return 0;
	}

	/**@function 设置bFacework的第3位，值已一致时不更新 */
	public static void updateGroupWorkFlag(AppCore app, long groupCode, boolean isFaceWork) {
		// Writes only when Block.isFlagSet on the stored bFacework disagrees with isFaceWork, so a
		// matching value costs no update.
		Cursor cursor = null;
		try {
			ContentResolver cr = app.getContentResolver();
			Uri uri = QuanChats.RecordGroup.CONTENT_URI;
			final String selection = StringHelper.buildTypeCodeQuery(groupCode);
			final String[] columns = { "bFacework" };

			cursor = cr.query(uri, columns, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				byte facework = (byte) cursor.getShort(0);
				boolean isFaceWorkDb = Block.isFlagSet(facework);
				if (isFaceWorkDb != isFaceWork) {
					ContentValues cv = new ContentValues();
					// 0xf7 clears bit 3 and adding 8 sets it. Example: 0x0d with isFaceWork false
					// becomes 0x05, and 0x05 with true becomes 0x0d.
					facework &= 0xf7;
					if (isFaceWork) {
						facework += 8;
					}
					cv.put("bFacework", facework);
					cr.update(uri, cv, selection, null);
				}
			}
		} catch (Exception e) {
			String msg = "updateGroupTeamRoom, fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
	}
	
	public static boolean hasRoomMember(Context context, long groupCode, long Code) {
		// True when at least one row exists for the room and member pair, whatever its role.
		Uri uri = QuanChats.RoomMember.getMemberUri(Long.valueOf(groupCode));
		String selection = "lRoomCode=" + groupCode + " and lMemberCode=" + Code;
		return queryCount(context.getContentResolver(), uri, selection) > 0;
	}

	public static void saveGroupInfo(AppCore app, Record groupDEntity) {

		// Upserts the group's bFlag, bType, sAttrib and iToken, updates the cache, then updates
		// notification and conversation-item settings from bits 4 and 5 of bFlag.
		Uri rmUri = null;
		ContentResolver cr = app.getContentResolver();
		rmUri = QuanChats.RecordGroup.CONTENT_URI;
		ContentValues cv = new ContentValues();
		cv.put("bFlag", groupDEntity.kind);
		cv.put("bType", groupDEntity.flag);
		cv.put("sAttrib", groupDEntity.level);
		cv.put("iToken", groupDEntity.count);
		// deleteFlag is set to 1 on every save, the same value markGroupDeleted writes.
		cv.put("deleteFlag", 1);

		int rows;

		// The cache update and the upsert run while holding DateUtils.LOCK, so they do not
		// interleave with other code that takes the same lock. A failed insert is swallowed.
		synchronized (DateUtils.LOCK) {
			RecordInfo groupInfo = app.getOrCreateRecordInfo(groupDEntity.id);
			groupInfo.typeId = groupDEntity.count;
			groupInfo.type = groupDEntity.flag;

			rows = cr.update(rmUri, cv, "lCode=" + groupDEntity.id, null);
			if (rows <= 0) {
				cv.put("lCode", groupDEntity.id);
				try {
					cr.insert(rmUri, cv);
				} catch (Exception e) {
				}
			}
		}

		// bFlag的第4~5位
		byte isSubType = (byte) ((groupDEntity.kind >> 4) & 0x03);

		// Statuses 0 and 2 pass true to MessageReminderDao.setNotification, and 1 and 3 pass
		// false.
		boolean isBlack = (isSubType == 0 || isSubType == 2);
		MessageReminderDao.setNotification(app, isBlack, groupDEntity.id);

		String where = "lOwnerCode=" + groupDEntity.id;

		try {
			ContentValues cvSingle = new ContentValues();
			// Every conversation item owned by the group gets the status as groupMessageType.
			// Status 2 also replaces strContent with a fixed text, and a failure here is
			// swallowed.
			cvSingle.put("groupMessageType", (int) isSubType);
			if (isSubType == 2) {
				cvSingle.put("strContent", "群里有新消息!");
			}
			rows = app.getContentResolver().update(Chat.YuxinItem.CONTENT_URI, cvSingle, where, null);
		} catch (Exception e) {
			String msg = "insertYuXinItem, error:" + e;
		}

	}

	public static int getGroupDefaultId(AppCore app, long groupCode) {
		// Only type-36 groups get a work icon: department 1 with team 1 gives group_work_default,
		// anything else group_work_member. Any other type, a missing row or an error gives
		// group_default.
		Cursor cursor = null;
		try {
			ContentResolver cr = app.getContentResolver();
			Uri uri = QuanChats.RecordGroup.CONTENT_URI;
			String selection = "lCode=" + groupCode;

			String[] columns = { "bType", "sDepartment", "sTeam" };

			cursor = cr.query(uri, columns, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				byte groupType = (byte) cursor.getShort(0);
				if (groupType == 36) {
					short department = cursor.getShort(1);
					int team = cursor.getInt(2);

					if (department == 1 && team == 1) {
						return DrawableRes.group_work_default;
					} else {
						return DrawableRes.group_work_member;
					}
				}
			}
		} catch (Exception e) {
			String msg = "getGroupDefaultId fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return DrawableRes.group_default;

	}

	public static GroupInfo getGroupInfo(Context context, long groupCode) {
		// Never returns null. Without a row only id is set, and exists stays at its default; with
		// a row, exists holds the cursor's row count.
		GroupInfo info = new GroupInfo();
		info.id = groupCode;
		Cursor cursor = null;
		try {
			ContentResolver cr = context.getContentResolver();
			Uri uri = QuanChats.RecordGroup.CONTENT_URI;
			String selection = "lCode=" + groupCode;
			String[] columns = { "bFlag", "bType", "sAttrib", "iToken", "strName", "strSign", "iNum",
					"iMax", "lCreateCode", "lEntityCode", "lProductCode", "bIcon", "fishArray",
					"iLimitFish", "deleteFlag" };

			cursor = cr.query(uri, columns, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				info.exists = cursor.getCount();
				info.kind = (byte) cursor.getShort(0);
				info.flag = (byte) cursor.getShort(1);
				info.level = cursor.getShort(2);
				info.count = cursor.getInt(3);
				info.name = cursor.getString(4);
				info.remark = cursor.getString(5);
				info.width = cursor.getInt(6);
				info.height = cursor.getInt(7);
				info.key = cursor.getLong(8);
				info.entityCode = cursor.getLong(9);
				info.productCode = cursor.getLong(10);
				info.data = cursor.getBlob(12);
				info.size = cursor.getInt(13);
				info.state = cursor.getInt(14);
			}
		} catch (Exception e) {
			String msg = "getGroupInfo fail:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return info;
	}

}
