package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Uris of the group chat tables served by QuanChatsProvider, which also holds their SQL. Group
 * messages are split over QuanChat and QuanChat1 to QuanChat4, room members over RoomMember and
 * RoomMember1 to RoomMember4; a group (room) code picks its table by code % 5, so the indexes 0 to
 * 4 name the five tables themselves.
 */
public class QuanChats {

	public final static String AUTHORITY = "com.cytanix.util.provider.tables.QuanChats";
	public final static String URI_FORMAT = "content://" + AUTHORITY + "/";

	private static final int SPLIT_COUNT = 5;

	private static String splitName(String tableName, long code) {
		int index = (int) Math.abs(code % SPLIT_COUNT);
		return index == 0 ? tableName : tableName + index;
	}

	/** Name of the QuanChat table that holds the messages of this group. */
	public static String getQuanChatTableName(long groupCode) {
		return splitName(QuanChat.TABLE_NAME, groupCode);
	}

	/** Uri of the QuanChat table that holds the messages of this group. */
	public static Uri getQuanChatUri(long groupCode) {
		return Uri.parse(URI_FORMAT + getQuanChatTableName(groupCode));
	}

	public static final class QuanChat implements BaseColumns {

		public static final String TABLE_NAME = "QuanChat";
		public static final Uri CONTENT_URI = Uri.parse(URI_FORMAT + TABLE_NAME);
	}

	public static final class RoomMember implements BaseColumns {

		public static final String TABLE_NAME = "RoomMember";
		public static final Uri CONTENT_URI = Uri.parse(URI_FORMAT + TABLE_NAME);
		/**
		 * Stands for all member tables at once: the provider deletes from every RoomMember table
		 * and answers the other calls without touching one.
		 */
		public static final Uri CONTENT_URI_NULL = Uri.parse(URI_FORMAT + TABLE_NAME + "Null");

		/** Member table of this room. */
		public static Uri getMemberUri(long roomCode) {
			return Uri.parse(URI_FORMAT + splitName(TABLE_NAME, roomCode));
		}

		/** As getMemberUri(long); null gives CONTENT_URI_NULL. */
		public static Uri getMemberUri(Long roomCode) {
			return roomCode == null ? CONTENT_URI_NULL : getMemberUri(roomCode.longValue());
		}
	}

	public static final class RecordGroup implements BaseColumns {

		public static final String TABLE_NAME = "RecordGroup";
		public static final Uri CONTENT_URI = Uri.parse(URI_FORMAT + TABLE_NAME);
	}

	public static final class AWardFriend implements BaseColumns {

		public static final String TABLE_NAME = "AWardFriend";
		public static final Uri CONTENT_URI = Uri.parse(URI_FORMAT + TABLE_NAME);
	}
}
