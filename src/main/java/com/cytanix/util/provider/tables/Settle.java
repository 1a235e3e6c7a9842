/*
 * Defines the SQLite schema and content URI for the RecordSettle table, one row per settlement
 * entry with payer, payee, amount and time columns.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class Settle {
	
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.Settle";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	/**
	 * 记录结算
	 */
	public static final class RecordSettle implements BaseColumns {

	    /** 表名 */
	    public static final String TABLE_NAME = "RecordSettle";

	    /**
	     * Constant names such as INDEX, FROM and TO match SQL keywords, but their values lIndex,
	     * lFrom and lTo do not, so the column names need no quoting in SQL.
	     */
	    public static final String INDEX = "lIndex";
	    public static final String CODE = "lCode";
	    public static final String BCLASS = "bClass";
	    public static final String TYPE = "bType";
	    public static final String SUB = "bSub";
	    public static final String PARAM = "bParam";
	    public static final String RESERVED = "iReserved";
	    public static final String FROM = "lFrom";
	    public static final String TO = "lTo";
	    public static final String PAIR = "lPair";
	    public static final String VALUE = "iValue";
	    public static final String CREATETIME = "iCreateTime";

	    /**
	     * VALUE has INTEGER affinity: 100 is stored as an integer, while 1.5 is kept as a REAL
	     * rather than truncated.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS" + " " + TABLE_NAME + " ("
	    		+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
	    		+ INDEX	+ " INTEGER," 		// 结算索引
	    		+ CODE + " INTEGER," 		//  结算标识
	    		+ BCLASS + " INTEGER," 		//  群组分类
	    		+ TYPE + " INTEGER," 		//  结算类型标识
	    		+ SUB + " INTEGER," 		//  类型子类
	    		+ PARAM + " INTEGER," 		//  可扩展分类
	    		+ RESERVED + " INTEGER," 	//  预留位
	    		+ FROM + " INTEGER," 		//  支取方
	    		+ TO + " INTEGER," 			//  存入方
	    		+ PAIR + " INTEGER," 		//  关联码
	    		+ VALUE + " INTEGER," 		//  结算金额
	    		+ CREATETIME + " INTEGER"	//  创建时间
	    		+");";
	    public static final String DROP_TABLE = "drop table if exists "+TABLE_NAME;
	    /** 内容提供者的入口 */
	    public static final Uri CONTENT_URI = Uri.parse("content://" + Settle.AUTHORITY + "/" + TABLE_NAME);
	    public static final String CONTENT_URI_STRING = "content://"+Settle.AUTHORITY+"/"+TABLE_NAME;

	}
}
