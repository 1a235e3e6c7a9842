/*
 * Defines the SQLite schema and content URI for the single table RecordVisitInfo through column
 * constants, create and drop statements, and a URI built from this class's authority.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class RecordVisitTable {
	
	/**
	 * CONTENT_URI uses this string verbatim, so the provider handling this table must be
	 * registered under exactly this authority.
	 */
	public static final String AUTHORITY = "com.cytanix.facepool.provider.tables.RecordVisitTable";
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	/**
	 * 拜访存储
	 */
	public static final class RecordVisitInfo implements BaseColumns {

	    /** 表名 */
	    public static final String TABLE_NAME = "RecordVisitInfo";

	    public static final String LCODE = "lCode";             // 好场玩家自身标识
	    public static final String BEXT_1 = "bExt_1";	        // 来源扩展
	    public static final String BCLASS_5 = "bClass_5";	    // 分类用标识，不定义具体数值
	    public static final String BTYPE = "bType";
	    public static final String SDATA = "sData";       // 校验
	    public static final String ITIME = "iTime";       // 时间

	    /**
	     * Columns declared BLOB have BLOB affinity in SQLite and keep whatever storage class they
	     * are inserted with, while the INTEGER columns turn numeric-looking text into integers.
	     */
	    public static final String CREATE_TABLE =
	            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " "
	                    + " ( "
	                    + _ID + "  INTEGER PRIMARY KEY AUTOINCREMENT, "
	                    + LCODE + " INTEGER, "
	                    + BEXT_1 + "  BLOB, "
	                    + BCLASS_5 + "  BLOB,"
	                    + BTYPE + "  BLOB, "
	                    + SDATA + "  INTEGER,"
	                    + ITIME + "  INTEGER"
	                    + ");";

	    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;

	    /**
	     * Parsed from the authority above plus /RecordVisitInfo; the string form below holds the
	     * same text.
	     */
	    public static final Uri CONTENT_URI = Uri.parse("content://" + RecordVisitTable.AUTHORITY + "/" + TABLE_NAME);
	    public static final String CONTENT_URI_STRING = "content://" + RecordVisitTable.AUTHORITY + "/" + TABLE_NAME;

	}
}
