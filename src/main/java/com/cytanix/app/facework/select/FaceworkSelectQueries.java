/*
 * Maps a numeric flag to a content-provider query for the picker and turns each cursor row into a
 * FaceworkSelectItem. buildQuery returns a map keyed "uri", "selection", "projection", "order" and
 * "keyWordSQL", which both fragments unpack into their load helpers. Flags 1 to 4 read friends,
 * room members, record groups, and room members with bRoleEx above zero; any other flag gives
 * null. fillItem must get the same flag so it reads the columns that query returns, and it returns
 * false for a row with no usable name. The two put methods write the Intent extras that
 * FaceworkSelectActivity reads.
 */
package com.cytanix.app.facework.select;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.utils.DateUtils;

import java.util.HashMap;

public final class FaceworkSelectQueries {

	/**
	 * Each code in selectCodes adds one exclusion, e.g. room 7 with {3, 5} gives "lRoomCode = 7
	 * and lMemberCode!=3 and lMemberCode!=5".
	 */
	private static HashMap<String, Object> buildRoomMemberQuery(long roomCode, long[] selectCodes) {
		Uri uri = QuanChats.RoomMember.getMemberUri(roomCode);
		String selection = "lRoomCode = " + roomCode;
		if (selectCodes != null) {
			for (int i = 0; i < selectCodes.length; i++) {
				selection += " and lMemberCode!=" + selectCodes[i];
			}
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uri", uri);
		map.put("selection", selection);
		map.put("projection", null);
		map.put("order", "strName asc");
		map.put("keyWordSQL", "strName");
		return map;
	}

	/**
	 * Same exclusions as the member query, but bRoleEx > 0 keeps only members whose bRoleEx is
	 * above zero.
	 */
	private static HashMap<String, Object> buildManagerQuery(long roomCode, long[] selectCodes) {
		Uri uri = QuanChats.RoomMember.getMemberUri(roomCode);
		String selection = "lRoomCode = " + roomCode + " and bRoleEx > 0 ";
		if (selectCodes != null) {
			for (int i = 0; i < selectCodes.length; i++) {
				selection += " and lMemberCode!=" + selectCodes[i];
			}
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uri", uri);
		map.put("selection", selection);
		map.put("projection", null);
		map.put("order", "strName asc");
		map.put("keyWordSQL", "strName");
		return map;
	}

	/**
	 * Excludes code 0 and every group code already selected; rows are sorted by strLetter and
	 * searched by strName.
	 */
	private static HashMap<String, Object> buildRecordGroupQuery(long[] selectCodes) {
		Uri uri = QuanChats.RecordGroup.CONTENT_URI;
		String selection = "lCode!=0";
		if (selectCodes != null) {
			for (int i = 0; i < selectCodes.length; i++) {
				selection += " and lCode!=" + selectCodes[i];
			}
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uri", uri);
		map.put("selection", selection);
		map.put("projection", null);
		map.put("order", "strLetter asc");
		map.put("keyWordSQL", "strName");
		return map;
	}
	
	public static HashMap<String, Object> buildQuery(FaceworkSelectActivity activity, int flag) {
		// Stays null for an unlisted flag, and the fragments then skip creating a load helper, so
		// the list stays empty.
		HashMap<String, Object> map = null;
		switch (flag) {
		case 1: {
			long[] selectCodes = activity.selectedCodes;
			Uri uri = Friends.RecordFriend.CONTENT_URI;
			// Starts from fixed filters and appends one lCode exclusion per code already selected;
			// a null array adds none.
			String selection = "lCode!=0 and sTempFriend_1=0 and sFloat_1=0";
			if (selectCodes != null) {
				for (int i = 0; i < selectCodes.length; i++) {
					selection += " and lCode!=" + selectCodes[i];
				}
			}
			map = new HashMap<String, Object>();
			map.put("uri", uri);
			map.put("selection", selection);
			map.put("projection", null);
			map.put("order", "prefixLetter asc");
			map.put("keyWordSQL", "nickname");
			break;
		}
		case 2: {
			long groupCode = activity.groupCode;
			long[] selectCodes = activity.selectedCodes;
			map = buildRoomMemberQuery(groupCode, selectCodes);
			break;
		}
		case 3: {
			long[] selectCodes = activity.selectedCodes;
			map = buildRecordGroupQuery(selectCodes);
			break;
		}
		case 4:
			long groupCode = activity.groupCode;
			long[] selectCodes = activity.selectedCodes;
			map = buildManagerQuery(groupCode, selectCodes);
			break;	
			default:
		}
		return map;
	}

	// always a single selection of room members, without the group entry
	public static void putSelectExtras(Intent intent, boolean multiSelect, long[] selectedCodes, long groupCode, boolean showSelected) {
		// Flag 2 with isMulti false opens the single list of the room's members, with the given
		// codes left out.
		intent.putExtra("flag", 2);
		intent.putExtra("isMulti", false);
		intent.putExtra("codeArray", selectedCodes);
		intent.putExtra("groupCode", groupCode);
		intent.putExtra("isShow", false);
	}
	
	public static void putManagerExtras(Intent intent, boolean multiSelect, long[] selectedCodes, long groupCode, boolean showSelected) {
		// Unlike putSelectExtras, multiSelect is passed through, so flag 4 can open either the
		// multi list or the single list.
		intent.putExtra("flag", 4);
		intent.putExtra("isMulti", multiSelect);
		intent.putExtra("codeArray", selectedCodes);
		intent.putExtra("groupCode", groupCode);
		intent.putExtra("isShow", false);
	}

	/**
	 * Flags 1 and 3 take pinyin from a column and use its first character as the letter, or '#'
	 * when the column is null or empty; flags 2 and 4 delegate to fillMemberItem.
	 */
	public static boolean fillItem(Context context, int flag, Cursor cursor, FaceworkSelectItem t) {
		switch (flag) {
		case 1: {
			// friends: the note is preferred over the nickname
			t.code = cursor.getLong(cursor.getColumnIndex("lCode"));
			t.name = cursor.getString(cursor.getColumnIndex("strNote"));
			if (TextUtils.isEmpty(t.name)) {
				t.name = cursor.getString(cursor.getColumnIndex("nickname"));
			}
			if (TextUtils.isEmpty(t.name)) {
				return false;
			}
			t.pinyin = cursor.getString(cursor.getColumnIndex("prefixLetter"));
			if (TextUtils.isEmpty(t.pinyin)) {
				t.letter = "#";
			} else {
				t.letter = "" + t.pinyin.charAt(0);
			}
			break;
		}
		case 2: {
			return fillMemberItem(context, cursor, t);
		}
		case 3: {
			// groups without a name are named after the player the group resolves to
			t.code = cursor.getLong(cursor.getColumnIndex("lCode"));
			t.name = cursor.getString(cursor.getColumnIndex("strName"));
			if (TextUtils.isEmpty(t.name)) {
				// A creator code of 0 drops the row; otherwise the name becomes the creator's
				// display name plus a fixed suffix, and an empty display name also drops the row.
				long groupCode = QuanGroupDao.getGroupCreator(context, t.code);
				if (groupCode == 0) {
					return false;
				}
				t.name = FriendDataHelper.getPlayerDisplayName(context, groupCode);
				if (TextUtils.isEmpty(t.name)) {
					return false;
				}
				t.name += "\u7684\u7fa4";
			}
			t.pinyin = cursor.getString(cursor.getColumnIndex("strLetter"));
			if (TextUtils.isEmpty(t.pinyin)) {
				t.letter = "#";
			} else {
				t.letter = "" + t.pinyin.charAt(0);
			}
			break;
		}
		case 4:
			return fillMemberItem(context, cursor, t);
		default:
			return false;
		}
		return true;
	}
	
	/**
	 * Shared by flags 2 and 4; the letter is the first character of the pinyin initials that
	 * DateUtils derives from whichever name was finally chosen.
	 */
	private static boolean fillMemberItem(Context context, Cursor cursor, FaceworkSelectItem t) {
		t.code = cursor.getLong(cursor.getColumnIndex("lMemberCode"));
		t.name = cursor.getString(cursor.getColumnIndex("strName"));
		// members without a room name fall back to the player's display name
		if (TextUtils.isEmpty(t.name)) {
			t.name = FriendDataHelper.getPlayerDisplayName(context, t.code);
			if (TextUtils.isEmpty(t.name)) {
				return false;
			}
			t.pinyin = DateUtils.getPinyinInitial(t.name);
			t.letter = "" + t.pinyin.charAt(0);
		} else {
			t.pinyin = DateUtils.getPinyinInitial(t.name);
			t.letter = "" + t.pinyin.charAt(0);
		}
		return true;
	}

}
