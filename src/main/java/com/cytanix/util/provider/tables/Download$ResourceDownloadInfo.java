package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Per-thread range progress, one row per insert. No constraint makes downpath plus threadid
 * unique, so inserting again for a thread adds a row rather than replacing it.
 */
public final class Download$ResourceDownloadInfo implements BaseColumns {
	
	/**
	 * Lives under the Download authority alongside Resource.
	 */
	public static final String TABLE_NAME = "ResourceDownloadInfo";
	   // 下载地址
    public static final String DOWNPATH = "downpath";
    // 该下载是在第几个线程
    public static final String THREADID = "threadid";
    // 该线程下载的开始位置
    public static final String STARTPOS = "startpos";
    // 该线程下载的结束位置
    public static final String ENDPOS = "endpos";
    // 上次下载到哪的完成度
    public static final String COMPLETESIZE = "completesize";
	
    // 访问此表的uri
    public static final Uri CONTENT_URI = Uri.parse(Download.URI_FORMAT + TABLE_NAME);
    /**
     * String form of CONTENT_URI; change both together.
     */
    public static final String CONTENT_URI_STRING = Download.URI_FORMAT + TABLE_NAME;
    /**
     * None of the position columns has a default, so a row read before its first write holds NULL.
     */
    public static final String CREATE_TABLE="CREATE TABLE IF NOT EXISTS "
    	    +TABLE_NAME+" ("
    	    +_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
    	    +DOWNPATH+" VARCHAR ,"
    	    +THREADID+" INTEGER,"
    	    +STARTPOS+" INTEGER,"
    	    +ENDPOS+" INTEGER,"
    	    + COMPLETESIZE+" INTEGER);";
        /**
         * Drops all saved range progress.
         */
        public static final String DROP_TABLE = "drop table if exists "+TABLE_NAME;
}
