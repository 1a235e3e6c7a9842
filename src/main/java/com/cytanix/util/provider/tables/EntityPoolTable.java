/*
 * Defines the content URI, the SQLite create and drop statements and a messageCode index for one
 * chat-message table, EntityPoolChat. Each row holds a message plus many optional fields, among
 * them payment amount and link codes, up to four player codes and names, byte blobs and entity
 * link URLs. The column-name constants are used both in the CREATE_SQL column list and as the
 * names callers use for reads and writes, so renaming a constant renames the column. CREATE_TABLE
 * puts the table name in front of CREATE_SQL, and CREATE_INDEX_MSGCODE must run after it, because
 * the index needs the table to exist.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Holds only constants. Its AUTHORITY and URI_FORMAT form the prefix of the nested table's URIs.
 */
public class EntityPoolTable {
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.EntityPoolTable";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	/**
	 * _ID comes from BaseColumns, and CREATE_SQL spells the same "_id" literally as the
	 * autoincrementing primary key.
	 */
	public static final class EntityPoolChat implements BaseColumns {

	    // 数据库表名
	    public static final String TABLE_NAME = "EntityPoolChat";
	    /**
	     * The index name is used only by CREATE_INDEX_MSGCODE, which has IF NOT EXISTS, so it must
	     * stay the same for that statement to recognise an index it already built.
	     */
	    public static final String INDEX_MSGCODE = "idx_msgcode";

	    /**
	     * Declared UNIQUE in CREATE_SQL. A second insert with the same messageCode fails with a
	     * constraint conflict unless the insert asks SQLite to replace or ignore.
	     */
	    public static final String MESSAGE_CODE = "messageCode";
	    public static final String SENDER_CODE = "senderCode";
	    public static final String SESSION = "session";
	    /**
	     * The stored name "_group" avoids GROUP, an SQL keyword that would break the CREATE
	     * statement and queries if used unquoted as a column name.
	     */
	    public static final String GROUP = "_group";
	    public static final String TITLE = "title";
	    public static final String NAME = "name";
	    public static final String CONTENT = "content";
	    public static final String DATE = "date";
	    public static final String TYPE = "type";
	    public static final String IS_SEND = "isSend";
	    /**
	     * Defaults to -9 when an insert leaves it out, unlike most integer columns here, which
	     * default to 0.
	     */
	    public static final String STATE = "state";
	    public static final String DURATION = "duration";
	    public static final String LONGITUDE = "longitude";
	    public static final String LATITUDE = "latitude";
	    public static final String SIZE = "size";
	    public static final String MSG_PROGRESS = "msgProgress";
	    public static final String DESCRIPTION = "description";
	    public static final String PRIVATE_RECV_CODE = "privateRecvCode";
	    public static final String IS_RAW = "isRaw";
	    public static final String DEALT_LEN = "dealtLen";
	    public static final String IS_ACK = "isAck";
	    public static final String IS_ROOM_FREE = "isRoomFree";
	    public static final String ACK_CLASS = "ackClass";
	    public static final String ACK_INDEX = "ackIndex";
	    public static final String LEVEL = "level";
	    public static final String ITIME = "iTime";
	    /**
	     * Has no default, so it reads as NULL unless written.
	     */
	    public static final String IWEIGHT = "iWeight";
	    public static final String LLINK = "lLink";// 付款系统设备码
	    public static final String LROBCODE = "lRobCode";// 抢款型ID
	    public static final String IMONEY = "iMoney";// 金额
	    public static final String LINKNAME = "linkName";// 共同
	    public static final String ROBNAME = "robName";// 字段
	    public static final String BACTION = "bAction";
	    public static final String BTABLE = "bTable";
	    public static final String SDESC = "sDesc";
	    public static final String STRGOAL = "strGoal";
	    /**
	     * Defaults to -1, as do level, scale, surplus_fish and uncollected_fish.
	     */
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
	    /**
	     * playerName, total, cardState, result and myCards are BLOB columns, so they are written
	     * and read as byte arrays rather than text or numbers.
	     */
	    public static final String PLAYERNAME = "playerName";
	    public static final String TOTAL = "total";
	    public static final String CARDSTATE = "cardState";
	    public static final String RESULT = "result";
	    public static final String MYCARDS = "myCards";
	    public static final String GAMESTATE = "gameState";

	    /**
	     * Declared before ENTITYCODE, but CREATE_SQL puts entityCode first. The order of columns
	     * in the table follows CREATE_SQL, which matters to any code that reads a SELECT * cursor
	     * by position.
	     */
	    public static final String ENTITYNAME = "entityName";

	    public static final String ENTITYCODE = "entityCode";
	    public static final String PLAYERCODE1NAME = "playerCode1Name";
	    public static final String PLAYERCODE2NAME = "playerCode2Name";
	    public static final String PLAYERCODE3NAME = "playerCode3Name";
	    public static final String PLAYERCODE4NAME = "playerCode4Name";
	    // 企业相关链接与类型
	    public static final String ENTITY_NEWS_URL = "entityNewsUrl"; //该企业动态URL
	    public static final String ENTITY_PRODUCT_URL = "entityProductUrl";	//该企业产品URL
	    public static final String ENTITY_RECRUITMENT_URL = "entityRecruitmentUrl"; //该企业招聘URL
	    public static final String ENTITY_SALES_URL = "entitySalesUrl"; //该企业促销URL
	    public static final String ENTITY_TYPE = "entityType";	//该企业类型
	    // 访问此表的uri
	    public static final Uri CONTENT_URI = Uri.parse(EntityPoolTable.URI_FORMAT
	            + TABLE_NAME);
	    public static final String CONTENT_URI_STRING = EntityPoolTable.URI_FORMAT
	            + TABLE_NAME;

	    /**
	     * Not a full statement: it starts with " (" and makes sense only after a table name, as
	     * CREATE_TABLE uses it. A column with a DEFAULT gets that value when an insert leaves it
	     * out, and the rest get NULL. SQLite treats VARCHAR(n) as text affinity and does not
	     * enforce the length.
	     */
	    private static final String CREATE_SQL = " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
	            + MESSAGE_CODE
	            + " INTEGER UNIQUE,"
	            + SENDER_CODE
	            + " INTEGER,"
	            + SESSION
	            + " INTEGER,"
	            + GROUP
	            + " INTEGER,"
	            + TITLE
	            + " VARCHAR(512),"
	            + NAME
	            + " VARCHAR(512),"
	            + CONTENT
	            + " VARCHAR(1024),"
	            + DATE
	            + " DATE,"
	            + TYPE
	            + " INTEGER,"
	            + IS_SEND
	            + " INTEGER,"
	            + STATE
	            + " INTEGER DEFAULT -9,"
	            + DURATION
	            + " INTEGER DEFAULT 0,"
	            + LONGITUDE
	            + " INTEGER DEFAULT 0,"
	            + LATITUDE
	            + " INTEGER DEFAULT 0,"
	            + SIZE
	            + " INTEGER DEFAULT 0,"
	            + MSG_PROGRESS
	            + " INTEGER DEFAULT 0,"
	            + DESCRIPTION
	            + " VARCHAR(1024) DEFAULT '',"
	            + PRIVATE_RECV_CODE
	            + " INTEGER DEFAULT 0,"
	            + DEALT_LEN
	            + " INTEGER DEFAULT 0,"
	            + IS_RAW
	            + " INTEGER DEFAULT 0,"
	            + IS_ACK
	            + " INTEGER DEFAULT 0,"
	            + IS_ROOM_FREE
	            + " INTEGER DEFAULT 0,"
	            + ACK_CLASS
	            + " INTEGER DEFAULT 0,"
	            + ACK_INDEX
	            + " INTEGER DEFAULT 0,"
	            + LEVEL
	            + " INTEGER DEFAULT -1,"
	            + ITIME
	            + " INTEGER DEFAULT 0,"
	            + IWEIGHT
	            + " INTEGER ,"
	            + LLINK
	            + " INTEGER DEFAULT 0 ,"
	            + LROBCODE
	            + " INTEGER DEFAULT 0 ,"
	            +

	            IMONEY + " INTEGER DEFAULT 0 ," + LINKNAME
	            + " VARCHAR DEFAULT '',"
	            + ROBNAME
	            + " VARCHAR DEFAULT '',"
	            + BACTION
	            + " INTEGER ,"
	            + BTABLE
	            + " INTEGER ,"
	            + SDESC
	            + " INTEGER ,"
	            + STRGOAL
	            + " VARCHAR ,"
	            + ANSWER
	            + " INTEGER DEFAULT -1 ,"
	            + STRANSWER
	            + " VARCHAR DEFAULT '',"
	            + STRADDR
	            + " VARCHAR DEFAULT '',"
	            + STRDESC
	            + " VARCHAR(1024) DEFAULT '' ,"
	            + RESERVE
	            + " INTEGER DEFAULT 0, "
	            + RESERVE2
	            + " VARCHAR(1024) DEFAULT '',"
	            + SCALE
	            + " INTEGER  DEFAULT -1 ,"
	            + SURPLUS_FISH
	            + " INTEGER  DEFAULT -1 ,"
	            + UNCOLLECTED_FISH
	            + " INTEGER  DEFAULT -1 ,"
	            + PLAYERCODE1
	            + " INTEGER DEFAULT 0, "
	            + PLAYERCODE2
	            + " INTEGER DEFAULT 0, "
	            + PLAYERCODE3
	            + " INTEGER DEFAULT 0, "
	            + PLAYERCODE4
	            + " INTEGER DEFAULT 0, "
	            + PLAYERNAME + " BLOB, "
	            + TOTAL + " BLOB, "
	            + CARDSTATE + " BLOB, "
	            + RESULT + " BLOB, "
	            + MYCARDS + " BLOB ,"
	            + GAMESTATE
	            + " INTEGER DEFAULT 0, "
	            + ENTITYCODE
	            + " INTEGER  DEFAULT 0, "
	            + ENTITYNAME
	            + " VARCHAR ,"
	            + ENTITY_NEWS_URL
	            + " VARCHAR ,"
	            + ENTITY_PRODUCT_URL
	            + " VARCHAR ,"
	            + ENTITY_RECRUITMENT_URL
	            + " VARCHAR ,"
	            + ENTITY_SALES_URL
	            + " VARCHAR ,"
	            + ENTITY_TYPE
	            + " INTEGER  DEFAULT 0 ,"
	            + PLAYERCODE1NAME
	            + " VARCHAR  DEFAULT '',"
	            + PLAYERCODE2NAME
	            + " VARCHAR  DEFAULT '',"
	            + PLAYERCODE3NAME
	            + " VARCHAR  DEFAULT '',"
	            + PLAYERCODE4NAME
	            + " VARCHAR  DEFAULT '' "
	            + ");";

	    /**
	     * IF NOT EXISTS skips a table that is already there, so adding a column to CREATE_SQL does
	     * not change an existing database. That needs ALTER TABLE, or DROP_TABLE followed by this
	     * statement.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
	            + TABLE_NAME + CREATE_SQL;

	    public static final String DROP_TABLE = "drop table if exists "
	            + TABLE_NAME;

	    /**
	     * Gives the index the name in INDEX_MSGCODE. IF NOT EXISTS lets it run again without
	     * error.
	     */
	    public static final String CREATE_INDEX_MSGCODE = "CREATE INDEX IF NOT EXISTS "
	            + INDEX_MSGCODE
	            + " ON "
	            + TABLE_NAME
	            + "(" + MESSAGE_CODE + ")";
	}
}
