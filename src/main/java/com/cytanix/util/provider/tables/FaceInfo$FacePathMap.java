package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public final class FaceInfo$FacePathMap implements BaseColumns {
	
	public static final String CONTENT_URI_STRING = FaceInfo.URI_FORMAT + "FacePathMap";
	public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);
	public static final String TABLE_NAME = "FacePathMap";
	
	/**
	 * Unlike Face, NO is not UNIQUE here, so several rows may share a face number; only _id
	 * identifies a single row.
	 */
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
	
	/**
	 * NO through PATH have no default and read null when not written; iType, iSub and fromSdcard
	 * start at 0.
	 */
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
	
	
	public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
