/*
 * Exposes the two download tables through a ContentProvider. Four URI patterns under one authority
 * map to the Resource and ResourceDownloadInfo tables, either as a whole table or as one row
 * selected by numeric _id. Each operation gets its database from the shared
 * DownloadDatabaseHelper, whose schema version comes from a string resource. Writes notify
 * observers of the URI, and query registers that URI on the cursor it returns.
 */
package com.cytanix.util.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.cytanix.util.StringRes;

public class DownloadProvider extends ContentProvider {
	private SQLiteDatabase db;
	/**
	 * Built once in the static block. A match returns one of the four codes or NO_MATCH, and each
	 * switch turns NO_MATCH into an IllegalArgumentException.
	 */
	private static final UriMatcher uriMatcher;
	private static int uriCode = 0;
	public static void init() { }
	
	private static SQLiteOpenHelper getDatabaseHelper(Context context) {
		// The version string must parse as a decimal integer, or Integer.valueOf throws
		// NumberFormatException.
		return DownloadDatabaseHelper.getInstance(context, "DOWNLOAD", Integer.valueOf(context.getString(StringRes.download_db_version)));
	}

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(DownloadProvider.AUTHORITY, DownloadProvider.RESOURCE, DownloadProvider.RESOURCE_CODE);
		// The /# suffix matches only a numeric last segment, such as Resource/12, which the
		// single-row branches read as path segment 1.
		uriMatcher.addURI(DownloadProvider.AUTHORITY, DownloadProvider.RESOURCE + "/#", DownloadProvider.RESOURCE_CODE_ID);
		uriMatcher.addURI(DownloadProvider.AUTHORITY, DownloadProvider.RESOURCEDOWNLOADINFO, DownloadProvider.RESOURCEDOWNLOADINFO_CODE);
		uriMatcher.addURI(DownloadProvider.AUTHORITY, DownloadProvider.RESOURCEDOWNLOADINFO + "/#", DownloadProvider.RESOURCEDOWNLOADINFO_CODE_ID);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		int count = 0;
		db = getDatabaseHelper(getContext()).getWritableDatabase(); // 获得可写数据库
		switch (uriMatcher.match(uri)) {
		case RESOURCEDOWNLOADINFO_CODE:
			count = db.delete(RESOURCEDOWNLOADINFO, selection, selectionArgs);
			break;
		case RESOURCEDOWNLOADINFO_CODE_ID: // 判断uri是否是单条记录的Uri
			// For a row URI, the id becomes an _id condition and any caller selection is ANDed in
			// parentheses. For example, id 7 with state=? gives _id=7 and (state=?).
			String id = uri.getPathSegments().get(1);
			String where = "_id=" + id + (!TextUtils.isEmpty(selection) ? " and (" + selection + ")" : "");
			count = db.delete(RESOURCEDOWNLOADINFO, where, selectionArgs);
			break;
		case RESOURCE_CODE:
			count = db.delete(RESOURCE, selection, selectionArgs);
			break;
		case RESOURCE_CODE_ID: // 判断uri是否是单条记录的Uri
			String id2 = uri.getPathSegments().get(1);
			String where2 = "_id=" + id2 + (!TextUtils.isEmpty(selection) ? " and (" + selection + ")" : "");
			count = db.delete(RESOURCE, where2, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Observers are notified even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * Returns a dir MIME type for table URIs and an item type for row URIs.
	 */
	@Override
	public String getType(Uri uri) {
		String str = null;
		switch (uriMatcher.match(uri)) {
		case RESOURCEDOWNLOADINFO_CODE:
			str = DownloadProvider.RESOURCEDOWNLOADINFODIR;
			break;
		case RESOURCEDOWNLOADINFO_CODE_ID:
			str = DownloadProvider.RESOURCEDOWNLOADINFOITEM;
			break;
		case RESOURCE_CODE:
			str = DownloadProvider.RESOURCEDIR;
			break;
		case RESOURCE_CODE_ID:
			str = DownloadProvider.RESOURCEITEM;
			break;
		default:
			throw new IllegalArgumentException("Unknow Uri:" + uri);
		}
		return str;
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri inserturi = null;
		long insertId = 0;
		db = getDatabaseHelper(getContext()).getWritableDatabase(); // 获得可写数据库
		switch (uriMatcher.match(uri)) {
		// Table URIs and row URIs both insert a new row. The id in a row URI is not used as the
		// key, and the new row id is appended to the URI that was passed in.
		case RESOURCEDOWNLOADINFO_CODE:
		case RESOURCEDOWNLOADINFO_CODE_ID:
			insertId = db.insert(RESOURCEDOWNLOADINFO, null, values);
			// db.insert returns -1 on failure, and any id that is not above zero raises an
			// SQLException.
			if (insertId > 0) {
				inserturi = ContentUris.withAppendedId(uri, insertId);
				getContext().getContentResolver().notifyChange(inserturi, null);
			} else {
				throw new SQLException("Failed to insert row into " + uri);
			}
			break;
		case RESOURCE_CODE:
		case RESOURCE_CODE_ID:
			insertId = db.insert(RESOURCE, null, values);
			if (insertId > 0) {
				inserturi = ContentUris.withAppendedId(uri, insertId);
				getContext().getContentResolver().notifyChange(inserturi, null);
			} else {
				throw new SQLException("Failed to insert row into " + uri);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknow Uri:" + uri);
		}
		return inserturi;
	}

	@Override
	public boolean onCreate() {
		// Nothing is set up here; each operation gets the database helper when it runs.
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		Cursor c = null;
		switch (uriMatcher.match(uri)) {
		case RESOURCEDOWNLOADINFO_CODE:
			qb.setTables(RESOURCEDOWNLOADINFO);
			break;
		case RESOURCEDOWNLOADINFO_CODE_ID:
			qb.setTables(RESOURCEDOWNLOADINFO);
			// appendWhere sets this _id condition, and the builder ANDs it with any caller
			// selection.
			qb.appendWhere("_id='" + uri.getPathSegments().get(1) + "'");
			break;
		case RESOURCE_CODE:
			qb.setTables(RESOURCE);
			break;
		case RESOURCE_CODE_ID:
			qb.setTables(RESOURCE);
			qb.appendWhere("_id='" + uri.getPathSegments().get(1) + "'");
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Unlike the write operations, query opens the database only after the URI has matched, so
		// an unknown URI fails before any database is opened.
		db = getDatabaseHelper(getContext()).getReadableDatabase(); // 获得只读数据库
		c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

		int count = 0;
		db = getDatabaseHelper(getContext()).getWritableDatabase(); // 获得可写数据库
		switch (uriMatcher.match(uri)) {
		case RESOURCEDOWNLOADINFO_CODE:
			count = db.update(RESOURCEDOWNLOADINFO, values, selection, selectionArgs);
			break;
		case RESOURCEDOWNLOADINFO_CODE_ID:
			String id = uri.getPathSegments().get(1);
			// Row updates build the same _id-plus-selection clause that delete uses.
			count = db.update(RESOURCEDOWNLOADINFO, values, "_id=" + id + (!TextUtils.isEmpty(selection) ? " and (" + selection + ")" : ""), selectionArgs);
			break;
		case RESOURCE_CODE:
			count = db.update(RESOURCE, values, selection, selectionArgs);
			break;
		case RESOURCE_CODE_ID:
			String id2 = uri.getPathSegments().get(1);
			count = db.update(RESOURCE, values, "_id=" + id2 + (!TextUtils.isEmpty(selection) ? " and (" + selection + ")" : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * Every URI pattern is registered under this authority, so URIs with any other authority match
	 * nothing.
	 */
	private static final String AUTHORITY = "com.cytanix.util.provider.tables.Download";

	// Uri路径设定
	static final String RESOURCEDOWNLOADINFO = "ResourceDownloadInfo";
	/**
	 * The table names are package-visible because the database helper's CREATE and DROP statements
	 * use them.
	 */
	static final String RESOURCE = "Resource";
	/**
	 * Match codes returned by uriMatcher: odd codes are whole tables and even codes are single
	 * rows.
	 */
	private static final int RESOURCEDOWNLOADINFO_CODE = 1;
	private static final int RESOURCEDOWNLOADINFO_CODE_ID = 2;
	private static final int RESOURCE_CODE = 3;
	private static final int RESOURCE_CODE_ID = 4;

	// 数据类型定义
	private static final String RESOURCEDOWNLOADINFODIR = "vnd.android.cursor.dir/Downloadprovider.ResourceDownloadInfo";
	private static final String RESOURCEDOWNLOADINFOITEM = "vnd.android.cursor.item/Downloadprovider.ResourceDownloadInfo";
	private static final String RESOURCEDIR = "vnd.android.cursor.dir/Downloadprovider.Resource";
	private static final String RESOURCEITEM = "vnd.android.cursor.item/Downloadprovider.Resource";
}
