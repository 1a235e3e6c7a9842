/*
 * Defines the contract for the GiftInfo table: the authority, its content URI, the column-name
 * constants, and the SQL that creates and drops the table. CREATE_TABLE is built by joining the
 * same column constants that callers use in queries and ContentValues, so each name they use
 * matches a created column. A content URI reaches a provider only through its authority, so
 * CONTENT_URI resolves only when a provider registers AUTHORITY. Uri.parse runs once, when
 * GiftInfo is first initialized.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class GiftTable {

	/**
	 * Host part of every content URI built here; it is simply the fully qualified name of this
	 * class.
	 */
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.GiftTable";

	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	/**
	 * GiftInfo表
	 */
	public static final class GiftInfo implements BaseColumns {
		/**
		 * 表名
		 */
		public static final String TABLE_NAME = "GiftInfo";
		/**
		 * uri
		 */
		public static final String CONTENT_URI_STRING = GiftTable.URI_FORMAT + "GiftInfo";
		/**
		 * uri
		 */
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		/**
		 * creat table：
		 */
		// code
		public static final String CODE = "lCode";
		// ext
		public static final String EXT_OBJECT = "bExtObject";
		// class
		public static final String BCLASS = "bClass";
		// level
		public static final String LEVEL = "bLevel";
		// type
		public static final String TYPE = "sType";
		// cursor
		public static final String ICURSOR = "iCursor";
		// receiver
		public static final String RECEIVER = "lReceiver";
		// target
		public static final String TARGET = "iTargetObject";
		// status
		public static final String STATUS = "iStatus";
		// deposit
		public static final String DEPOSIT = "iDeposit";
		// iRe1
		public static final String RE1 = "iRe1";
		// feed obj
		public static final String FEED_OBJECT = "iFeedObject";
		// room
		public static final String ROOM = "iRoom";
		// friend
		public static final String FRIEND = "iFriend";
		// TODO 需要确定含义
		public static final String APPLY_OBJECT = "iApplyObject";
		// updateTime
		public static final String UPDATETIME = "iUpdateTime";
		// FEEDTIME
		public static final String FEEDTIME = "iFeedTime";
		// GIFT_NAME
		public static final String GIFTNAME = "strGiftName";
		// FRIEND_COUNT
		public static final String FRIENDCOUNT = "sFriendCount";
		// ICON
		public static final String ICON = "bIcon";
		// bDeliveryObject
		public static final String DELIVERY_OBJECT = "bDeliveryObject";
		// LIMITTIME
		public static final String LIMITTIME = "iLimitTime";
		// lSupportMerchant
		public static final String SUPPORTMERCHANT = "lSupportMerchant";
		// iSupportFish
		public static final String SUPPORTFISH = "iSupportFish";
		// createTime
		public static final String CREATETIME = "iCreateTime";
		// deliveryTime
		public static final String DELIVERYTIME = "iDeliveryTime";
		// reserveArray
		public static final String RESERVEARRAY = "reserveArray";
		//mac(是否为买活动时得的礼物)
		public static final String MAC = "bMac";
		//会员代码
		public static final String PLAYERCODE = "lPlayerCode";
		//收货助力
		public static final String HARVESTHELP = "iHarvestHelp";

		/**
		 * _ID comes from BaseColumns ("_id") and becomes the auto-incrementing row key. lCode is
		 * declared UNIQUE, so a plain insert of a second row with the same lCode fails with a
		 * constraint error. strGiftName is the only VARCHAR column. IF NOT EXISTS makes a repeat
		 * run on an existing database do nothing, so an edited column list only takes effect after
		 * DROP_TABLE has removed the old table.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ CODE + " INTEGER UNIQUE," + EXT_OBJECT + " INTEGER," + BCLASS + " INTEGER," + LEVEL + " INTEGER," + TYPE + " INTEGER," + ICURSOR
				+ " INTEGER," + RECEIVER + " INTEGER," + TARGET + " INTEGER," + STATUS + " INTEGER," + DEPOSIT + " INTEGER," + RE1 + " INTEGER,"
				+ FEED_OBJECT + " INTEGER," + ROOM + " INTEGER," + FRIEND + " INTEGER," + APPLY_OBJECT + " INTEGER," + UPDATETIME + " INTEGER,"
				+ FEEDTIME + " INTEGER," + GIFTNAME + " VARCHAR," + FRIENDCOUNT + " INTEGER," + ICON + " INTEGER," + DELIVERY_OBJECT + " INTEGER,"
				+ LIMITTIME + " INTEGER," + SUPPORTMERCHANT + " INTEGER," + SUPPORTFISH + " INTEGER," + CREATETIME + " INTEGER," + DELIVERYTIME
				+ " INTEGER," + RESERVEARRAY + " BOLB," + MAC + " INTEGER," + PLAYERCODE + " INTEGER," + HARVESTHELP + " INTEGER);";


		/**
		 * Removes the table and every row in it; running it before CREATE_TABLE rebuilds the table
		 * with the current column list.
		 */
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}
}
