/*
 * Declares the content URIs and SQLite statements for two download tables that share one provider
 * authority. Resource keeps one row per downloadable item, with total and completed sizes, storage
 * path, URL, state, package name, version numbers and checksum. ResourceDownloadInfo keeps one
 * thread's start position, end position and completed size for a download path. Each nested class
 * forms its CONTENT_URI from the shared URI_FORMAT plus its own TABLE_NAME, so the URI's path
 * segment equals the SQL table name.
 */
package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

public class Download {

	public static final String AUTHORITY = "com.cytanix.util.provider.tables.Download";
	/**
	 * Every table URI is this prefix followed by a table name, for example URI_FORMAT + "Resource"
	 * for the Resource table.
	 */
	public static final String URI_FORMAT = "content://" + AUTHORITY + "/";

	/**
	 * Implementing BaseColumns supplies _ID ("_id"), which CREATE_TABLE makes the autoincrementing
	 * primary key.
	 */
	public static final class Resource implements BaseColumns {

		/**
	     * 数据库表名  Resource
	     * _id = long  id值
	     * iResIndex=int    资源类型
	     * iResType = int  资源类型
	     * filesize = int  文件大小
	     * complete = int 下载的大小
	     * filePath = string 文件储存路径值
	     * strUrl=strid下载链接值
	     * strDesc 下载说明值
	     * iState 正在下载还是已安装
	     * 
	     * 
	     */

		// 数据库表名
	    public static final String TABLE_NAME = "Resource";
	   //anyfish第几号id
	    public static final String RESINDEX="iResIndex";
	    //anyfish第几号类型
	    public static final String RESTYPE="iResType";
	    // 文件大小
	    public static final String FILESIZE = "fileSize";
	    // 已经下载完的大小
	    public static final String COMPLETE = "complete";
	    // 文件下载完储存的路径
	    public static final String FILEPATH = "filePath";
	    // 下载链接
	    public static final String URL = "strUrl";
	    // 下载介绍
	    public static final String DESC = "strDesc";
	    // 下载状态
	    public static final String STATE = "iState";
	    //下载完包名
	    public static final String PACKAGENAME = "packageName";
	    //版本号
	    public static final String OLDVERSION = "iOldVersion";
	    //版本号
	    public static final String VERSION = "iVersion";
	    //MD5
	    public static final String STRMD5 = "MD5";

	    public static final String STARTVERSION = "iStartVersion";

	    // 访问此表的uri
	    public static final Uri CONTENT_URI = Uri.parse(Download.URI_FORMAT + TABLE_NAME);
	    public static final String CONTENT_URI_STRING = Download.URI_FORMAT + TABLE_NAME;
	    /**
	     * IF NOT EXISTS lets this run against an existing database without error. iState is the
	     * only column with a default (0), so any other column left out of an insert is stored as
	     * NULL.
	     */
	    public static final String CREATE_TABLE="CREATE TABLE IF NOT EXISTS "
	    +TABLE_NAME+" ("
	    +_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
	    +RESINDEX+" INTEGER ," 
	    +RESTYPE+" INTEGER,"
	    +FILESIZE+" INTEGER,"
	    + COMPLETE+" INTEGER,"
	    + FILEPATH+" VARCHAR,"
	    + URL+" VARCHAR,"
	    + DESC+" VARCHAR,"
	    + STATE+" INTEGER DEFAULT 0,"
	    + PACKAGENAME+" VARCHAR,"
	    + OLDVERSION+" INTEGER,"
	    + VERSION+" INTEGER,"
	    + STRMD5+" VARCHAR,"
	    + STARTVERSION+" INTEGER);";
	    //删除表的语句
	    public static final String DROP_TABLE = "drop table if exists "+TABLE_NAME;
	}

	/**
	 * Each row is one thread's byte range within one download path, plus how much of that range is
	 * done.
	 */
	public static final class ResourceDownloadInfo implements BaseColumns {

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
	    public static final String CONTENT_URI_STRING = Download.URI_FORMAT + TABLE_NAME;
	    /**
	     * No column here is declared unique, so inserting twice for the same downpath and threadid
	     * gives two rows, and an update must filter on both columns to reach a single row.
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
	         * IF EXISTS turns dropping an absent table into a no-op. Dropping the table discards
	         * every saved thread range.
	         */
	        public static final String DROP_TABLE = "drop table if exists "+TABLE_NAME;
	}
}
