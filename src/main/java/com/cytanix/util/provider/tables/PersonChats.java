/*
 * Holds the strings that name the PersonChat SQLite table and its content URI, so that code which
 * creates, drops, queries or resolves the table uses one spelling. CREATE_TABLE defines the schema
 * and DROP_TABLE removes it. The other String constants are the column names used in that schema,
 * so a column renamed in one place must be renamed in the other.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class PersonChats {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.PersonChats";
	/**
	 * Ends in a slash, so appending a table name such as TABLE_NAME gives a full table URI.
	 */
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	/**
	 * BaseColumns supplies _ID, which matches the _id AUTOINCREMENT primary key in CREATE_TABLE
	 * and is the column CursorAdapter requires.
	 */
	public static final class PersonChat implements BaseColumns {
	    public static final String ACK_CLASS = "ackClass";
	    public static final String ACK_INDEX = "ackIndex";
	    public static final String ANSWER = "answer";
	    public static final String BACTION = "bAction";
	    public static final String BTABLE = "bTable";
	    public static final String CARDSTATE = "cardState";
	    /**
	     * Spelled out rather than built from URI_FORMAT and TABLE_NAME, so it equals URI_FORMAT +
	     * TABLE_NAME only while both stay unchanged. A change to either must be copied here and
	     * into CONTENT_URI_STRING.
	     */
	    public static final Uri CONTENT_URI = Uri.parse("content://com.cytanix.util.provider.tables.PersonChats/PersonChat");
	    public static final String CONTENT_URI_STRING = "content://com.cytanix.util.provider.tables.PersonChats/PersonChat";
	    public static final String CONTENT = "content";
	    /**
	     * IF NOT EXISTS makes this a no-op on a database that already has the table. Columns added
	     * to this string therefore never reach an existing table unless it is altered, or dropped
	     * with DROP_TABLE and created again, which loses its rows. messageCode is UNIQUE, so a
	     * plain insert of a second row with the same messageCode is rejected. SQLite does not
	     * enforce VARCHAR lengths, so (1024) neither truncates nor rejects longer text. Columns
	     * without a DEFAULT, the BLOB ones among them, read as NULL when an insert leaves them
	     * out.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS PersonChat (_id INTEGER PRIMARY KEY AUTOINCREMENT,messageCode INTEGER UNIQUE,senderCode INTEGER DEFAULT 0,session INTEGER DEFAULT 0,_group INTEGER DEFAULT 0,title VARCHAR(512) DEFAULT '',content VARCHAR(1024) DEFAULT '',date DATE DEFAULT '',type INTEGER DEFAULT 0,isSend INTEGER DEFAULT 0,state INTEGER DEFAULT -9,duration INTEGER DEFAULT 0,longitude INTEGER DEFAULT 0,latitude INTEGER DEFAULT 0,size INTEGER DEFAULT 0,msgProgress INTEGER DEFAULT 0,description VARCHAR(1024) DEFAULT '',dealtLen INTEGER DEFAULT 0,isRaw INTEGER DEFAULT 0,isAck INTEGER DEFAULT 0,reserve INTEGER DEFAULT 0,reserve2 VARCHAR(1024) DEFAULT '' ,ackClass INTEGER DEFAULT 0,ackIndex INTEGER DEFAULT 0,tagBoss INTEGER DEFAULT 0 ,entityCode INTEGER DEFAULT 0 , level INTEGER DEFAULT -1,iTime INTEGER DEFAULT 0,iWeight INTEGER DEFAULT 0,lLink INTEGER DEFAULT 0 ,lRobCode INTEGER DEFAULT 0 ,iMoney INTEGER DEFAULT 0 ,linkName VARCHAR DEFAULT '',robName VARCHAR DEFAULT '',bAction INTEGER DEFAULT 0,bTable INTEGER DEFAULT 0,sDesc INTEGER DEFAULT 0,strGoal VARCHAR DEFAULT '',answer INTEGER DEFAULT -1 ,strAnswer VARCHAR DEFAULT '',strAddr VARCHAR DEFAULT '',strDesc VARCHAR(1024) DEFAULT '' ,scale INTEGER  DEFAULT -1 ,surplus_fish INTEGER  DEFAULT -1 ,uncollected_fish INTEGER  DEFAULT -1 ,playerCode1 INTEGER DEFAULT 0, playerCode2 INTEGER DEFAULT 0, playerCode3 INTEGER DEFAULT 0, playerCode4 INTEGER DEFAULT 0, playerName BLOB, total BLOB, cardState BLOB, result BLOB, myCards BLOB ,gameState INTEGER DEFAULT 0, entityName VARCHAR DEFAULT '',entityNewsUrl VARCHAR DEFAULT '',entityProductUrl VARCHAR DEFAULT '',entityRecruitmentUrl VARCHAR DEFAULT '',entitySalesUrl VARCHAR DEFAULT '',entityType INTEGER  DEFAULT 0 ,playerCode1Name VARCHAR  DEFAULT '',playerCode2Name VARCHAR  DEFAULT '',playerCode3Name VARCHAR  DEFAULT '',playerCode4Name VARCHAR  DEFAULT '' );";
	    /**
	     * The date column is declared DATE, which SQLite gives NUMERIC affinity. Its default '' is
	     * still kept as text, so a row inserted without a date holds an empty string rather than a
	     * number.
	     */
	    public static final String DATE = "date";
	    public static final String DEALT_LEN = "dealtLen";
	    public static final String DESCRIPTION = "description";
	    public static final String DROP_TABLE = "drop table if exists PersonChat";
	    public static final String DURATION = "duration";
	    public static final String ENTITYCODE = "entityCode";
	    public static final String ENTITYNAME = "entityName";
	    public static final String ENTITY_NEWS_URL = "entityNewsUrl";
	    public static final String ENTITY_PRODUCT_URL = "entityProductUrl";
	    public static final String ENTITY_RECRUITMENT_URL = "entityRecruitmentUrl";
	    public static final String ENTITY_SALES_URL = "entitySalesUrl";
	    public static final String ENTITY_TYPE = "entityType";
	    public static final String GAMESTATE = "gameState";
	    /**
	     * The stored column is "_group"; group is an SQL keyword, so selections and sort orders
	     * must use this constant rather than the bare word.
	     */
	    public static final String GROUP = "_group";
	    public static final String IMONEY = "iMoney";
	    public static final String IS_ACK = "isAck";
	    public static final String IS_RAW = "isRaw";
	    public static final String IS_SEND = "isSend";
	    public static final String ITIME = "iTime";
	    public static final String IWEIGHT = "iWeight";
	    public static final String LATITUDE = "latitude";
	    public static final String LEVEL = "level";
	    public static final String LINKNAME = "linkName";
	    public static final String LLINK = "lLink";
	    public static final String LONGITUDE = "longitude";
	    public static final String LROBCODE = "lRobCode";
	    public static final String MESSAGE_CODE = "messageCode";
	    public static final String MSG_PROGRESS = "msgProgress";
	    public static final String MYCARDS = "myCards";
	    public static final String PLAYERCODE1 = "playerCode1";
	    public static final String PLAYERCODE1NAME = "playerCode1Name";
	    public static final String PLAYERCODE2 = "playerCode2";
	    public static final String PLAYERCODE2NAME = "playerCode2Name";
	    public static final String PLAYERCODE3 = "playerCode3";
	    public static final String PLAYERCODE3NAME = "playerCode3Name";
	    public static final String PLAYERCODE4 = "playerCode4";
	    public static final String PLAYERCODE4NAME = "playerCode4Name";
	    public static final String PLAYERNAME = "playerName";
	    public static final String RESERVE = "reserve";
	    public static final String RESERVE2 = "reserve2";
	    public static final String RESULT = "result";
	    public static final String ROBNAME = "robName";
	    public static final String SCALE = "scale";
	    public static final String SDESC = "sDesc";
	    public static final String SENDER_CODE = "senderCode";
	    public static final String SESSION = "session";
	    public static final String SIZE = "size";
	    /**
	     * A row inserted without a state reads back -9. Rows without level, answer, scale,
	     * surplus_fish or uncollected_fish read back -1. Most other INTEGER columns default to 0,
	     * so a test for 0 misses unset values in these columns.
	     */
	    public static final String STATE = "state";
	    public static final String STRADDR = "strAddr";
	    public static final String STRANSWER = "strAnswer";
	    public static final String STRDESC = "strDesc";
	    public static final String STRGOAL = "strGoal";
	    public static final String SURPLUS_FISH = "surplus_fish";
	    public static final String TABLE_NAME = "PersonChat";
	    public static final String TAGBOSS = "tagBoss";
	    public static final String TITLE = "title";
	    public static final String TOTAL = "total";
	    public static final String TYPE = "type";
	    public static final String UNCOLLECTED_FISH = "uncollected_fish";
	}
}
