package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Column names and SQL for the WorkChat message table. CREATE_TABLE only runs when the table is
 * missing, so new columns reach an existing database only after DROP_TABLE and a rebuild.
 */
public final  class WorkChats$WorkChat implements BaseColumns {

    public static final String TABLE_NAME = "WorkChat";


    public static final String CONTENT_URI_STRING = "content://" + WorkChats.AUTHORITY + "/" + TABLE_NAME;


    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);


    /**
     * UNIQUE: a second insert with the same messageCode violates the constraint instead of adding
     * a row.
     */
    public static final String MESSAGE_CODE = "messageCode";

    public static final String SENDER_CODE = "senderCode";

    public static final String SESSION = "session";// 会话

    /**
     * The column is named _group because GROUP is an SQL keyword.
     */
    public static final String GROUP = "_group";// 消息组--消息分类

    public static final String TITLE = "title";

    public static final String NAME = "name";

    public static final String CONTENT = "content";

    /**
     * Declared DATE, which SQLite gives NUMERIC affinity.
     */
    public static final String DATE = "date";

    public static final String TYPE = "type";

    public static final String IS_SEND = "isSend";

    /**
     * Defaults to -9 when an insert leaves it out.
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
     * Defaults to -1, as do seekOnOrOff, seekIsSignCard, _index, bClass and ackMessageCode. A row
     * inserted without these reads -1, not 0 or null.
     */
    public static final String ANSWER = "answer";// 是否启用答案

    public static final String BCLASS = "bClass";// 分类

    public static final String GETFISH = "getfish";// 是否一键采集

    public static final String BSCODE = "bscode";// pk红榜分类

    public static final String LINKMESSAGECODE = "linkMessageCode";// 协助消息的messageCode

    public static final String TARGETFISH = "targetFish";// 是否圈的动态

    public static final String STARTTIME = "startTime";// 人人pk 开始时间

    /**
     * The column is named finishTime, so SQL must go through this constant rather than its name.
     */
    public static final String FINALTIME = "finishTime";// 人人pk结束时间

    public static final String SEEKONOROFF = "seekOnOrOff";// 是否打开签到

    public static final String SEEKISSIGNCARD = "seekIsSignCard";// true 是签到卡

    public static final String LINKCODE = "linkcode";

    public static final String LINKNAME = "linkName";

    public static final String PX = "px";

    public static final String PY = "py";

    public static final String ISFROM = "isFrom";//是我发的，还是别人发的有注册过没

    /**
     * The column is named _index because INDEX is an SQL keyword.
     */
    public static final String INDEX = "_index";//推送类型

    public static final String ACK_CLASS = "ackClass";

    public static final String ACTIONS = "Actions";

    /**
     * Stored as BLOB, like fish and bscode.
     */
    public static final String FISHARRAY = "fishArray";
    public static final String MESSAGE_TYPE = "messageType";
    /**
     * The column is spelled freeChek, and existing tables carry that name.
     */
    public static final String FREECHECK = "freeChek";
    public static final String TRANSPOND_MESSAGECODE = "transpondMessageCode";// 转发的消息的messageCode

    public static final String TRANSPOND_INDEX = "transpondIndex";// 转发的消息的index

    public static final String TRANSPOND_CLASS = "transpondClass";// 转发的消息的class

    public static final String FROMASTER = "fromMaster";
    public static final String ACKMESSAGE = "ackMessageCode";
    public static final String ACK_INDEX = "ackIndex";
    public static final String FROMROOM = "fromRoom";
    /**
     * SQLite does not enforce the VARCHAR lengths below, so longer text is stored whole. Columns
     * without DEFAULT read null when an insert leaves them out.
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
     * Instance fields, unlike the static column names; they are not columns in CREATE_TABLE.
     */
    public String strContent2;

    public String strContent3;

}
