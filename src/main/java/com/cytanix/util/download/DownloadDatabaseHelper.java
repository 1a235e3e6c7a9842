/*
 * Keeps one SQLiteOpenHelper per process for the download database. It creates two tables: a
 * resource table holding per-file metadata and state, and a per-thread range table holding start,
 * end and completed sizes. getInstance reuses the instance while its database path ends with the
 * requested name; otherwise it closes the instance and builds a new one. Any rise in schema
 * version drops both tables and recreates them empty.
 */
package com.cytanix.util.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.ref.WeakReference;

public class DownloadDatabaseHelper extends SQLiteOpenHelper {

	private static DownloadDatabaseHelper instance = null;
	private  Context context = null; 
	private DownloadDatabaseHelper(Context context, String authority,int version) 
	{
		super(context,authority,null,version);
		WeakReference<Context> contextRef = new WeakReference<Context>(context);
		this.context = contextRef.get();
	}
	
	public static synchronized DownloadDatabaseHelper getInstance(Context context, String authority, int version) 
	{
		if (instance == null) 
		{
			synchronized (DownloadDatabaseHelper.class) 
			{
			if (instance == null) 
			{
				instance = new DownloadDatabaseHelper(context, authority, version);
				}
			}
		} 
		else 
		{
			SQLiteDatabase db = instance.getReadableDatabase();
			// If the path does not end in authority, a different database is open. The helper is
			// then closed and the call recurses to build a fresh one for the requested name.
			if (!db.getPath().endsWith(authority)) 
			{
				instance.close();
				instance = null;
				return getInstance(context, authority, version);
			}
		}
		return instance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// 创建数据库表
		String sql = "CREATE TABLE IF NOT EXISTS " + DownloadProvider.RESOURCE + " (" + 
				"_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
				"iResIndex INTEGER ,"+
				"iResType INTEGER,"+
				"fileSize INTEGER,"+
				"complete INTEGER,"+
				"filePath VARCHAR,"+
				"strUrl VARCHAR,"+
				"strDesc VARCHAR,"+
				"iState INTEGER DEFAULT 0,"+
				"packageName VARCHAR,"+
				"iOldVersion INTEGER,"+
				"iVersion INTEGER,"+
				"MD5 VARCHAR,"+
				"iStartVersion INTEGER"+");";
		db.execSQL(sql);
		sql = "CREATE TABLE IF NOT EXISTS " + DownloadProvider.RESOURCEDOWNLOADINFO + " (" + 
				"_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
				"downpath VARCHAR ,"+
				"threadid INTEGER,"+
				"startpos INTEGER,"+
				"endpos INTEGER," +
				 "completesize INTEGER);";
		
		db.execSQL(sql);		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// An upgrade keeps no rows: both tables are dropped and onCreate rebuilds them, so stored
		// download progress is lost.
		if(newVersion > oldVersion)
		{
			db.execSQL("drop table if exists "+DownloadProvider.RESOURCE );
			db.execSQL("drop table if exists "+DownloadProvider.RESOURCEDOWNLOADINFO );
			
			onCreate(db);
		}

	}

}
