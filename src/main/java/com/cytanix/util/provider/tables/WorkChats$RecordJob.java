package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Column names and SQL for RecordJob. CREATE_TABLE only runs when the table is missing, so a
 * column added here reaches an existing database only after DROP_TABLE and a rebuild.
 */
public final  class WorkChats$RecordJob implements BaseColumns {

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
     * Defaults to -9, so a row inserted without bAck reads -9, not null.
     */
    public static final String ACK = "bAck";

    public static final String SENDERCODE = "lSenderCode";

    public static final String RECEIVERCODE = "lReceiverCode";

    /**
     * Stored as INTEGER, as are sTeam, sMode and sCast.
     */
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
     * Declared DATE, which SQLite gives NUMERIC affinity, so the stored form depends on the value
     * the writer passes.
     */
    public static final String CREATE_TIME = "createTime";

    /**
     * Defaults to '', so a row inserted without a name reads '' rather than null.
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
