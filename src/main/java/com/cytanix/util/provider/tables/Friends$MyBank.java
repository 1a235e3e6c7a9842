package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Schema constants for the MyBank table; _id and _count come from BaseColumns.
 */
public final class Friends$MyBank implements BaseColumns {
    public static final String TABLE_NAME = "MyBank";
    public static final String CONTENT_URI_STRING = Friends.URI_FORMAT + TABLE_NAME;
    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

    public static final String CODE = "lCode";
    public static final String GIFT = "iGift"; // 礼品
    public static final String DEPOSIT_ODD = "iDeposit_Odd"; // 存银零头
    public static final String DEPOSIT = "iDeposit"; // 存银
    public static final String CREDIT = "iCredit"; // 强领
    public static final String SUM = "iSum"; // 合计
    public static final String BOMB = "iBomb"; // 炸弹
    public static final String PAY = "iPay"; // 支付
    public static final String WEEL = "iWeel"; // 发轮
    public static final String GAME = "iGAME";// 游戏
    public static final String SETTLE = "iSettle"; // 清算
    public static final String NEST = "iNest";

    public static final String SHARE_ODD = "iShare_Odd";
    public static final String SHARE = "iShare";
    public static final String UPDATETIME = "iUpdateTime";
    public static final String CREATETIME = "iCreateTime";
    public static final String SETTLETIME = "iSettleTime";
    public static final String SEALTIME = "iSealTime";

    public static final String RESERVED = "lReserved";

    public static final String WATERLEFT = "iWaterLeft";       //标准流水值剩余个数

    public static final String NEWUSERBANK = "iNewUserBank";   //新用户config参数
    public static final String DEFAULT = "iDefault";

    public static final String TOTALARRAY = "totalArray";      //总和数组
    public static final String LEFTARRAY = "leftArray";        //剩余数组

    public static final String POKER = "iPoker"; // 扑克
    public static final String LCTRL = "lCtrl";                //控制

    /**
     * lCode is UNIQUE, so a second plain insert with the same code fails. TOTALARRAY and LEFTARRAY
     * are BLOB; every other column is INTEGER. Because of IF NOT EXISTS, edits here never reach a
     * table that already exists, so a new column needs ALTER TABLE, or DROP_TABLE followed by this
     * statement.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + CODE + " INTEGER UNIQUE," + GIFT + " INTEGER,"
            + DEPOSIT_ODD + " INTEGER," + DEPOSIT + " INTEGER," + CREDIT + " INTEGER," + SUM
            + " INTEGER," + BOMB + " INTEGER," + PAY + " INTEGER," + WEEL + " INTEGER," + GAME
            + " INTEGER," + SETTLE + " INTEGER," + NEST + " INTEGER," + SHARE_ODD + " INTEGER,"
            + SHARE + " INTEGER," + UPDATETIME + " INTEGER," + CREATETIME + " INTEGER,"
            + SETTLETIME + " INTEGER," + SEALTIME + " INTEGER," + RESERVED + " INTEGER,"
            + WATERLEFT + " INTEGER," + NEWUSERBANK + " INTEGER," + DEFAULT + " INTEGER,"
            + TOTALARRAY + " BLOB," + LEFTARRAY + " BLOB," + POKER + " INTEGER," + LCTRL
            + " INTEGER);";
    /**
     * Does nothing if the table is absent, and discards all rows if it is present.
     */
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
