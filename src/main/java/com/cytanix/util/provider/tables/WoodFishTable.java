/*
 * Declares the SQLite schema and content URIs for three tables under an authority of their own,
 * separate from the Transmit tables. Each nested class pairs column-name constants with create and
 * drop statements and a URI made of the authority plus the table name. The first two tables write
 * their CREATE statements as literal text, so those constants and the DDL must be kept matching by
 * hand. The chat table builds its DDL from its constants and adds a separate index statement,
 * which can only run after the table exists.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class WoodFishTable {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.WoodFishTable";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
	
	public static final class WoodFishBuddha implements BaseColumns {

		public static final String TABLE_NAME = "WoodFishBuddha";
		public static final String LASTTIME = "iLastTime";
		public static final String LEFT = "iLeft";
		public static final String FISH = "iFish";
		public static final String SELF = "bSelf";
		public static final String TEACHER = "bTeacher";
		public static final String TIME = "bTime";
		public static final String BCLASS = "bClass";
		public static final String PLAYERCODE = "lPlayerCode";
		public static final String WOOD = "wood";
		
		/**
		 * Column names here are written literally rather than taken from the constants above, so
		 * renaming a constant without editing this string leaves code that uses the constant
		 * pointing at a column the table does not have.
		 */
		private static final String CREATE_SQL = " (_id INTEGER PRIMARY KEY AUTOINCREMENT, iLastTime INTEGER, iLeft INTEGER, iFish INTEGER, bSelf INTEGER, bTeacher INTEGER,"
				+ " bTime INTEGER, bClass INTEGER, lPlayerCode INTEGER, wood INTEGER );";
		
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + CREATE_SQL;
		
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	}

	public static final class WoodFishBuddhaList implements BaseColumns {

		public static final String TABLE_NAME = "WoodFishBuddhaList";
		public static final String INDEXCODE = "iIndexCode";
		public static final String LASTTIME = "iLastTime";
		public static final String TYPE = "iType";
		public static final String PICTURECODE = "iPictureCode";
		public static final String NAME = "strName";
		public static final String STRTHUMB = "strThumb";
		
		/**
		 * iIndexCode is UNIQUE, so inserting a second row with an existing iIndexCode fails with a
		 * constraint error under the default conflict handling; to refresh an entry, callers must
		 * update it or insert with a REPLACE conflict algorithm.
		 */
		private static final String CREATE_SQL = " (_id INTEGER PRIMARY KEY AUTOINCREMENT, iIndexCode INTEGER UNIQUE, iType INTEGER, strName VARCHAR, iPictureCode INTEGER, strThumb VARCHAR, iLastTime INTEGER);";
				
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + CREATE_SQL;
		
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	}
	
	/**
	 * Unlike the two tables above, this one concatenates its DDL from the constants below, so each
	 * column's name is defined in one place.
	 */
	public static final class WoodFishChat implements BaseColumns{
		public static final String TABLE_NAME = "WoodFishChat";
		public static final String MESSAGE_CODE = "messageCode";
		public static final String SENDER_CODE = "senderCode";
		public static final String SESSION = "session";
		/**
		 * GROUP is an SQL keyword, whereas "_group" can appear unquoted in selections, orderings
		 * and ContentValues keys.
		 */
		public static final String GROUP = "_group";
		
		public static final String TITLE = "title";
		public static final String NAME = "name";
		public static final String CONTENT = "content";
		public static final String DATE = "date";
		
		public static final String TYPE = "type";
		public static final String IS_SEND = "isSend";
		public static final String STATE = "state";
		public static final String DURATION = "duration";

		public static final String LONGITUDE = "longitude";
		public static final String LATITUDE = "latitude";
		public static final String SIZE = "size";
		public static final String MSG_PROGRESS = "msgProgress";
		public static final String DESCRIPTION = "description";
		public static final String PRIVATE_RECV_CODE = "privateRecvCode";
		public static final String DEALT_LEN = "dealtLen";
		public static final String IS_RAW = "isRaw";
		public static final String IS_ACK = "isAck";
		public static final String IS_ROOM_FREE = "isRoomFree";
		public static final String ACK_CLASS = "ackClass";
		public static final String ACK_INDEX = "ackIndex";
		public static final String LEVEL = "level";
		public static final String ITIME = "iTime";
		public static final String IWEIGHT = "iWeight";
		public static final String LLINK = "lLink";
		public static final String LROBCODE = "lRobCode";
		public static final String IMONEY = "iMoney";
		public static final String LINKNAME = "linkName";
		public static final String ROBNAME = "robName";
		public static final String BACTION = "bAction";
		public static final String BTABLE = "bTable";
		public static final String SDESC = "sDesc";
		public static final String STRGOAL = "strGoal";
		public static final String ANSWER = "answer";
		public static final String STRANSWER = "strAnswer";
		public static final String STRADDR = "strAddr";
		public static final String STRDESC = "strDesc";
		public static final String RESERVE = "reserve";
		public static final String RESERVE2 = "reserve2";
		
		public static final String SCALE = "scale";
		public static final String SURPLUS_FISH = "surplus_fish";
		public static final String UNCOLLECTED_FISH = "uncollected_fish";
		public static final String PLAYERCODE1 = "playerCode1";
		public static final String PLAYERCODE2 = "playerCode2";
		public static final String PLAYERCODE3 = "playerCode3";
		public static final String PLAYERCODE4 = "playerCode4";
		public static final String PLAYERCODE1NAME = "playerCode1Name";
		public static final String PLAYERCODE2NAME = "playerCode2Name";
		public static final String PLAYERCODE3NAME = "playerCode3Name";
		public static final String PLAYERCODE4NAME = "playerCode4Name";
		public static final String PLAYERNAME = "playerName";
		public static final String TOTAL = "total";
		public static final String CARDSTATE = "cardState";
		public static final String RESULT = "result";
		public static final String MYCARDS = "myCards";
		public static final String GAMESTATE = "gameState";
		public static final String ENTITYCODE = "entityCode";
		public static final String ENTITYNAME = "entityName";
		public static final String ENTITY_NEWS_URL = "entityNewsUrl";
		public static final String ENTITY_PRODUCT_URL= "entityProductUrl";
		public static final String ENTITY_RECRUITMENT_URL = "entityRecruitmentUrl";
		public static final String ENTITY_SALES_URL = "entitySalesUrl";
		public static final String ENTITY_TYPE = "entityType";

		/**
		 * Index names share the database's schema namespace with table names, so this must not
		 * match any table or other index.
		 */
		public static final String INDEX_MSGCODE = "idx_msgcode";

		/**
		 * SQLite ignores the lengths in VARCHAR(512) and VARCHAR(1024), so longer text is stored
		 * whole rather than truncated or rejected. Columns without a DEFAULT, among them
		 * senderCode, title, iWeight, bAction, bTable, sDesc, strGoal and the entity name and URL
		 * columns, hold NULL when an insert omits them. state defaults to -9; level, answer,
		 * scale, surplus_fish and uncollected_fish default to -1; most other numeric columns
		 * default to 0, and several text columns default to an empty string.
		 */
		private static final String CREATE_SQL = " ("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ MESSAGE_CODE + " INTEGER UNIQUE,"
				+ SENDER_CODE + " INTEGER,"
				+ SESSION + " INTEGER,"
				+ GROUP + " INTEGER,"
				+ TITLE + " VARCHAR(512),"
				+ NAME + " VARCHAR(512),"
				+ CONTENT + " VARCHAR(1024),"
				+ DATE + " DATE,"
				+ TYPE + " INTEGER,"
				+ IS_SEND + " INTEGER,"
				+ STATE + " INTEGER DEFAULT -9,"
				+ DURATION + " INTEGER DEFAULT 0,"
				+ LONGITUDE + " INTEGER DEFAULT 0,"
				+ LATITUDE + " INTEGER DEFAULT 0,"
				+ SIZE + " INTEGER DEFAULT 0,"
				+ MSG_PROGRESS + " INTEGER DEFAULT 0,"
				+ DESCRIPTION + " VARCHAR(1024) DEFAULT '',"
				+ PRIVATE_RECV_CODE + " INTEGER DEFAULT 0,"
				+ DEALT_LEN + " INTEGER DEFAULT 0,"
				+ IS_RAW + " INTEGER DEFAULT 0,"
				+ IS_ACK + " INTEGER DEFAULT 0,"
				+ IS_ROOM_FREE + " INTEGER DEFAULT 0,"
				+ ACK_CLASS + " INTEGER DEFAULT 0,"
				+ ACK_INDEX + " INTEGER DEFAULT 0,"
				+ LEVEL + " INTEGER DEFAULT -1,"
				+ ITIME + " INTEGER DEFAULT 0,"
				+ IWEIGHT + " INTEGER ,"
				+ LLINK + " INTEGER DEFAULT 0 ,"
				+ LROBCODE + " INTEGER DEFAULT 0 ,"
				+ IMONEY + " INTEGER DEFAULT 0 ,"
				+ LINKNAME + " VARCHAR DEFAULT '',"
				+ ROBNAME + " VARCHAR DEFAULT '',"
				+ BACTION + " INTEGER ,"
				+ BTABLE + " INTEGER ,"
				+ SDESC + " INTEGER ,"
				+ STRGOAL + " VARCHAR ,"
				+ ANSWER + " INTEGER DEFAULT -1 ,"
				+ STRANSWER + " VARCHAR DEFAULT '',"
				+ STRADDR + " VARCHAR DEFAULT '',"
				+ STRDESC + " VARCHAR(1024) DEFAULT '' ,"
				+ RESERVE + " INTEGER DEFAULT 0, "
				+ RESERVE2 + " VARCHAR(1024) DEFAULT '',"
				+ SCALE + " INTEGER  DEFAULT -1 ,"
				+ SURPLUS_FISH + " INTEGER  DEFAULT -1 ,"
				+ UNCOLLECTED_FISH + " INTEGER  DEFAULT -1 ,"
				+ PLAYERCODE1 + " INTEGER DEFAULT 0, "
				+ PLAYERCODE2 + " INTEGER DEFAULT 0, "
				+ PLAYERCODE3 + " INTEGER DEFAULT 0, "
				+ PLAYERCODE4 + " INTEGER DEFAULT 0, "
				+ PLAYERNAME + " BLOB, "
				+ TOTAL + " BLOB, "
				+ CARDSTATE + " BLOB, "
				+ RESULT + " BLOB, "
				+ MYCARDS + " BLOB ,"
				+ GAMESTATE + " INTEGER DEFAULT 0, "
				+ ENTITYCODE + " INTEGER  DEFAULT 0, "
				+ ENTITYNAME + " VARCHAR ,"
				+ ENTITY_NEWS_URL + " VARCHAR ,"
				+ ENTITY_PRODUCT_URL + " VARCHAR ,"
				+ ENTITY_RECRUITMENT_URL + " VARCHAR ,"
				+ ENTITY_SALES_URL + " VARCHAR ,"
				+ ENTITY_TYPE + " INTEGER  DEFAULT 0 ,"
				+ PLAYERCODE1NAME + " VARCHAR  DEFAULT '',"
				+ PLAYERCODE2NAME + " VARCHAR  DEFAULT '',"
				+ PLAYERCODE3NAME + " VARCHAR  DEFAULT '',"
				+ PLAYERCODE4NAME + " VARCHAR  DEFAULT ''"
				+ " );";

		/**
		 * The playerCode1Name to playerCode4Name columns come last in the table even though their
		 * constants are declared earlier, so SELECT * returns columns in the DDL's order, not the
		 * constants'. The BLOB columns get no type conversion and store whatever value, text or
		 * bytes, is bound.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + CREATE_SQL;

		/**
		 * IF NOT EXISTS lets this run on every open, but only after CREATE_TABLE, since creating
		 * an index on a table that does not exist fails.
		 */
		public static final String CREATE_INDEX_MSGCODE =
				"CREATE INDEX IF NOT EXISTS " + INDEX_MSGCODE + " ON " + TABLE_NAME + "("+MESSAGE_CODE+")";

		/**
		 * Dropping the table also removes idx_msgcode, because SQLite drops a table's indexes
		 * along with it.
		 */
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

		public static final String CONTENT_URI_STRING = URI_FORMAT + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	}
	
}
