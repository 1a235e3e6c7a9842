/*
 * Holds the schema constants for a group of SQLite tables that are served through one content
 * provider authority. Each nested class stands for one table and gives its name, a content Uri
 * built from AUTHORITY plus that name, its column name strings, and CREATE and DROP statements
 * built from those same strings. Callers run CREATE_TABLE to build a table and DROP_TABLE to
 * remove it. The SQL and the queries both reuse the column constants, so changing a constant's
 * value renames the column in the schema and in every query that uses the constant. The only
 * mutable state is the pair of instance fields on WorkChat; everything else is static and final.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class WorkChats {

	public final static String AUTHORITY = "com.cytanix.util.provider.tables.WorkChats";
	/**
	 * Ends in a slash, so appending a table name gives the same text as that table's
	 * CONTENT_URI_STRING; for example, URI_FORMAT + "Addiction" equals
	 * Addiction.CONTENT_URI_STRING.
	 */
	public final static String URI_FORMAT = "content://" + AUTHORITY + "/";

	/**
	 * BaseColumns supplies _ID as "_id", and every CREATE statement here hardcodes that name as
	 * the autoincrement primary key, so _ID works in queries against any of these tables;
	 * CursorAdapter also requires a column with this name.
	 */
	public static final class Addiction implements BaseColumns {

	    public static final String TABLE_NAME = "Addiction";

	    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;
	    /**
	     * Uri.parse does not validate its input, so a malformed string would not fail here during
	     * class initialization but only later, when the Uri is used.
	     */
	    public static final Uri CONTENT_URI =
	            Uri.parse(CONTENT_URI_STRING);

	    public static final String STATE = "state";

	    public static final String TYPE = "type";

	    public static final String TIME = "time";

	    /**
	     * IF NOT EXISTS makes this a no-op on a database that already holds the table, so a column
	     * added here never reaches an existing table unless DROP_TABLE runs first (losing its
	     * rows) or an ALTER TABLE adds it. SQLite gives VARCHAR(64) TEXT affinity and does not
	     * enforce the 64. The DEFAULT '' applies only when an insert leaves the column out; an
	     * explicitly bound null stays null.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
	            "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
	            STATE + " INTEGER , " +
	            TYPE + " VARCHAR(64) DEFAULT '' , "+
	            TIME + " INTEGER);";

	    /**
	     * Removes the table and all its rows; the IF EXISTS makes it harmless when the table is
	     * absent, so running it before CREATE_TABLE always leaves a fresh, empty table.
	     */
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * Its entity code column has the same string as the ones in DeptTeamInfo and FocusEntity, so a
	 * join across these tables must qualify the name with the table, or SQLite reports an
	 * ambiguous column.
	 */
	public static final class ConsumerWork implements BaseColumns  {

	    public static final String TABLE_NAME = "ConsumerWork";
	    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;
	    public static final Uri CONTENT_URI =
	            Uri.parse(CONTENT_URI_STRING);
	    public static final String ENTITYCODE = "lEntityCode";// 实体码
	    public static final String ROOMCODE = "lRoomCode";// 房间码
	    public static final String BIRTHFISH = "iBirthFish";// 创建该项目的鱼
	    public static final String ON = "bOn";// 打开/关闭
	    public static final String LIMIT = "bLimit";// 只列出当前实体管辖的项目或全部
	    /**
	     * Declared BLOB, so SQLite applies no type conversion and stores the value exactly as
	     * bound; EmployeeSeek uses the same column name with INTEGER affinity.
	     */
	    public static final String RESERVER = "reserver";// 项目的名字 --是否对国码进行负数操作

	    /**
	     * AUTOINCREMENT keeps _id strictly increasing and never reuses the id of a deleted row;
	     * SQLite tracks the highest value in its sqlite_sequence table.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
	            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
	            ENTITYCODE + " INTEGER," +
	            ROOMCODE + " INTEGER," +
	            BIRTHFISH + " INTEGER," +
	            ON + " INTEGER," +
	            LIMIT + " INTEGER," +
	            RESERVER + " BLOB);";

	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * Its "type" column has INTEGER affinity here, while Addiction's "type" column is text, so the
	 * same constant name can hold different kinds of value in different tables.
	 */
	public static final class DeptTeamInfo implements BaseColumns {

	    public static final String TABLE_NAME = "DeptTeamInfo";

	    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;
	    public static final Uri CONTENT_URI =
	            Uri.parse(CONTENT_URI_STRING);

	    public static final String LENTITYCODE = "lEntityCode";

	    public static final String TYPE = "type";

	    public static final String TIME = "time";

	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
	            "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
	            LENTITYCODE + " INTEGER , " +
	            TYPE + " INTEGER, "+
	            TIME + " INTEGER);";

	    /**
	     * Dropping this table does not touch the other tables that share column names with it;
	     * each DROP_TABLE affects only its own TABLE_NAME.
	     */
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * Every column except _id and name is numeric, and none has a default, so any column an insert
	 * leaves out reads back as null.
	 */
	public static final class EmployeeSeek implements BaseColumns {

	    public static final String TABLE_NAME = "EmployeeSeek";
	    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;
	    public static final Uri CONTENT_URI = Uri.parse( CONTENT_URI_STRING);
	    public static final String CODE = "lCode";//编码

	    public static final String ROOM = "lRoom";//房间码

	    /**
	     * This column is separate from BaseColumns._ID ("_id"); the two names differ only by
	     * prefix and case, and mixing them up selects a different column.
	     */
	    public static final String ID = "iID";//0 or 1 未知

	    public static final String INDEX = "iIndex"; //索引

	    public static final String DEPARTMENT = "bDepartment";//部门

	    public static final String TEAM = "bTeam";//小组

	    public static final String ROLE = "bRole";//职位

	    /**
	     * SQLite does not enforce the 512 in VARCHAR(512), so a longer name is stored whole.
	     */
	    public static final String NAME = "name";//名称

	    public static final String LASTTIME = "iLastTime";//最近加入时间或者更新时间

	    public static final String RESERVER = "reserver";

	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
	            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
	            CODE + " INTEGER," +
	            ROOM + " INTEGER," +
	            ID + " INTEGER," +
	            INDEX + " INTEGER," +
	            DEPARTMENT + " INTEGER," +
	            TEAM + " INTEGER," +
	            ROLE + " INTEGER," +
	            NAME + " VARCHAR(512)," +
	            LASTTIME + " INTEGER," +
	            RESERVER + " INTEGER" +
	            ");";

	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * Neither code column carries a UNIQUE constraint, so inserting the same follower and target
	 * pair twice gives two rows with different _id values.
	 */
	public static final class FocusEntity implements BaseColumns {

	    public final static String TABLE_NAME = "FocusEntity";

	    public final static String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;
	    public final static Uri CONTENT_URI =
	            Uri.parse(CONTENT_URI_STRING);

	    public static final String lENTITYCODE = "lEntityCode";// 关注者实体码

	    public static final String FOCUSCODE = "focusCode";// 关注的公司实体码

	    public final static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
	            "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
	            lENTITYCODE + " INTEGER , " +
	            FOCUSCODE + " INTEGER); ";

	    public final static String DROP_TABLE = "drop table if exists " + TABLE_NAME;

	}

	public static final class LastLocationSave implements BaseColumns  {

	    public static final String TABLE_NAME = "LastLocationSave";

	    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;

	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	    public static final String MESSAGECODE = "messageCode";

	    /**
	     * The leading underscore keeps the column name from being the reserved word GROUP; a plain
	     * unquoted group would make the CREATE statement fail to parse. The same value is reused
	     * in several other tables.
	     */
	    public static final String GROUP = "_group";//消息组--消息分类

	    public static final String ADDRESS = "address";

	    public static final String TIME = "time";

	    /**
	     * VARCHAR without a length still gets TEXT affinity, so address strings of any length are
	     * kept as text.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
	            "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
	            MESSAGECODE + " INTEGER , " +
	            GROUP + " INTEGER , " +
	            ADDRESS + " VARCHAR , " +
	            TIME + " INTEGER ); ";

	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * Rows carry no UNIQUE constraint on bssid, so the same access point can appear in several
	 * rows.
	 */
	public static final class LocationRecord implements BaseColumns {

	    public static final String TABLE_NAME = "LocationRecord";
	    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;
	    public static final Uri CONTENT_URI =
	            Uri.parse(CONTENT_URI_STRING);
	    public static final String BSSID = "bssid";

	    /**
	     * INTEGER affinity does not truncate a fractional double: 116.39 is stored as REAL and
	     * read back intact with getDouble, while 116.0 is stored as the integer 116.
	     */
	    public static final String LONGITUDE = "longitude";

	    public static final String LATITUDE = "latitude";

	    public static final String ADDRESS = "address";

	    public static final String PROVINCE = "province";

	    public static final String DISTRICT = "district";

	    public static final String CITY = "city";

	    public static final String LOCATIONTIME = "locationTime";

	    public static final String OUTLINETIME = "outLineTime";

	    /**
	     * There is no default, so a new row holds null here, and an update such as useCount =
	     * useCount + 1 leaves it null, because null + 1 is null in SQL.
	     */
	    public static final String USECOUNT = "useCount";

	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +" (" +
	            "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
	            BSSID + " VARCHAR , " +
	            LONGITUDE + " INTEGER , " +
	            LATITUDE + " INTEGER , " +
	            ADDRESS + " VARCHAR , " +
	            PROVINCE + " VARCHAR , " +
	            DISTRICT + " VARCHAR , " +
	            CITY + " VARCHAR , " +
	            LOCATIONTIME + " INTEGER , " +
	            OUTLINETIME + " INTEGER , " +
	            USECOUNT + " INTEGER " +
	            "); ";
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * Its time-like columns (date, time) all have INTEGER affinity here, unlike WorkChat, where
	 * date is declared DATE.
	 */
	public static final class LookHistory implements BaseColumns  {

	    public static final String TABLE_NAME = "LookHistory";
	    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;
	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	    public static final String MESSAGE_CODE = "messageCode";
	    public static final String GROUP = "_group";//消息组--消息分类

	    public static final String DEPT = "dept";

	    public static final String TEAM = "team";

	    public static final String DATE = "date";

	    public static final String TIME = "time";

	    public static final String BACTION = "bAction";

	    /**
	     * The lowercase first letter is part of the constant's Java name; the stored column name
	     * is "lCode", the same string EmployeeSeek uses for CODE.
	     */
	    public static final String lCODE = "lCode";

	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
	            "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
	            MESSAGE_CODE + " INTEGER , " +
	            GROUP + " INTEGER , " +
	            DEPT + " INTEGER , " +
	            TEAM + " INTEGER , " +
	            DATE + " INTEGER , " +
	            TIME + " INTEGER , " +
	            BACTION + " INTEGER , " +
	            lCODE + " INTEGER); ";

	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * Every column except strDesc, createTime and name is declared INTEGER, so flag-like values
	 * such as bType or bWeek are stored as numbers.
	 */
	public static final class RecordJob implements BaseColumns {

	    public static final String TABLE_NAME = "RecordJob";

	    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;

	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	    public static final String STARTTIME = "iStartTime";

	    public static final String FINALTIME = "iFinalTime";

	    public static final String LAST = "iLast";

	    public static final String TYPE = "bType";

	    public static final String WEEK = "bWeek";

	    public static final String ASK = "bAsk";

	    /**
	     * A row inserted without this column reads -9, not 0 or null, so code can tell an unset
	     * value apart from an explicit 0.
	     */
	    public static final String ACK = "bAck";

	    public static final String SENDERCODE = "lSenderCode";

	    public static final String RECEIVERCODE = "lReceiverCode";

	    public static final String DEPARTMENT = "sDepartment";

	    public static final String TEAM = "sTeam";

	    public static final String MODE = "sMode";

	    public static final String CAST = "sCast";

	    public static final String ISSEND = "isSend";

	    public static final String DESC = "strDesc";

	    public static final String SCHEDULE0 = "iSchedule0";

	    public static final String SCHEDULE1 = "iSchedule1";

	    public static final String SCHEDULE2 = "iSchedule2";

	    public static final String SCHEDULE3 = "iSchedule3";

	    /**
	     * A column declared DATE gets NUMERIC affinity in SQLite: a number is stored as a number,
	     * while a formatted date string that does not read as a number stays text and sorts as
	     * text.
	     */
	    public static final String CREATE_TIME = "createTime";

	    /**
	     * DEFAULT '' in the CREATE statement means a row inserted without a name reads back as an
	     * empty string rather than null.
	     */
	    public static final String NAME = "name";//老板的联系人姓名

	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
	            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
	            STARTTIME + " INTEGER," +
	            FINALTIME + " INTEGER," +
	            LAST + " INTEGER," +
	            TYPE + " INTEGER," +
	            WEEK + " INTEGER," +
	            ASK + " INTEGER," +
	            ACK + " INTEGER DEFAULT -9," +
	            SENDERCODE + " INTEGER," +
	            RECEIVERCODE + " INTEGER," +
	            DEPARTMENT + " INTEGER," +
	            TEAM + " INTEGER," +
	            MODE + " INTEGER," +
	            CAST + " INTEGER," +
	            ISSEND + " INTEGER," +
	            DESC + " VARCHAR(1024)," +
	            SCHEDULE0 + " INTEGER," +
	            SCHEDULE1 + " INTEGER," +
	            SCHEDULE2 + " INTEGER," +
	            SCHEDULE3 + " INTEGER," +
	            CREATE_TIME + " DATE," +
	            NAME + " VARCHAR(512) DEFAULT '' " +
	            ");";

	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * Its column order in CREATE_TABLE differs from the order of the constants below, so a cursor
	 * over SELECT * puts, for example, senderCode before session and _group; read columns by name
	 * with getColumnIndex, not by position.
	 */
	public static final class SignCardStatistics implements BaseColumns  {
	    public static final String TABLE_NAME = "SignCardStatistics";

	    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;

	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	    public static final String MESSAGE_CODE = "messageCode";

	    public static final String GROUP = "_group";//消息组--消息分类

	    public static final String SENDER_CODE = "senderCode";

	    public static final String SESSION = "session";// 会话

	    public static final String DATE = "date";

	    public static final String LINKCODE = "linkcode";//标记圈成员

	    public static final String ACTION = "action";

	    public static final String LASTCODE = "lastCode";

	    /**
	     * DEFAULT 0 makes a new row start at zero, so an update like count = count + 1 yields 1 on
	     * its first run instead of null.
	     */
	    public static final String COUNT = "count";

	    public static final String DATETYPE = "dateType";

	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
	            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
	            MESSAGE_CODE + " INTEGER ," +
	            SENDER_CODE + " INTEGER," +
	            SESSION + " INTEGER," +
	            GROUP + " INTEGER," +
	            DATE + " DATE ," +
	            LINKCODE + " INTEGER ," +
	            LASTCODE + " INTEGER ," +
	            ACTION + " VARCHAR , " +
	            DATETYPE + " INTEGER , " +
	            COUNT + " INTEGER DEFAULT 0 " +
	            " );";

	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * Every column except wataName has INTEGER affinity; wataName is the only text column.
	 */
	public static final class WataEntity implements BaseColumns {

	    public static final String TABLE_NAME = "WataEntity";

	    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;

	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

	    public static final String ENTITYCODE = "entityCode";//所属这个实体的编码

	    public static final String WATACODE = "wataCode";//工作轨迹的编码

	    public static final String WATACLASS = "wataClass";//正式编制或者试用期
	    public static final String GROUP = "_group";//消息组--消息分类

	    public static final String EMPLOYEE = "employee";//员工编码

	    public static final String JOINTIME = "joinTime";//加入时间

	    public static final String WATANAME = "wataName";//职位名称

	    public static final String DEPTCODE = "deptCode";//部门名称

	    public static final String CREATEDATE = "crateDate";//创建时间

	    public static final String UPDATEDATE = "updateDate";//更新名片时间

	    public static final String EMPLOYEENUM = "employeeNum";//工号

	    /**
	     * As in the other tables, no column but _id is UNIQUE, so re-inserting the same entityCode
	     * and wataCode pair adds a second row instead of replacing the first.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
	            "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
	            ENTITYCODE + " INTEGER , " +
	            WATACODE + " INTEGER , " +
	            WATACLASS + " INTEGER , " +
	            GROUP + " INTEGER , " +
	            EMPLOYEE + " INTEGER , " +
	            JOINTIME + " INTEGER , " +
	            WATANAME + " VARCHAR , " +
	            DEPTCODE + " INTEGER , " +
	            CREATEDATE + " INTEGER , " +
	            UPDATEDATE + " INTEGER , " +
	            EMPLOYEENUM + " INTEGER " +
	            "); ";

	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}

	/**
	 * The only nested class that also declares instance fields; its static constants work the same
	 * way as those of the other tables.
	 */
	public static final class WorkChat implements BaseColumns {

	    public static final String TABLE_NAME = "WorkChat";


	    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;


	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);


	    /**
	     * The CREATE statement marks this column UNIQUE, so a second row with the same messageCode
	     * is rejected, or replaces the first under a REPLACE conflict policy; SQLite still allows
	     * any number of rows with a null messageCode.
	     */
	    public static final String MESSAGE_CODE = "messageCode";

	    public static final String SENDER_CODE = "senderCode";

	    public static final String SESSION = "session";// 会话

	    public static final String GROUP = "_group";// 消息组--消息分类

	    public static final String TITLE = "title";

	    public static final String NAME = "name";

	    public static final String CONTENT = "content";

	    public static final String DATE = "date";

	    public static final String TYPE = "type";

	    public static final String IS_SEND = "isSend";

	    /**
	     * Defaults to -9 when an insert leaves it out, the same sentinel RecordJob uses for bAck.
	     */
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

	    public static final String RESERVE = "reserve";

	    public static final String RESERVE2 = "reserve2";// 卯兔小喇叭 location：地址

	    public static final String SENDER_CODE_TYPE = "senderType";

	    public static final String CONTENT2 = "content2";

	    public static final String CONTENT3 = "content3";

	    public static final String FISH = "fish";

	    /**
	     * 圈主动态
	     **/
	    public static final String MOOD = "mood";// 心情

	    public static final String BUSY = "busy";// 忙碌

	    public static final String FACE = "face";

	    public static final String PROGRESS = "progress";// 进度

	    /**
	     * SQLite does not enforce the 30 in VARCHAR(30), and likewise the 20 on facetitle; longer
	     * strings are stored whole.
	     */
	    public static final String FACEID = "faceid";

	    public static final String FACETITLE = "facetitle";

	    public static final String FISHWEIGHT = "fishweight";

	    public static final String SIGNTIME = "signtime";

	    public static final String LOCATION = "location";

	    public static final String PARAM = "param";// 是否是农历

	    public static final String RANK = "rank";// 名次

	    public static final String SUPERCODE = "supercode";// 红榜

	    public static final String SUPERNAME = "superName";// 管理员姓名

	    /**
	     * Its default is -1 in the CREATE statement, like seekOnOrOff, seekIsSignCard, _index,
	     * bClass and ackMessageCode, while most other numeric flags default to 0 and some have no
	     * default at all, so the value meaning "unset" differs from column to column.
	     */
	    public static final String ANSWER = "answer";// 是否启用答案

	    public static final String BCLASS = "bClass";// 分类

	    public static final String GETFISH = "getfish";// 是否一键采集

	    public static final String BSCODE = "bscode";// pk红榜分类

	    public static final String LINKMESSAGECODE = "linkMessageCode";// 协助消息的messageCode

	    public static final String TARGETFISH = "targetFish";// 是否圈的动态

	    public static final String STARTTIME = "startTime";// 人人pk 开始时间

	    public static final String FINALTIME = "finishTime";// 人人pk结束时间

	    public static final String SEEKONOROFF = "seekOnOrOff";// 是否打开签到

	    public static final String SEEKISSIGNCARD = "seekIsSignCard";// true 是签到卡

	    public static final String LINKCODE = "linkcode";

	    public static final String LINKNAME = "linkName";

	    public static final String PX = "px";

	    public static final String PY = "py";

	    public static final String ISFROM = "isFrom";//是我发的，还是别人发的有注册过没

	    /**
	     * The stored name is "_index", not "index", so raw SQL must use the underscored name or
	     * this constant.
	     */
	    public static final String INDEX = "_index";//推送类型

	    public static final String ACK_CLASS = "ackClass";

	    public static final String ACTIONS = "Actions";

	    public static final String FISHARRAY = "fishArray";
	    public static final String MESSAGE_TYPE = "messageType";
	    public static final String FREECHECK = "freeChek";
	    public static final String TRANSPOND_MESSAGECODE = "transpondMessageCode";// 转发的消息的messageCode

	    public static final String TRANSPOND_INDEX = "transpondIndex";// 转发的消息的index

	    public static final String TRANSPOND_CLASS = "transpondClass";// 转发的消息的class

	    public static final String FROMASTER = "fromMaster";
	    public static final String ACKMESSAGE = "ackMessageCode";
	    public static final String ACK_INDEX = "ackIndex";
	    public static final String FROMROOM = "fromRoom";
	    /**
	     * Columns are created in a different order from the constants above (for example linkcode
	     * and px come before param), so read cursor columns by name. Any column added here reaches
	     * only tables created afterward, because of IF NOT EXISTS.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
	            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
	            MESSAGE_CODE + " INTEGER UNIQUE, " +
	            SENDER_CODE + " INTEGER," +
	            SESSION + " INTEGER," +
	            GROUP + " INTEGER," +
	            TITLE + " VARCHAR(512)," +
	            NAME + " VARCHAR(512)," +
	            CONTENT + " VARCHAR(1024)," +
	            DATE + " DATE," +
	            TYPE + " INTEGER," +
	            IS_SEND + " INTEGER," +
	            STATE + " INTEGER DEFAULT -9," +
	            DURATION + " INTEGER DEFAULT 0," +
	            LONGITUDE + " INTEGER DEFAULT 0," +
	            LATITUDE + " INTEGER DEFAULT 0," +
	            SIZE + " INTEGER DEFAULT 0," +
	            MSG_PROGRESS + " INTEGER DEFAULT 0," +
	            DESCRIPTION + " VARCHAR(1024) DEFAULT ''," +
	            PRIVATE_RECV_CODE + " INTEGER DEFAULT 0," +
	            DEALT_LEN + " INTEGER DEFAULT 0," +
	            IS_RAW + " INTEGER DEFAULT 0," +
	            IS_ACK + " INTEGER DEFAULT 0," +
	            IS_ROOM_FREE + " INTEGER DEFAULT 0," +
	            RESERVE + " INTEGER DEFAULT 0, " +
	            RESERVE2 + " VARCHAR(1024) DEFAULT ''," +
	            SENDER_CODE_TYPE + " INTEGER DEFAULT 0, " +
	            CONTENT2 + " VARCHAR(1024), " +
	            CONTENT3 + " VARCHAR(1024), " +
	            FISH + " BLOB, " +
	            MOOD + " INTEGER, " +
	            BUSY + " INTEGER, " +
	            FACE + " INTEGER, " +
	            PROGRESS + " INTEGER, " +
	            FACEID + " VARCHAR(30), " +
	            FACETITLE + " VARCHAR(20), " +
	            FISHWEIGHT + " VARCHAR(30), " +
	            SIGNTIME + " VARCHAR, " +
	            LOCATION + " VARCHAR ," +
	            LINKCODE + " INTEGER ," +
	            LINKNAME + " VARCHAR ," +
	            PX + " INTEGER DEFAULT 0 , " +
	            PY + " INTEGER DEFAULT 0 , " +
	            PARAM + " INTEGER , " +
	            ANSWER + " INTEGER DEFAULT -1 ," +
	            RANK + " INTEGER DEFAULT 0 , " +
	            SUPERCODE + " INTEGER DEFAULT 0 ," +
	            SUPERNAME + " VARCHAR ," +
	            GETFISH + " INTEGER DEFAULT 0 , " +
	            BSCODE + " BLOB ," +
	            LINKMESSAGECODE + " INTEGER DEFAULT 0 , " +
	            TARGETFISH + " INTEGER DEFAULT 0 , " +
	            STARTTIME + " INTEGER , " +
	            FINALTIME + " INTEGER " +
	            " ," +
	            SEEKONOROFF + " INTEGER DEFAULT -1 , " +
	            SEEKISSIGNCARD + " INTEGER INTEGER DEFAULT -1 ," +
	            ISFROM + " INTEGER DEFAULT 0 ," +
	            INDEX + " INTEGER DEFAULT -1 ," +
	            BCLASS + " INTEGER DEFAULT -1 ," +
	            ACKMESSAGE + " INTEGER DEFAULT -1 ," +
	            FISHARRAY + " BLOB, " +
	            ACTIONS + " INTEGER, " +
	            TRANSPOND_MESSAGECODE + " INTEGER, " +
	            TRANSPOND_INDEX + " INTEGER, " +
	            TRANSPOND_CLASS + " INTEGER, " +
	            MESSAGE_TYPE + " INTEGER, " +
	            FREECHECK + " INTEGER DEFAULT 0 , " +
	            FROMASTER + " INTEGER DEFAULT 0,   " +
	            ACK_CLASS + " INTEGER DEFAULT 0," +
	            ACK_INDEX + " INTEGER DEFAULT 0," +
	            FROMROOM + " VARCHAR " +
	            " );";

	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

	    /**
	     * An instance field, not a column: the CREATE statement does not mention it, and each
	     * WorkChat object holds its own value, separate from the static constants.
	     */
	    public String strContent2;

	    public String strContent3;

	}

	/**
	 * Its managing member, area and level columns are all INTEGER, so every value except
	 * menberName is stored as a number.
	 */
	public static final class WorkerBookN implements BaseColumns {

	    public static final String TABLE_NAME = "WorkerBookN";

	    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;

	    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	    public static final String ENTITYCODE = "entityCode";//所属这个实体的编码

	    public static final String MENBERCODE = "menberCode";//管理员实体编码

	    public static final String DEPTCODE = "deptCode";//部门名称 默认方案

	    public static final String WATACODE = "wataCode";//考勤类型编码

	    public static final String PRIVATE = "private";//管理员管理范围

	    public static final String AREA = "area";//管理范围

	    public static final String IFOCUS = "iFocus";

	    public static final String BOOKLEAVEL = "bookLevel";

	    /**
	     * INTEGER affinity turns text that reads as a whole number into that number, so a phone
	     * string "0123" would be stored and read back as 123, losing its leading zero.
	     */
	    public static final String PHONE = "phone";

	    public static final String UPTIME = "upTime";

	    public static final String MENBERNAME = "menberName";

	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
	            "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
	            ENTITYCODE + " INTEGER , " +
	            MENBERCODE + " INTEGER , " +
	            DEPTCODE + " INTEGER , " +
	            WATACODE + " INTEGER , " +
	            PRIVATE + " INTEGER , " +
	            AREA + " INTEGER , " +
	            IFOCUS + " INTEGER , " +
	            BOOKLEAVEL + " INTEGER , " +
	            PHONE + " INTEGER , " +
	            UPTIME + " INTEGER, "+
	            MENBERNAME + " VARCHAR " +
	            "); ";

	    /**
	     * Like the other DROP statements, it deletes every row in the table; recreating the table
	     * with CREATE_TABLE starts _id again from 1 only because dropping the table also clears
	     * its sqlite_sequence entry.
	     */
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

	}
}
