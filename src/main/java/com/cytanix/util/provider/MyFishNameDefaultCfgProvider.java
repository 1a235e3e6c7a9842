/*
 * Serves a SQLite database that ships as a raw resource and is copied into the app's databases
 * directory as myfishname.db. onCreate records the file path. The static, synchronized getInstance
 * copies the resource only when the file is absent and keeps one shared handle, which every query,
 * insert, update and delete uses directly. checkFaceConfig copies the resource unconditionally.
 * getTable derives the table name from the URI path once the static matcher accepts it.
 */
package com.cytanix.util.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cytanix.util.RawResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** 小鱼名字源 默认值库 <br>
 * 这里的操作均不添加事务处理
 * */
public class MyFishNameDefaultCfgProvider extends ContentProvider{

	private static final String TAG = "MyFishNameDefaultCfgProvider";
	
	
	/**
	 * Set in onCreate; getInstance builds its File from it, so getInstance must run after
	 * onCreate.
	 */
	private static String path;
	/**
	 * One handle shared by all instances; it is created lazily inside the synchronized getInstance
	 * and never reset here.
	 */
	private static SQLiteDatabase db;
	private final String CONTENT_TYPE = "vnd.android.cursor.item/vnd.cytanix.myfishnamedefaultcfg.provider";

	/**
	 * Only the two MyFishName URIs are accepted; getTable checks that a URI matches but not which
	 * of the two codes it got.
	 */
	private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		sMatcher.addURI("com.cytanix.util.provider.tables.MyFishNameDefaultCfg", "MyFishName", 1);
		sMatcher.addURI("com.cytanix.util.provider.tables.MyFishNameDefaultCfg", "MyFishName/#", 2);
	}
	
	
	/** <b>检查小鱼资源 默认配置库</b> */
	public static void checkFaceConfig(Context context) {
		String packageName = context.getApplicationContext().getPackageName();
		String path = context.getDatabasePath("myfishname.db").getPath();
		File sqfile = new File(path);
		InputStream open = null;
		FileOutputStream fos = null;
		try {
			int raw = RawResource.myFishNameDb;
			open = context.getResources().openRawResource(raw);
			// Opening without append truncates any existing file, so each call overwrites the
			// database with the resource copy.
			fos = new FileOutputStream(sqfile);
			byte buffer[] = new byte[1024];
			int count;
			while ((count = open.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.flush();
			fos.close();
			open.close();
			
		} catch (Exception e) {
			String string = "Exception:" + e;
			// Deleting the partial file lets getInstance's existence check copy the resource again
			// later.
			sqfile.delete();
		} finally {
			if (open != null)
				try {
					open.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}
	
	@Override
	public String getType(Uri uri) {
		return CONTENT_TYPE;
	}

	private static String getTable(Uri uri) {
		if (sMatcher.match(uri) == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// All slashes are stripped from the encoded path, so /MyFishName becomes the table name
		// MyFishName.
		return uri.getEncodedPath().replace("/", "");
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = getTable(uri);
		long rowId = getInstance(getContext()).insert(table, null, values);
		// Appends the new row ID; for example, .../MyFishName plus row 7 gives .../MyFishName/7,
		// and a failed insert yields -1.
		return Uri.parse(uri.toString() +"/" + rowId);
	}

	@Override
	public boolean onCreate() {
		path = getContext().getDatabasePath("myfishname.db").getPath();
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String table = getTable(uri);
		return getInstance(getContext()).query(table, projection, selection, selectionArgs, null, null, sortOrder);
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String table = getTable(uri);
		return getInstance(getContext()).update(table, values, selection, selectionArgs);
	}
	
	@Override
	public int delete(Uri uri, String where, String[] selectionArgs) {
		String table = getTable(uri);
		return getInstance(getContext()).delete(table, where, selectionArgs);
	}
	
	/** <b>单例模式的 SQLiteDatabase对象实例化</b> */
	private synchronized static SQLiteDatabase getInstance(Context context) {
		if (db == null) {
			FileOutputStream fos = null;
			InputStream open = null;
			File sqfile = new File(path);
			// Creates the databases directory if needed, since FileOutputStream can't create
			// missing parent folders.
			sqfile.getParentFile().mkdirs();
			try {
				// Copies only when the file is absent, so rows changed through this provider
				// survive later calls.
				if (!sqfile.exists()) {
					int raw = RawResource.myFishNameDb;
					open = context.getResources().openRawResource(raw);	
					fos = new FileOutputStream(sqfile);
					byte buffer[] = new byte[1024];
					int count;
					while ((count = open.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
					fos.flush();
					fos.close();
					open.close();
					// Nulling the closed streams keeps the finally block from closing them again.
					fos = null;
					open = null; 
				}
			} catch (Exception e) {
				String string = "Exception:" + e;
			} finally {
				if (open != null)
					try {
						open.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				if (fos != null)
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
			// Runs even when the copy threw, since the catch only builds a message; if no file was
			// written, an empty database is created.
			db = SQLiteDatabase.openOrCreateDatabase(sqfile, null);
		}
		return db;
	}
	
}
