/*
 * Per-provider glue that builds the shared DatabaseHelper singleton and a ProviderHelper from the
 * subclass's configuration, then forwards query, insert, update, delete and type calls to that
 * helper. Its static methods work on the process-wide connection: switching databases, running SQL
 * lists in a transaction and reading table column types. A static field records the current
 * database file path, updated by init and by each switch. bulkInsert puts all rows in one
 * transaction, and applyBatch hands the operations back to the framework default through
 * applyBatchImplt.
 */
package com.cytanix.common.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProviderImpl {

	private AbstractProvider provider;
	private String databaseName; // 数据库名称
	private int databaseVersion; // 数据库版本号
	private String[] providerClasses; // 其它相关的ProviderClass
	private DatabaseHelper dbHelper; // SQLiteOpenHelper

	/** 数据库路径 */
	private static String databasePath = null;

	private ProviderHelper providerHelper = new ProviderHelper();

	/**
	 * 获取数据库当前路径
	 * @return
	 */
	protected static String getDatabasePath() {
		return databasePath;
	}

	/**
	 * 获取表名和字段类型的映射
	 * @param tableName 表名
	 * @return Map<表字段名, 字段类型>
	 */
	protected static Map<String, String> getTableColumnTypes(String tableName) {
		Cursor cursor = null;
		Map<String, String> mapTableColumns = new HashMap<String, String>();
		SQLiteDatabase db = ProviderHelper.getDatabase();
		String queryTable = "PRAGMA table_info(" + tableName + ")"; // 查询表信息
		try {
			cursor = db.rawQuery(queryTable, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String key = cursor.getString(cursor.getColumnIndex("name"));
					String value = cursor.getString(cursor.getColumnIndex("type"));
					mapTableColumns.put(key, value);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return mapTableColumns;
	}

	/**
	 * 获取表名和字段类型的映射
	 * @param uri 路径为表名的uri
	 * @return Map<表字段名, 字段类型>
	 */
	public static Map<String, String> getTableColumnTypes(Uri uri) {
		// All path segments are joined without separators, so /a/b becomes ab.
		String path = uri.getEncodedPath().replace("/", "");
		return getTableColumnTypes(path);
	}

	/**
	 * 切换数据库
	 * @param context 上下文
	 * @param databaseName 数据库名称
	 * @param databaseVersion 数据库版本号
	 * @param providerClass 其它相关的commonprovider子类
	 */
	protected static synchronized void changeDatabase(Context context, String databaseName, int databaseVersion, String[] providerClass) {
		// The order matters. The helper is switched first; getReadableDatabase then opens the
		// file, which runs any create or upgrade and yields its path; finally ProviderHelper's
		// shared connection is repointed.
		DatabaseHelper dbHelper = DatabaseHelper.switchDatabase(context, databaseName, databaseVersion, providerClass);
		databasePath = dbHelper.getReadableDatabase().getPath();
		ProviderHelper.setDatabaseHelper(dbHelper);
	}

	/**
	 * 执行事务性sql批量操作
	 * @param sqlList
	 */
	protected static void execSqlInTransaction(List<String> sqlList) {
		if (null != sqlList && sqlList.size() != 0) {
			SQLiteDatabase db = ProviderHelper.getDatabase();
			// endTransaction in finally commits only if every statement succeeded, and otherwise
			// rolls back.
			db.beginTransaction();
			try {
				for (int i = 0; i < sqlList.size(); i++) {
					String sql = sqlList.get(i);
					db.execSQL(sql);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				String error = "execTransaction, Exception:" + e;
				throw new RuntimeException(error, e);
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * 统一初始化
	 * @param provider 当前provider
	 * @param context 上下文
	 */
	protected final boolean init(AbstractProvider provider, Context context) {

		this.provider = provider;
		this.databaseName = provider.getDatabaseName();
		this.databaseVersion = provider.getDatabaseVersion();
		this.providerClasses = provider.getProviderClassArray();
		// Returns the existing singleton if there is one, so a later provider shares the first
		// provider's database whatever name it supplies.
		this.dbHelper = DatabaseHelper.getInstance(context, databaseName, databaseVersion, providerClasses);
		// Opening here runs table creation or upgrade before ProviderHelper.init takes the
		// writable connection.
		databasePath = dbHelper.getReadableDatabase().getPath();

		providerHelper.init(context, dbHelper, provider);
		return true;
	}

	protected final ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) {
		ContentProviderResult[] results = null;
		if (null != operations && operations.size() != 0) {
			try {
				// A null or empty list, or any exception from the batch, gives a null result.
				results = provider.applyBatchImplt(operations);
			} catch (Exception e) {
				String error = "applyBatch, Exception:" + e;
			}
		}
		return results;
	}

	/**
	 * 更新操作
	 * @param uri uri(须在getProviderUriConfig中配置)
	 * @param values
	 * @param where
	 * @param whereArgs
	 * @return 
	 */
	protected final int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		return providerHelper.update(uri, values, where, whereArgs);
	}

	/**
	 * 删除操作
	 * @param uri
	 * @param where
	 * @param whereArgs
	 * @return 
	 */
	protected final int delete(Uri uri, String where, String[] whereArgs) {
		return providerHelper.delete(uri, where, whereArgs);
	}

	protected final int bulkInsert(Uri uri, ContentValues[] values) {
		// Returns 0 without touching the database.
		if (null == values || values.length == 0) {
			return 0;
		}

		// An unknown uri throws IllegalArgumentException before any transaction starts.
		String tableName = providerHelper.getTableName(uri);
		long startTime = System.currentTimeMillis();
		SQLiteDatabase db = ProviderHelper.getDatabase();
		/**
		 * 将所有批量insert操作放在一个事务中
		 */
		int inserted = 0;
		db.beginTransaction();
		try {
			int len = values.length;
			for (int i = 0; i < len; i++) {
				long insertId = db.insert(tableName, null, values[i]);
				// A row whose insert returns -1 is skipped and not counted, but the transaction
				// still commits the others. Each stored row's id is written back into the caller's
				// ContentValues.
				if (insertId < 0) {
					String error = "bulkInsert, insert error row id -1:" + tableName + ", size:" + len;
				} else {
					values[i].put("_id", insertId);
					ProviderHelper.noOp();
					inserted++;
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			String error = "bulkInsert, Exception:" + e;
			// If an exception is thrown mid-loop, the transaction ends without success, so every
			// row is rolled back and 0 is returned.
			inserted = 0;
		} finally {
			db.endTransaction();
		}

		String info = "bulkInsert, size:" + values.length + ", cost:" + (System.currentTimeMillis() - startTime) + ", table:" + tableName;

		return inserted;
	}

	protected final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return providerHelper.query(uri, projection, selection, selectionArgs, sortOrder);
	}

	/**
	 * 插入操作
	 * @param uri
	 * @param values
	 * @return
	 */
	protected final Uri insert(Uri uri, ContentValues values) {
		return providerHelper.insert(uri, values);
	}

	protected final String getType(Uri uri) {
		return providerHelper.getType(uri);
	}

	/**
	 * 子类uri和表格名的映射关系配置(无需实现此方法，实现getProviderUriConfig方法即可)
	 * @param uriConfig
	 * @param uriCode uri识别码
	 * @param tableName 表名
	 * @param contentUriString uri.parseString
	 * @param queryExtFuncName 查询的扩展方法名称
	 */
	protected final void addUriConfig(List<Map<String, String>> uriConfig, int uriCode, String tableName, String contentUriString,
			String queryExtFuncName) {
		ProviderHelper.addUriConfig(uriConfig, uriCode, tableName, contentUriString, queryExtFuncName);
	}
}
