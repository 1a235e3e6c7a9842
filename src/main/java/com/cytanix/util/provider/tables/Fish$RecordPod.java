package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Pod rows keyed by _id. lCode is not unique.
 */
public final class Fish$RecordPod implements BaseColumns {
	
	//Uri
	public static final String CONTENT_URI_STRING = Fish.URI_FORMAT + "RecordPod";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String TABLE_NAME = "RecordPod";
	
	//用户代码
	public static final String CODE = "lCode";
	//控制码
	public static final String CTRL = "iCTRL";
	//游标
	public static final String CURSOR = "iCursor";
	//重量
	public static final String WEIGHT = "iWeight";
	//生命
	public static final String LIFE = "iLife";
	//放鱼时间
	public static final String FISHTIME = "iFishTime";
	//下塘时间
	public static final String PODTIME = "iPodTime";
	//状态
	public static final String STATUS = "iStatus";
	//抢夺者
	public static final String ROBBER = "lRobber";
	//接收
	public static final String RECEIVE = "iReceive";
	//等级
	public static final String LEVEL = "iLevel";
	//抢夺
	public static final String ROB = "iRob";
	//连接代码
	public static final String LINK = "lLink";
	//数量
	public static final String NUMBER = "iNumber";
	//下塘控制码
	public static final String CTRL2 = "iCtrl2";
	//修复时间
	public static final String REPAIRTIME = "iRepairTime";
	//销售厂商
	public static final String FACTORY = "lFactory";
	//下塘控制码
	public static final String CTRL3 = "iCtrl3";
	//警示信息
	public static final String WARNING = "strWarning";
	
	/**
	 * iReceive and iRob default to 0, and the other columns to NULL. iCTRL, iCtrl2 and iCtrl3 are
	 * three separate columns. SQLite matches column names case-insensitively, so "ictrl" still
	 * finds iCTRL. strWarning is the only text column.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"	
			+ CODE + " INTEGER  ," 
			+ CTRL + " INTEGER,"
			+ CURSOR + " INTEGER," 
			+ WEIGHT + " INTEGER," 
			+ LIFE + " INTEGER," 
			+ FISHTIME + " INTEGER," 
			+ PODTIME + " INTEGER," 
			+ STATUS + " INTEGER," 
			+ ROBBER + " INTEGER," 
			+ RECEIVE + " INTEGER default 0," 
			+ LEVEL + " INTEGER," 
			+ ROB + " INTEGER default 0," 
			+ LINK + " INTEGER," 
			+ NUMBER + " INTEGER,"
			+ CTRL2 + " INTEGER,"
			+ REPAIRTIME + " INTEGER,"
			+ FACTORY + " INTEGER,"
			+ CTRL3 + " INTEGER,"
			+ WARNING + " VARCHAR);";
	
	/**
	 * Drops all pod rows, and raises no error if the table is absent.
	 */
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
