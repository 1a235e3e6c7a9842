/*
 * Static helpers that read and write club data through the app's ContentResolver: clubs, club
 * members, notices, room messages, per-club last-time markers, ticket groups and tickets. Each
 * method builds a selection from numeric keys, runs one query, update, insert or delete, and keeps
 * no state between calls. Readers fill an object or list the caller passes in and leave it as it
 * was when no row matches; when a read throws, the target keeps whatever was filled before the
 * failure. Saves update first and insert only when nothing was updated. Deleting a club removes
 * only its club row; its members, notices, messages and last-time rows each have their own delete
 * method.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.provider.tables.FishBarInfo;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.protocol.ClubInfo;
import com.cytanix.util.struct.protocol.ClubMember;
import com.cytanix.util.struct.protocol.PageInfo;
import com.cytanix.util.struct.protocol.Pod;
import com.cytanix.util.struct.protocol.Profile;
import com.cytanix.util.struct.protocol.Slot;
import com.cytanix.util.utils.DateUtils;

import java.util.ArrayList;

/**
 * Has no fields; every method takes the Context and gets a fresh ContentResolver from it.
 */
public final class ClubDao {
	
	/**
	 * Reads only the strName column of the club whose lCreateCode equals clubInfo.createCode and
	 * writes it into clubInfo.name; no other field is touched, and with no matching row the name
	 * keeps its previous value.
	 */
	public static void loadClubInfo(Context context, ClubInfo clubInfo) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(FishBarInfo.FishBarClub.CONTENT_URI, new String[] { "strName" }, "lCreateCode=" + clubInfo.createCode, null, null);
			// Only the first matching row is used if several clubs share the same create code.
			if (cursor != null && cursor.moveToFirst()) {
				clubInfo.name = cursor.getString(0);
			} 
		} catch (Exception e) {
			String ex = "Exception:" + e;
		} finally {
			// Closing in finally releases the cursor even when moveToFirst or getString throws;
			// the isClosed check avoids a second close.
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
	}
	
	/**
	 * 保存member
	 * 
	 */
	public static void saveMember(Context context, ClubMember clubMember) {
		// The values carry both key columns as well as the data, so the same set works as a full
		// row for the insert below.
		ContentValues values = new ContentValues();
		values.put("lCode", clubMember.code);
		values.put("lCreateCode", clubMember.createCode);
		values.put("sVisitor", clubMember.visitor);
		values.put("sHall", clubMember.hall);
		values.put("sBlackList", clubMember.blackList);
		values.put("sLevel", clubMember.level);
		values.put("sParam", clubMember.param);
		values.put("sGroup", clubMember.group);
		values.put("iLastTime", clubMember.lastTime);
		values.put("iCreateTime", clubMember.createTime);
		values.put("iFish", clubMember.fish);
		values.put("iClass", clubMember.classId);
		values.put("iCheckDate", clubMember.checkDate);
		values.put("iMemberType", clubMember.memberType);
		
		// The update is keyed on club and member together. For example, the first save of member 7
		// in club 3 updates 0 rows and falls through to the insert; a later save of the same pair
		// updates that row in place.
		int i = context.getContentResolver().update(FishBarInfo.ClubMember.CONTENT_URI, values, "lCreateCode=" + clubMember.createCode + " and lCode=" + clubMember.code, null);
		if (i == 0) {
			context.getContentResolver().insert(FishBarInfo.ClubMember.CONTENT_URI, values);
		}
	}

	/**
	 * Appends one ClubInfo for every row of the club table, in the provider's default order; the
	 * list is not cleared first, so earlier contents stay ahead of the new entries.
	 */
	public static void loadClubs(Context context, ArrayList<ClubInfo> clubs) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(FishBarInfo.FishBarClub.CONTENT_URI, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					ClubInfo clubInfo = new ClubInfo();
					// Columns are looked up by name on each row; if a column is absent,
					// getColumnIndex gives -1, the getter throws, and the list keeps only the rows
					// added before that point.
					clubInfo.createCode = cursor.getLong(cursor.getColumnIndex("lCreateCode"));
					// bStatus is read as a short and narrowed to byte, so stored values above 127
					// wrap around; for example, 200 becomes -56.
					clubInfo.status = (byte) cursor.getShort(cursor.getColumnIndex("bStatus"));
					clubInfo.capacity = cursor.getInt(cursor.getColumnIndex("iCapacity"));
					clubInfo.guest = cursor.getInt(cursor.getColumnIndex("iGuest"));
					clubInfo.checkDate = cursor.getInt(cursor.getColumnIndex("iCheckDate"));
					clubInfo.roomDate = cursor.getInt(cursor.getColumnIndex("iRoomDate"));
					clubInfo.giftDate = cursor.getInt(cursor.getColumnIndex("iGiftDate"));
					clubInfo.ticketDate = cursor.getInt(cursor.getColumnIndex("iTicketDate"));
					clubInfo.name = cursor.getString(cursor.getColumnIndex("strName"));
					clubInfo.sign = cursor.getString(cursor.getColumnIndex("strSign"));
					clubInfo.cost = cursor.getLong(cursor.getColumnIndex("lCost"));
					clubs.add(clubInfo);
					
				} while (cursor.moveToNext());
			} 
		} catch (Exception e) {
			String ex = "Exception:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
	}

	/**
	 * 获取club的lCost
	 */
	public static long getClubCost(Context context, long clubCode) {
		// 0 is returned both when the club has no row and when the query fails, so callers cannot
		// tell a zero cost from a missing club.
		long cost = 0L;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(FishBarInfo.FishBarClub.CONTENT_URI, new String[] { "lCost" }, "lCreateCode=" + clubCode, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				cost = cursor.getLong(cursor.getColumnIndex("lCost"));
			}
		} catch (Exception e) {
			String ex = "Exception:" + e;
			cost = 0L;
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return cost;
	}

	/**
	 * 删除一个club
	 */
	public static void deleteClub(Context context, long clubCode) {
		// Only the club row is removed; call deleteMember, deleteNoticesByClub,
		// deleteMessagesByClub and deleteRecords as well to clear the rows tied to it.
		context.getContentResolver().delete(FishBarInfo.FishBarClub.CONTENT_URI, "lCreateCode=" + clubCode, null);
	}
	
	/**
	 * 删除club的所有成员
	 */
	public static void deleteMember(Context context, long clubCode) {
		context.getContentResolver().delete(FishBarInfo.ClubMember.CONTENT_URI, "lCreateCode=" + clubCode, null);
	}
	
	/** Removes the club's last-time rows. */
	public static void deleteRecords(Context context, long clubCode) {
		// The last-time table stores the club code in its lCode column, matching what saveLastTime
		// and resetLastTime write, so this removes that club's markers for every type.
		context.getContentResolver().delete(FishBarInfo.ClubLastTime.CONTENT_URI, "lCode=?", new String[] { String.valueOf(clubCode) });
	}
	
	/**
	 * Appends members of one club whose iMemberType equals the given value; the field mapping
	 * matches the columns saveMember writes, so a saved member reads back with the same values.
	 */
	public static void loadMembersByType(Context context, int iMemberType, long clubCode, ArrayList<ClubMember> clubMembers) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(FishBarInfo.ClubMember.CONTENT_URI, null, "iMemberType=" + iMemberType + " and lCreateCode=" + clubCode, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					ClubMember clubMember = new ClubMember();
					clubMember.code = cursor.getLong(cursor.getColumnIndex("lCode"));
					clubMember.createCode = cursor.getLong(cursor.getColumnIndex("lCreateCode"));
					clubMember.visitor = cursor.getShort(cursor.getColumnIndex("sVisitor"));
					clubMember.hall = cursor.getShort(cursor.getColumnIndex("sHall"));
					clubMember.blackList = cursor.getShort(cursor.getColumnIndex("sBlackList"));
					clubMember.level = cursor.getShort(cursor.getColumnIndex("sLevel"));
					clubMember.param = cursor.getShort(cursor.getColumnIndex("sParam"));
					clubMember.group = cursor.getShort(cursor.getColumnIndex("sGroup"));
					clubMember.lastTime = cursor.getInt(cursor.getColumnIndex("iLastTime"));
					clubMember.createTime = cursor.getInt(cursor.getColumnIndex("iCreateTime"));
					clubMember.fish = cursor.getInt(cursor.getColumnIndex("iFish"));
					clubMember.classId = cursor.getInt(cursor.getColumnIndex("iClass"));
					clubMember.checkDate = cursor.getInt(cursor.getColumnIndex("iCheckDate"));
					clubMember.memberType = cursor.getInt(cursor.getColumnIndex("iMemberType"));
					clubMembers.add(clubMember);
				} while (cursor.moveToNext());
			} 
		} catch (Exception e) {
			String ex = "Exception:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
	}
	
	/**
	 * 获取成员类型
	 */
	public static int getMemberType(Context context, long clubCode, long lCode) {
		// -1 means no member row was found or the query failed.
		int iMemberType = -1;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(FishBarInfo.ClubMember.CONTENT_URI, null, "lCreateCode=" + clubCode + " and lCode=" + lCode, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// The loop reads every matching row and keeps the last one's type, so if duplicate
				// rows exist for the pair, the value depends on the provider's row order.
				do {
					iMemberType = cursor.getInt(cursor.getColumnIndex("iMemberType"));
				} while (cursor.moveToNext());
			} 
		} catch (Exception e) {
			String ex = "Exception:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return iMemberType;
	}
	
	/**
	 * 只取iMemberType为1的成员，按_id升序，最多limit条
	 */
	public static void loadMembersLimited(Context context, int iMemberType, long clubCode, int limit, ArrayList<ClubMember> clubMembers) {
		Cursor cursor = null;
		try {
			// The limit is appended to the sort order string. For example, limit 20 gives "_id asc
			// Limit 20 Offset 0", which returns at most 20 rows in ascending _id order; this
			// depends on the provider passing sortOrder straight into its SQL.
			cursor = context.getContentResolver().query(FishBarInfo.ClubMember.CONTENT_URI, null, "iMemberType=1 and lCreateCode=" + clubCode, null, "_id asc Limit " + limit + " Offset 0");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					ClubMember clubMember = new ClubMember();
					clubMember.code = cursor.getLong(cursor.getColumnIndex("lCode"));
					clubMember.createCode = cursor.getLong(cursor.getColumnIndex("lCreateCode"));
					clubMember.visitor = cursor.getShort(cursor.getColumnIndex("sVisitor"));
					clubMember.hall = cursor.getShort(cursor.getColumnIndex("sHall"));
					clubMember.blackList = cursor.getShort(cursor.getColumnIndex("sBlackList"));
					clubMember.level = cursor.getShort(cursor.getColumnIndex("sLevel"));
					clubMember.param = cursor.getShort(cursor.getColumnIndex("sParam"));
					clubMember.group = cursor.getShort(cursor.getColumnIndex("sGroup"));
					clubMember.lastTime = cursor.getInt(cursor.getColumnIndex("iLastTime"));
					clubMember.createTime = cursor.getInt(cursor.getColumnIndex("iCreateTime"));
					clubMember.fish = cursor.getInt(cursor.getColumnIndex("iFish"));
					clubMember.classId = cursor.getInt(cursor.getColumnIndex("iClass"));
					clubMember.checkDate = cursor.getInt(cursor.getColumnIndex("iCheckDate"));
					clubMember.memberType = cursor.getInt(cursor.getColumnIndex("iMemberType"));
					clubMembers.add(clubMember);
				} while (cursor.moveToNext());
			} 
		} catch (Exception e) {
			String ex = "Exception:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
	}
	
	/**
	 * Removes one club's members of a single type, leaving its other member types in place.
	 */
	public static void deleteMembersByType(Context context, long clubCode, int type) {
		context.getContentResolver().delete(FishBarInfo.ClubMember.CONTENT_URI, "lCreateCode=" + clubCode + " and iMemberType=" + type, null);
	}
	
	/**
	 * Changes only iMemberType on an existing member row; unlike saveMember, it inserts nothing
	 * when the club and member pair has no row.
	 */
	public static void updateMemberType(Context context, long memberCode, long clubCode, int memberType) {
		ContentValues values = new ContentValues();
		values.put("iMemberType", memberType);
		
		context.getContentResolver().update(FishBarInfo.ClubMember.CONTENT_URI, values, "lCode=" + memberCode + " and lCreateCode=" + clubCode, null);
	}
	
	/**
	 * 获取符合条件的notice
	 */
	public static void loadNotices(Context context, long lClubCode, ArrayList<PageInfo> results) {
		Cursor cursor = null;
		try {
			// Sorting by lCode descending puts the highest notice code first; loadNoticeCodes uses
			// the same filter and order, so its codes line up with these pages.
			cursor = context.getContentResolver().query(FishBarInfo.Notice.CONTENT_URI, null, "lClubCode=" + lClubCode, null, "lCode desc");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					// Each PageInfo gets the list fields only; iFlag is filled only by loadNotice.
					PageInfo page = new PageInfo();
					page.code = cursor.getInt(cursor.getColumnIndex("lCode"));
					page.createCode = cursor.getLong(cursor.getColumnIndex("lCreateCode"));
					page.title = cursor.getString(cursor.getColumnIndex("strTitle"));
					page.content= cursor.getString(cursor.getColumnIndex("strContent"));
					page.name = cursor.getString(cursor.getColumnIndex("strName"));
					page.clubCode = cursor.getLong(cursor.getColumnIndex("lClubCode"));
					results.add(page);
				} while (cursor.moveToNext());
			} 
		} catch (Exception e) {
			String ex = "Exception:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
	}

	public static void loadNotice(Context context, PageInfo page) {
		Cursor cursor = null;
		try {
			// The lookup key is the code already set on page, so the caller must set page.code
			// before calling; the other fields are filled from the first matching row.
			cursor = context.getContentResolver().query(FishBarInfo.Notice.CONTENT_URI, null, "lCode=" + page.code, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				page.createCode = cursor.getLong(cursor.getColumnIndex("lCreateCode"));
				page.title = cursor.getString(cursor.getColumnIndex("strTitle"));
				page.content= cursor.getString(cursor.getColumnIndex("strContent"));
				page.name = cursor.getString(cursor.getColumnIndex("strName"));
				// The flag is read here but not in loadNotices, so a page from that list needs
				// this call before its flag can be used.
				page.flag = cursor.getInt(cursor.getColumnIndex("iFlag"));
			} 
		} catch (Exception e) {
			String ex = "Exception:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
	}
	
	public static void loadNoticeCodes(Context context, long clubCode, ArrayList<Integer> sNotices) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(FishBarInfo.Notice.CONTENT_URI, null, "lClubCode=" + clubCode, null, "lCode desc");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					// Collects only the notice codes, in the same descending order as loadNotices.
					int lCode = cursor.getInt(cursor.getColumnIndex("lCode"));
					sNotices.add(lCode);
				} while (cursor.moveToNext());
			} 
		} catch (Exception e) {
			String ex = "Exception:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
	}

	public static void deleteNoticesByClub(Context context, long clubCode) {
		// Clears every notice of a club, matching on lClubCode; deleteNotice below matches a
		// single notice on its own lCode.
		context.getContentResolver().delete(FishBarInfo.Notice.CONTENT_URI, "lClubCode=" + clubCode, null);
	}
	
	public static void deleteNotice(Context context, long code) {
		context.getContentResolver().delete(FishBarInfo.Notice.CONTENT_URI, "lCode=" + code, null);
	}
	
	/**
	 * 获取社区房间消息
	 */
	public static void loadMessages(Context context, long clubCode, ArrayList<Profile> results) {
		Cursor cursor = null;
		try {
			// No sort order is given, so messages come back in the provider's default order.
			cursor = context.getContentResolver().query(FishBarInfo.ClubMessagList.CONTENT_URI, null, "lClubCode=" + clubCode, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					Profile p = new Profile();
					// The room code goes into groupCode and strTitle into name, so callers read
					// room identity from groupCode rather than a separate room field.
					p.groupCode = cursor.getLong(cursor.getColumnIndex("lRoomCode"));
					p.clubCode = cursor.getLong(cursor.getColumnIndex("lClubCode"));
					p.name = cursor.getString(cursor.getColumnIndex("strTitle"));
					p.content = cursor.getString(cursor.getColumnIndex("strContent"));
					// p.date holds the result of DateUtils.formatRelativeTime, not the raw strDate text.
					p.date = DateUtils.formatRelativeTime(context, cursor.getString(cursor.getColumnIndex("strDate")));
					p.time = cursor.getInt(cursor.getColumnIndex("iTime"));
					// waitRead holds the unread count that markMessageRead resets to 0.
					p.unreadCount = cursor.getInt(cursor.getColumnIndex("waitRead"));
					results.add(p);
				} while (cursor.moveToNext());
			} 
		} catch (Exception e) {
			String ex = "Exception:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
	}
	
	public static void deleteMessagesByClub(Context context, long clubCode) {
		context.getContentResolver().delete(FishBarInfo.ClubMessagList.CONTENT_URI, "lClubCode=" + clubCode, null);
	}
	
	public static void markMessageRead(Context context, long sCode) {
		// The selection matches on room code alone, so the unread count is cleared for that room
		// in every club that has a row for it.
		String selection = "lRoomCode = " + sCode;
		ContentValues values = new ContentValues();
		values.put("waitRead", 0);
		context.getContentResolver().update(FishBarInfo.ClubMessagList.CONTENT_URI, values, selection, null);
	}

	/**
	 * 保存club的lastTime
	 */
	public static void saveLastTime(Context context, int uKey, int lastTime, long clubCode) {
		String sql = "insertLastTime" + " type:" + uKey + ",lastTime:" + lastTime;
		// The values include type and lCode, so when the update finds nothing, the insert below
		// still creates a row under the same keys.
		ContentValues values = new ContentValues();
		values.put("type", uKey);
		values.put("lastTime", lastTime);
		values.put("lCode", clubCode);
		ContentResolver cr = context.getContentResolver();
		Uri uri = FishBarInfo.ClubLastTime.CONTENT_URI;
		// The row is keyed on type and club together. For example, saving type 2 for club 5 twice
		// leaves one row with the later lastTime; any insert failure is caught and ignored.
		int i = cr.update(uri, values, "type=" + uKey + " and lCode=" + clubCode , null);
		if ( i <= 0 ) {
			try {
				cr.insert(uri, values);
			} catch( Exception e ) {
			}
		}
	}
	
	/**
	 * 获取club的lastTime
	 */
	public static int getLastTime( Context context, long uKey, long clubCode ){
		// Selection mirrors the saveLastTime key, so a value saved for type and club reads back
		// here.
		String selection = "type=" + uKey + " and lCode="+ clubCode ;
		// A missing row, a failed query and a reset row all yield 0.
		int lastTime = 0;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(FishBarInfo.ClubLastTime.CONTENT_URI, null, selection, null, null);
			if( cursor != null && cursor.moveToFirst() ){
				lastTime = cursor.getInt(cursor.getColumnIndex("lastTime"));
			}
		} catch (Exception e) {
			lastTime = 0;
		}
		finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return lastTime;
	}
	
	/**
	 * 初始化lastTime
	 */
	public static void resetLastTime(Context context, long clubCode) {
		ContentValues values = new ContentValues();
		// No type is put, so an update keeps each row's existing type.
		values.put("lastTime", 0);
		values.put("lCode", clubCode);
		ContentResolver cr = context.getContentResolver();
		Uri uri = FishBarInfo.ClubLastTime.CONTENT_URI;
		// Resets every type for the club at once. For example, club 5 with rows for types 1 and 2
		// gets lastTime 0 on both; if the club has no rows, a single row without a type value is
		// inserted.
		int i = cr.update(uri, values, "lCode" +"=" + clubCode, null);
		if (i <= 0) {
			try {
				cr.insert(uri, values);
			} catch(Exception e) {
			}
		}
	}
	
	/**
	 * 插入一条门票组
	 * 
	 */
	public static void saveTicketGroup(Context context, Pod pod) {
		ContentValues values = new ContentValues();
		values.put("lCode", pod.code);
		values.put("bTicketFlag", pod.ticketFlag);
		values.put("lClubCode", pod.clubCode);
		values.put("sTicketClass", pod.ticketClass);
		// Ticket groups are keyed by lCode alone, so saving a group with a code already stored
		// under another club overwrites that row and moves it to the new club.
		int i = context.getContentResolver().update(QuanChats.RecordGroup.CONTENT_URI, values, "lCode=" + pod.code, null);
		if (i == 0) {
			context.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, values);
		}
	}

	/**
	 * 获取所有门票组
	 */
	public static void loadTicketGroups(Context context, long lClubCode, ArrayList<Pod> results) {
		Cursor cursor = null;
		try {
			// Rows come back in ascending _id order.
			cursor = context.getContentResolver().query(QuanChats.RecordGroup.CONTENT_URI, null, "lClubCode=" + lClubCode, null, "_id asc");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					Pod pod = new Pod();
					pod.code = cursor.getLong(cursor.getColumnIndex("lCode"));
					pod.clubCode = cursor.getLong(cursor.getColumnIndex("lClubCode"));
					pod.ticketClass = cursor.getShort(cursor.getColumnIndex("sTicketClass"));
					// bTicketFlag is narrowed to byte the same way as the club status, so stored
					// values above 127 wrap to negatives.
					pod.ticketFlag = (byte) cursor.getShort(cursor.getColumnIndex("bTicketFlag"));
					results.add(pod);
				} while (cursor.moveToNext());
			} 
		} catch (Exception e) {
			String ex = "Exception:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
	}
	
	/**
	 * 获取门票组类型
	 */
	public static int getTicketClass(Context context, long lCode) {
		// 0 is returned for a missing group and for a failed query alike.
		int type = 0;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(QuanChats.RecordGroup.CONTENT_URI, 
					new String[] { "sTicketClass" }, 
					"lCode=" + lCode, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// sTicketClass is read as an int here but as a short in loadTicketGroups; both
				// give the same value for stored values within short range.
				type = cursor.getInt(cursor.getColumnIndex("sTicketClass"));
			} 
		} catch (Exception e) {
			String ex = "Exception:" + e;
			type = 0;
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		return type;
	}
	
	public static void loadClubTickets(Context context, long ticketGroupClass, ArrayList<Slot> results) {
		Cursor cursor = null;
		try {
			// Tickets are matched on their lCode column against the value passed in, so every
			// ticket row stored under that code is returned.
			String sql = "lCode=" + ticketGroupClass;
			cursor = context.getContentResolver().query(FishBarInfo.ClubTicket.CONTENT_URI, null, sql, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					Slot slot = new Slot();
					slot.code = cursor.getLong(cursor.getColumnIndex("lCode"));
					// Columns map to differently named fields: sClass to slot, sDayTicket to
					// count, sMinTicket to capacity, and BTicketType, narrowed to byte, to state.
					slot.slot = cursor.getShort(cursor.getColumnIndex("sClass"));
					slot.count = cursor.getInt(cursor.getColumnIndex("sDayTicket"));
					slot.capacity = cursor.getInt(cursor.getColumnIndex("sMinTicket"));
					slot.state = (byte) cursor.getShort(cursor.getColumnIndex("BTicketType"));
					results.add(slot);
				} while (cursor.moveToNext());
			} 
		} catch (Exception e) {
			String ex = "Exception:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
	}

}
