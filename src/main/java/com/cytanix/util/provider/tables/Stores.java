/*
 * Holds the schema for three tables under one authority: ApNeighbor, HaochangDir and RecordStore.
 * HaochangDir also carries two triggers that keep its count column in step with RecordStore. Each
 * insert into RecordStore adds one to every HaochangDir row whose type equals the new row's bType,
 * and each delete subtracts one. The triggers name RecordStore, so SQLite needs RecordStore to
 * exist before they are created, and dropping RecordStore drops the triggers with it.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class Stores {

    public static final String AUTHORITY = "com.cytanix.util.provider.tables.Stores";
    public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

    public static final class ApNeighbor implements BaseColumns {

        /** 表名 */
        public static final String TABLE_NAME = "ApNeighbor";

        public static final String CODE = "lCode";
        public static final String TYPE = "bType";
        public static final String NAME = "strName";

        /**
         * lCode is UNIQUE, so a second insert with the same code fails with a constraint error
         * unless the insert uses a conflict rule such as REPLACE, which deletes the old row and
         * gives the new one a fresh _id.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + CODE + " INTEGER UNIQUE,"
                + TYPE + " INTEGER,"
                + NAME + " VARCHAR"
                + ");";
        public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
        /** 内容提供者的入口 */
        public static final Uri CONTENT_URI = Uri.parse("content://"+Stores.AUTHORITY+"/"+TABLE_NAME);
        public static final String CONTENT_URI_STRING = "content://"+Stores.AUTHORITY+"/"+TABLE_NAME;
    }

    /**
     * 目录
     */
    public static final class HaochangDir implements BaseColumns {

        /** 表名 */
        public static final String TABLE_NAME = "HaochangDir";

        public static final String NAME = "name";
        public static final String ICON_RES = "icon_res";
        public static final String COUNT = "count";
        public static final String RESERVER = "reserver";
        public static final String TYPE = "type";

        /** 插入好场时计数加一的触发器 */
        public static final String TRIGGER_HAOCHANG_INSERT = "trigger_haochang_insert";
        /** 删除好场时计数减一的触发器 */
        public static final String TRIGGER_HAOCHANG_DEL = "trigger_haochang_del";

        /**
         * count starts at 0 and is changed by the triggers below. A HaochangDir row for a type has
         * to exist before RecordStore rows of that type are inserted: an UPDATE that matches no
         * row does nothing, so those inserts go uncounted.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + ICON_RES + " INTEGER,"					// 图标
                + NAME + " VARCHAR(128),"					// 好场名称
                + TYPE + " INTEGER,"						// 类型
                + COUNT + " INTEGER DEFAULT 0,"				// 个数
                + RESERVER + "  VARCHAR(128) DEFAULT ''"
                + ");";
        /**
         * Builds an UPDATE of the form count = count+1 WHERE type= NEW.bType, with the int 1
         * concatenated into the text. For example, given a HaochangDir row with type 3 and count
         * 2, inserting a RecordStore row with bType 3 sets count to 3.
         */
        public static final String CREATE_TRIGGER_HAOCHANG_INSERT = "CREATE TRIGGER IF NOT EXISTS " + TRIGGER_HAOCHANG_INSERT + " AFTER INSERT ON " + RecordStore.TABLE_NAME + " "
                + " BEGIN "
                + " UPDATE " + TABLE_NAME + " SET " + COUNT + " = " + COUNT + "+" + 1 + " WHERE " + TYPE + "= NEW." + RecordStore.TYPE + " ;"
                + " END;";
        /**
         * Mirrors the insert trigger using OLD.bType, so deleting that row returns count to 2.
         * Changing bType with an UPDATE fires neither trigger, so counts follow only inserts and
         * deletes.
         */
        public static final String CREATE_TRIGGER_HAOCHANG_DEL = "CREATE TRIGGER IF NOT EXISTS " + TRIGGER_HAOCHANG_DEL + " AFTER DELETE ON " + RecordStore.TABLE_NAME + " "
                + " BEGIN "
                + " UPDATE " + TABLE_NAME + " SET " + COUNT + " = " + COUNT + "-" + 1 + " WHERE " + TYPE + "= OLD." + RecordStore.TYPE + " ;"
                + " END;";
        /**
         * Dropping HaochangDir does not remove the triggers, because they belong to RecordStore.
         * While they remain, inserts into and deletes from RecordStore fail with a missing-table
         * error until HaochangDir is created again.
         */
        public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

        public static final Uri CONTENT_URI = Uri.parse("content://" + Stores.AUTHORITY + "/" + TABLE_NAME);
        public static final String CONTENT_URI_STRING = "content://" + Stores.AUTHORITY + "/" + TABLE_NAME;
    }

    /**
     * 好场资料缓存表
     */
    public static final class RecordStore implements BaseColumns {

        /** 表名 */
        public static final String TABLE_NAME = "RecordStore";

        /**
         * CODE and TYPE share the text lCode and bType with ApNeighbor, so a join between the two
         * tables must qualify them.
         */
        public static final String CODE = "lCode";
        public static final String FLAG = "bFlag";
        public static final String ATTRIB = "sAttrib";
        public static final String VIP = "bVip";
        public static final String R = "bR";
        public static final String SALES = "iSales";
        public static final String FISH = "iFish";
        public static final String PURCHASE = "iPurchase";
        public static final String LAST = "iLast";
        public static final String CREATE_TIME = "iCreateTime";
        /**
         * Both triggers read this column through RecordStore.TYPE, so changing its value changes
         * which column they compare against HaochangDir's type.
         */
        public static final String TYPE = "bType";

        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + CODE + " INTEGER,"			// 好场编号
                + FLAG + " INTEGER,"
                + ATTRIB + " INTEGER,"			// 属性
                + VIP + " INTEGER,"				// VIP等级
                + R + " INTEGER,"
                + SALES + " INTEGER,"			// 销售单数
                + FISH + " INTEGER,"
                + PURCHASE + " INTEGER,"		// 采购商品计数
                + LAST + " INTEGER,"			// 上次采购时间
                + CREATE_TIME + " INTEGER,"		// 收藏时间
                + TYPE + " INTEGER"				// 类型
                + ");";

        /**
         * Dropping RecordStore also drops the two HaochangDir triggers attached to it, so they
         * have to be created again after RecordStore is recreated.
         */
        public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
        public static final Uri CONTENT_URI = Uri.parse("content://" + Stores.AUTHORITY + "/" + TABLE_NAME);
        public static final String CONTENT_URI_STRING = "content://" + Stores.AUTHORITY + "/" + TABLE_NAME;
    }
}
