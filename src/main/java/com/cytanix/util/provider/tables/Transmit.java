/*
 * Holds the SQLite schema and content URIs for three tables as string constants: each nested class
 * names its table and columns, assembles CREATE TABLE and DROP TABLE statements from those names,
 * and derives a content URI from the shared authority plus the table name. Since the DDL reads the
 * column constants, changing a constant's value renames the column everywhere it is used. CREATE
 * TABLE IF NOT EXISTS leaves an existing table untouched, so the new name only exists on disk once
 * the table is dropped and recreated, or altered.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * transmit是传输模块的表定义
 */
public class Transmit {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.Transmit";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	/**
	 * Implementing BaseColumns supplies the _ID constant, "_id", which every CREATE statement in
	 * this file uses as the autoincrement primary key.
	 */
	public static final class RecordMessage implements BaseColumns {

		public static final String TABLE_NAME = "RecordMessage";

		public static final String L_MESSAGE_CODE = "lMessageCode";
		public static final String L_SENDER_CODE = "lSenderCode";
		public static final String L_RECEIVER_CODE = "lReceiverCode";
		public static final String I_MESSAGETYPE_12 = "iMessageType_12";
		public static final String I_SESSION_8 = "iSession_8";
		public static final String I_PACKAGE_7 = "iPackage_7";
		public static final String I_MEDIA_5 = "iMedia_5";

		public static final String S_TAG = "sTag";
		public static final String S_TAGSHOW8_1 = "sTagShow8_1";
		public static final String S_TAGSYSTEMTXT_1 = "sTagSystemTxt_1";
		public static final String S_TAGTHUMB_1 = "sTagThumb_1";
		public static final String S_TAGSUBITTXT_1 = "sTagSubitTxt_1";
		public static final String S_TAGRELATEDCODE_1 = "sTagRelatedCode_1";
		public static final String S_TAGPRODUCTCODE_1 = "sTagProductCode_1";
		public static final String S_TAGPRIVATECODE_1 = "sTagPrivateCode_1";
		public static final String S_TAGCROWD_1 = "sTagCrowd_1";
		public static final String S_TAGGROUP_1 = "sTagGroup_1";
		public static final String S_TAGACTION_1 = "sTagAction_1";
		public static final String S_TAGMEDIA_2 = "sTagMedia_2";
		public static final String S_TAGRAW_2 = "sTagRaw_2";
		public static final String S_TAGPAPER_1 = "sTagPaper_1";
		public static final String S_TAGTRANSFER_1 = "sTagTransfer_1";

		public static final String S_ATTRIB = "sAttrib";
		public static final String S_ATTRIBCLASS_6 = "sAttribClass_6";
		public static final String S_ATTRIB_RING_1 = "sAttrib_Ring_1";
		public static final String S_ATTRIB_ACTION_1 = "sAttrib_Action_1";
		public static final String S_ATTRIB_HIDE_1 = "sAttrib_Hide_1";
		public static final String S_ATTRIB_INS_1 = "sAttrib_Ins_1";
		public static final String S_ATTRIB_BOARD_1 = "sAttrib_Board_1";
		public static final String S_ATTRIB_NOTRANSFER_1 = "sAttrib_NoTransfer_1";
		public static final String S_ATTRIB_NOCOPY_1 = "sAttrib_NoCopy_1";
		public static final String S_ATTRIB_PERMANENT_1 = "sAttrib_Permanent_1";
		public static final String S_ATTRIB_ALARM_1 = "sAttrib_Alarm_1";
		public static final String S_ATTRIBRESERVED_1 = "sAttribReserved_1";

		/**
		 * Every column but _id is INTEGER with no DEFAULT, so a column left out of an insert is
		 * stored as NULL; IF NOT EXISTS lets the statement run on each open without error once the
		 * table exists.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ L_MESSAGE_CODE + " INTEGER,"
				+ L_SENDER_CODE + " INTEGER,"
				+ L_RECEIVER_CODE + " INTEGER,"
				+ I_MESSAGETYPE_12 + " INTEGER,"
				+ I_SESSION_8 + " INTEGER,"
				+ I_PACKAGE_7 + " INTEGER,"
				+ I_MEDIA_5 + " INTEGER,"

				+ S_TAG + " INTEGER,"
				+ S_TAGSHOW8_1 + " INTEGER,"
				+ S_TAGSYSTEMTXT_1 + " INTEGER,"
				+ S_TAGTHUMB_1 + " INTEGER,"
				+ S_TAGSUBITTXT_1 + " INTEGER,"
				+ S_TAGRELATEDCODE_1 + " INTEGER,"
				+ S_TAGPRODUCTCODE_1 + " INTEGER,"
				+ S_TAGPRIVATECODE_1 + " INTEGER,"
				+ S_TAGCROWD_1 + " INTEGER,"
				+ S_TAGGROUP_1 + " INTEGER,"
				+ S_TAGACTION_1 + " INTEGER,"
				+ S_TAGMEDIA_2 + " INTEGER,"
				+ S_TAGRAW_2 + " INTEGER,"
				+ S_TAGPAPER_1 + " INTEGER,"
				+ S_TAGTRANSFER_1 + " INTEGER,"
				
				+ S_ATTRIB + " INTEGER,"
				+ S_ATTRIBCLASS_6 + " INTEGER,"
				+ S_ATTRIB_RING_1 + " INTEGER,"
				+ S_ATTRIB_ACTION_1 + " INTEGER,"
				+ S_ATTRIB_HIDE_1 + " INTEGER,"
				+ S_ATTRIB_INS_1 + " INTEGER,"
				+ S_ATTRIB_BOARD_1 + " INTEGER,"
				+ S_ATTRIB_NOTRANSFER_1 + " INTEGER,"
				+ S_ATTRIB_NOCOPY_1 + " INTEGER," 
				+ S_ATTRIB_PERMANENT_1 + " INTEGER,"
				+ S_ATTRIB_ALARM_1 + " INTEGER,"
				+ S_ATTRIBRESERVED_1 + " INTEGER"
				+ ");";
		
		/**
		 * Running this followed by CREATE_TABLE recreates the table empty with the current
		 * columns; SQL keywords are case-insensitive, so the lowercase spelling behaves the same.
		 */
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;
		/**
		 * Parsed once at class initialisation and shared by every caller.
		 */
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	}

	/**
	 * RecordMsgLink's lMessageCode column has the same name as in RecordMessage and RecordAck, but
	 * no foreign key or index links the tables, so keeping their rows consistent is left to the
	 * code that writes them.
	 */
	public static final class RecordMsgLink implements BaseColumns {

		public static final String TABLE_NAME = "RecordMsgLink";

		public static final String L_MESSAGE_CODE = "lMessageCode";
		public static final String I_MEDIA_LEN_30 = "iMediaLen_30";
		public static final String I_MEDIA_2 = "iMedia_2";
		public static final String I_RAW_LEN_30 = "iRawLen_30";
		public static final String I_RAW_2 = "iRaw_2";
		public static final String I_MESSAGE_INDEX = "iMessageIndex";
		public static final String I_MESSAGE_CLASS = "iMessageClass";
		public static final String I_START = "iStart";
		public static final String I_SESSION = "iSession";
		public static final String B_STORAGE = "bStorage";
		public static final String I_CAST = "iCast";

		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ L_MESSAGE_CODE + " INTEGER,"
				+ I_MEDIA_LEN_30 + " INTEGER,"
				+ I_MEDIA_2 + " INTEGER,"
				+ I_RAW_LEN_30 + " INTEGER,"
				+ I_RAW_2 + " INTEGER,"
				+ I_MESSAGE_INDEX + " INTEGER,"
				+ I_MESSAGE_CLASS + " INTEGER,"
				+ I_START + " INTEGER,"
				+ I_SESSION + " INTEGER,"
				+ B_STORAGE + " INTEGER,"
				+ I_CAST + " INTEGER"
				+ ");";
		
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	}
	
	public static final class RecordAck implements BaseColumns {

		public static final String TABLE_NAME = "RecordAck";

		public static final String L_MESSAGE_CODE = "lMessageCode";
		public static final String L_CODE = "lCode";
		public static final String I_MESSAGE_INX_20 = "iMessageInx_20";
		public static final String I_MESSAGE_CLASS_6 = "iMessageClass_6";
		public static final String I_MESSAGE_TIME_6 = "iMessageTime_6";
		public static final String I_FLAG = "iFlag";
		/**
		 * The constant is named I_OWNERCODE, yet the column it names is "lOwnerCode"; SQL and
		 * ContentValues see only the string.
		 */
		public static final String I_OWNERCODE = "lOwnerCode";
		public static final String I_COMPLETED = "iCompleted";
		public static final String I_LOGINFLAG = "iLoginFlag";
		/**
		 * Declared DATE, which SQLite maps to NUMERIC affinity rather than to a date type:
		 * numeric-looking text is converted to a number and other text is stored as given.
		 */
		public static final String TIME = "time";
		public static final String I_CTRL= "iCtrl";
		public static final String ACKTIME = "lAckTime";
		
		/**
		 * When an insert omits them, iCompleted becomes -9, and iLoginFlag, iCtrl and lAckTime
		 * become 0; e.g. inserting only lMessageCode and lCode yields iCompleted -9, those three
		 * at 0, and NULL in the columns that have no default.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ L_MESSAGE_CODE + " INTEGER,"
				+ L_CODE + " INTEGER,"
				+ I_MESSAGE_INX_20 + " INTEGER,"
				+ I_MESSAGE_CLASS_6 + " INTEGER,"
				+ I_MESSAGE_TIME_6 + " INTEGER,"
				+ I_FLAG + " INTEGER,"
				+ I_OWNERCODE + " INTEGER,"
				+ I_COMPLETED + " INTEGER DEFAULT -9, "
				+ I_LOGINFLAG + " INTEGER DEFAULT 0, "
				+ TIME
				+ " DATE DEFAULT '', "
				+ I_CTRL + " INTEGER DEFAULT 0, "
				+ ACKTIME + " INTEGER DEFAULT 0"
				+ ");";
		
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	}


}
