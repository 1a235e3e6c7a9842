/*
 * Serves two tables, Face and FacePathMap, from a prebuilt SQLite file that ships as the raw
 * resource face and is copied into the app's database directory. onCreate only records the file
 * path. The first query, insert, update or delete calls getInstance, which copies the resource if
 * the file is absent and then opens one static database shared by every later call.
 * checkFaceConfig rewrites the file from the resource on demand, and only the two whole-table URIs
 * reach a table.
 */
package com.cytanix.util.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cytanix.util.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FaceProvider extends ContentProvider {
	private static final String TAG = "FaceProvider";

	/**
	 * db and path are static, so every caller in the process shares one open connection; path
	 * stays null until onCreate runs.
	 */
	private static SQLiteDatabase db;
	private static String path;

	private final String CONTENT_TYPE = "vnd.android.cursor.item/vnd.cytanix.face.provider";

	private static final UriMatcher sMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);

	static {
		sMatcher.addURI("com.cytanix.util.provider.tables.FaceInfo", "Face", 1);
		sMatcher.addURI("com.cytanix.util.provider.tables.FaceInfo", "Face/#", 2);
		sMatcher.addURI("com.cytanix.util.provider.tables.FaceInfo", "FacePathMap", 3);
		sMatcher.addURI("com.cytanix.util.provider.tables.FaceInfo", "FacePathMap/#", 4);
	}

	/**
	 * Synchronized on the class so that two first calls cannot both copy the file and open
	 * separate connections. onCreate must already have set path, since new File with a null path
	 * throws NullPointerException.
	 */
	private synchronized static SQLiteDatabase getInstance(Context cxt) {
		if(db == null){
			File file=new File(path);
			file.getParentFile().mkdirs();
			InputStream is = null;
			FileOutputStream fos = null;
			try{
				// copy the bundled database out of the raw resources on first use
				if (!file.exists()) {
					is = cxt.getResources().openRawResource(R.raw.face);
					fos = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int length ;
					while ((length = is.read(buffer)) > 0) {
						fos.write(buffer, 0, length);
					}
					fos.flush();
					fos.close();
					is.close();         
				}
			}catch (Exception e) {
				String message = "Exception:"+e;
			}finally {
				if (is != null)
					try {
						is.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				if (fos != null)
					try {
						fos.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
			}
			// Opens the file with no cursor factory; if no file exists at that path, an empty
			// database is created there.
			db = SQLiteDatabase.openOrCreateDatabase(file, null);
		}
		return db;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String path = getTableName(uri);

		int count = 0;
		SQLiteDatabase sdb = getInstance(getContext());

		count = sdb.delete(path, selection, selectionArgs);

		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Returns the same item MIME type for every URI, including ones that getTableName would
		// reject.
		return CONTENT_TYPE;
	}

	private static String getTableName(Uri uri) {
		// Codes 2 and 4, the "/#" row-id URIs, are registered but fall to default, so every data
		// call made with them throws IllegalArgumentException just as an unknown URI does.
		switch (sMatcher.match(uri)) {
		case 1:
			return "Face";
		case 3:
			return "FacePathMap";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		String path = getTableName(uri);
		SQLiteDatabase sdb = getInstance(getContext());

		long rowId = sdb.insert(path, null, initialValues);
		// Appends the new row id to the request URI, so a .../Face request with id 12 gives
		// .../Face/12; if the insert fails, SQLiteDatabase.insert returns -1 and the URI ends in
		// "/-1".
		return Uri.parse(uri.toString() + "/" + rowId);
	}

	@Override
	public boolean onCreate() {
		// Only the path is computed here; no file is touched until the first data call.
		path = getContext().getDatabasePath("face.db").getPath();
		return false;
	}
	
	/**
	 * Unlike getInstance, this copies the resource on every call, overwriting face.db, and it
	 * derives the path itself, so it works before onCreate has run. On any failure it deletes the
	 * file, which may be only partly written.
	 */
	public static void checkFaceConfig(Context cxt){
		String path = cxt.getDatabasePath("face.db").getPath();
		File file=new File(path);
		InputStream is = null;
		FileOutputStream fos = null;
		try{
				is = cxt.getResources().openRawResource(R.raw.face);
				fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int length ;
				while ((length = is.read(buffer)) > 0) {
					fos.write(buffer, 0, length);
				}
				fos.flush();
				fos.close();
				is.close();         
		}catch (Exception e) {
			String message = "Exception:"+e;
			file.delete();
		}finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
		}
	}
	
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		String path = getTableName(uri);

		SQLiteDatabase sdb = getInstance(getContext());

		Cursor c = sdb.query(path, projection, selection, selectionArgs, null,
				null, sortOrder);

		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		String path = getTableName(uri);

		int count = 0;
		SQLiteDatabase sdb = getInstance(getContext());
		count = sdb.update(path, values, selection, selectionArgs);
		return count;
	}
}
