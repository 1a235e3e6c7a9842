/*
 * Defines the SQLite schema and content URI for the TowerHistory table, which holds message-linked
 * records together with BLOB and text game data in each row.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class TowerTable {
	
	public static final String AUTHORITY = "com.cytanix.util.provider.tables.TowerTable";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	public static final class TowerHistory implements BaseColumns {

	    /** 表名 */
	    public static final String TABLE_NAME = "TowerHistory";

	    public static final String OWNER = "owner";
	    public static final String TYPE = "type";
	    /**
	     * DATE and INDEX hold values that start with an underscore, so these columns are _date and
	     * _index in SQL, not date and index.
	     */
	    public static final String DATE = "_date";
	    public static final String INDEX = "_index";
	    public static final String CLASS = "class";
	    public static final String MSGCODE = "msgCode";

	    public static final String PLAYCODE = "playCode";
	    public static final String CARD = "card";
	    public static final String CONTENT = "content";
	    public static final String SPECILA = "special";
	    public static final String GOAL = "goal";
	    public static final String GAMESTATE = "gameState";

	    /**
	     * Columns appear in a different order than the constants above, so Cursor columns should
	     * be read by name, as with getColumnIndex(OWNER), and not by position. The BLOB columns
	     * have no default and stay NULL when left out of an insert, while the others fall back to
	     * their DEFAULT.
	     */
	    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
	            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
	            + MSGCODE + " INTEGER DEFAULT 0 ,"				// 消息Code
	            + CLASS + " INTEGER DEFAULT 0 ,"				// 数据类型
	            + INDEX + " INTEGER DEFAULT 0 ,"				// 消息序号
	            + OWNER + " INTEGER DEFAULT 0 ,"				// 游戏图纸标识
	            + TYPE + " INTEGER DEFAULT 0 ,"					// 游戏图纸类型
	            + DATE + " INTEGER DEFAULT '' ,"				// 游戏图纸创建时间
	            /*** 游戏数据 ***/
	            + PLAYCODE + " BLOB ,"
	            + CARD + " BLOB " + " ,"
	            + CONTENT + " VARCHAR DEFAULT '' , "			// 存储图纸中第几关
	            + SPECILA + " BLOB , "
	            + GOAL + " BLOB ,"
	            + GAMESTATE + " INTEGER DEFAULT 0  "
	            + ");";
	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	    public static final Uri CONTENT_URI = Uri.parse("content://" + TowerTable.AUTHORITY + "/" + TABLE_NAME);
	    public static final String CONTENT_URI_STRING = "content://" + TowerTable.AUTHORITY + "/" + TABLE_NAME;

	}
}
