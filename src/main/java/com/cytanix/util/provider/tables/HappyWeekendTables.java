/*
 * Holds the contract for the HappyWeekendInfo table: a content URI under this class's own
 * authority, the column names, and the create and drop SQL built from those names. No column
 * carries a UNIQUE constraint, so one lCode and lOwnerCode pair can appear in several rows, and
 * de-duplication is left to whoever writes the rows.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class HappyWeekendTables {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.HappyWeekendTables";

	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	/**
	 * HappyWeekendInfo
	 */
	public static final class HappyWeekendInfo implements BaseColumns {
		/**
		 * 表名
		 */	
		public static final String TABLE_NAME = "HappyWeekendInfo";
		/**
		 * uri
		 */
		public static final String CONTENT_URI_STRING = HappyWeekendTables.URI_FORMAT + "HappyWeekendInfo";
		/**
		 * uri
		 */
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		/**
		 * creat table：	此表记录天天乐活动中抽中的用户，之后看是否使用排行榜表
		 */
		//活动id
		public static final String LCODE = "lCode";				
		//存储用户code
		public static final String LOWNERCODE = "lOwnerCode";				
		//存储用户的关联码
		public static final String BSLINKCODE = "bsLinkCode";	
		//存储用户抽中的权重区间
		public static final String BSWEIGHT = "bsWeight";		
		//存储用户抽中的次数
		public static final String BSCOUNT = "bsCount";
		//存储活动名称
		public static final String BSNAME = "strName";
		//记录实体code
		public static final String LENTITYCODE = "IEntityCode";
		//记录招募期数
		public static final String IRECRUITMENT = "iRecruitment";

		/**
		 * bsLinkCode, bsWeight and bsCount are BLOB columns, so they are written and read as byte
		 * arrays rather than numbers. The VARCHAR(1024) on strName is not enforced by SQLite, so
		 * longer names are stored whole.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
				+ LCODE + " INTEGER  ," + LOWNERCODE + " INTEGER," + BSLINKCODE + " BLOB  ," + BSWEIGHT + " BLOB," + BSCOUNT + " BLOB," 
				+ BSNAME + " VARCHAR(1024)," + LENTITYCODE + " INTEGER," + IRECRUITMENT +" INTEGER"+" );";


		/**
		 * Drops the table along with all stored draw records; CREATE_TABLE can then recreate it
		 * empty.
		 */
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

	}
}
