package com.cytanix.util.provider.tables;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * One row per downloadable resource. Only iState has a default (0). fileSize, complete and the
 * version columns start NULL.
 */
public final class Download$Resource implements BaseColumns {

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
    
    /**
     * Last column in CREATE_TABLE. Because of IF NOT EXISTS, columns added after it appear only in
     * newly created databases.
     */
    public static final String STARTVERSION = "iStartVersion";
    
    // 访问此表的uri
    public static final Uri CONTENT_URI = Uri.parse(Download.URI_FORMAT + TABLE_NAME);
    /**
     * String form of CONTENT_URI; change both together.
     */
    public static final String CONTENT_URI_STRING = Download.URI_FORMAT + TABLE_NAME;
    /**
     * The MD5 column is referenced through STRMD5 and stored as "MD5". Nothing is UNIQUE, so the
     * same resource index may be inserted twice.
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
