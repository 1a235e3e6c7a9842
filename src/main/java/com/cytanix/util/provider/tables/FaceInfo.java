/*
 * Defines the SQLite schema and content URIs for two emoticon tables under their own authority.
 * Face holds one row per emoticon pack number with download and paid flags and file paths.
 * FacePathMap holds per-emoticon paths and meanings that can share a number. Each nested class
 * gives its URI, column names, CREATE TABLE IF NOT EXISTS text and DROP TABLE text, with _id from
 * BaseColumns.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 大鱼表情
 * 
 * Face -- 有效表情信息
 * FacePathMap -- 表情存储映射
 * 
 * 
 */
public class FaceInfo {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.FaceInfo";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";
	

	/**
	 * NO is UNIQUE, so each emoticon number has at most one Face row.
	 */
	public static final class Face implements BaseColumns {

		public static final String CONTENT_URI_STRING = FaceInfo.URI_FORMAT + "Face";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TABLE_NAME = "Face";

		public static final String NO = "NO";
		public static final String NAME = "name";
		public static final String TYPE = "type";
		public static final String ITYPE = "iType";
		public static final String INNER = "inner";
		public static final String PAID = "paid";
		public static final String DOWNLOAD = "download";
		public static final String ZIP = "zip";
		public static final String UNZIP = "unzip";
		public static final String LEVEL = "level";
		public static final String LAST_TIME_TYPE = "lastTimeType";
		/**
		 * RESERVE is the only integer column here without a default, so it reads NULL, not 0, when
		 * an insert leaves it out.
		 */
		public static final String RESERVE = "reserve";

		public static final String CREATE_TABLE ="CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ("+
				_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
				NO + " INTEGER UNIQUE," +// 表情编号
				NAME + " VARCHAR(512) DEFAULT ''," +// 表情名称
				TYPE + " INTEGER DEFAULT 0," +// 表情类型
				INNER + " INTEGER DEFAULT 0," +// 是否为内置的表情包，1-是内置
				PAID + " INTEGER DEFAULT 0," +// 是否为已付费的表情包，1-是已付费
				DOWNLOAD + " INTEGER DEFAULT 0," +// 是否已下载至本地，1-是已下载到本地
				ZIP + " VARCHAR(1024)," +// 压缩文件下载返回的存储路径
				UNZIP + " VARCHAR(1024)," +// 压缩文件解压后的存储路径
				LEVEL + " INTEGER DEFAULT 0," +// 表情列表优先级
				ITYPE + " INTEGER DEFAULT 0," +// 表情包类型，目前1-官定，2-用户自定，3-代言表情类型
				LAST_TIME_TYPE + " INTEGER DEFAULT 0," +// 最后的更新时间监听类型
				RESERVE + " INTEGER" +// 保留字段，备用
				");";

		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

	}

	/**
	 * Unlike Face, NO here is not UNIQUE, so several path rows may share one number and a lookup
	 * by NO can return more than one row. There is no foreign key to Face.
	 */
	public static final class FacePathMap implements BaseColumns {

		public static final String CONTENT_URI_STRING = FaceInfo.URI_FORMAT + "FacePathMap";
		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
		public static final String TABLE_NAME = "FacePathMap";

		public static final String NO = "NO";
		public static final String TYPE = "type";
		public static final String LEVEL = "level";
		public static final String NAME = "name";
		public static final String MEAN = "mean";
		public static final String PATH = "path";
		public static final String ITYPE = "iType";
		public static final String ISUB = "iSub";
		public static final String FROM_SDCARD = "fromSdcard";
		public static final String RESERVE = "reserve";

		public static final String CREATE_TABLE ="CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +" ("+
				_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
				NO + " INTEGER," +// 表情编号
				TYPE + " INTEGER," +// 表情类型
				LEVEL + " INTEGER," +// 表情等级
				NAME + " VARCHAR(512)," +// 表情名称
				MEAN + " VARCHAR(512)," + // 表情释义
				PATH + " VARCHAR(1024)," + // 表情存储路径
				ITYPE + " INTEGER DEFAULT 0," + // 类型
				ISUB + " INTEGER DEFAULT 0," + // 小类型
				FROM_SDCARD + " INTEGER DEFAULT 0," +// 是否SD卡表情
				RESERVE + " INTEGER" + // 保留字段，备用
				");";


		/**
		 * A no-op when the table is absent. Run it before CREATE_TABLE to rebuild FacePathMap
		 * empty.
		 */
		public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
	}
}
