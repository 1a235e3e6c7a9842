/*
 * Base ContentProvider whose CRUD, bulk insert and batch calls are forwarded to a per-instance
 * ProviderImpl. Subclasses supply the database name and version, the companion provider class
 * names, the URI-to-table configuration, a UriMatcher, and the SQL that creates and upgrades
 * tables. The public static call* methods are the entry points that DatabaseHelper looks up by
 * name and invokes on a fresh instance of each listed provider class, so each listed subclass
 * needs a public no-argument constructor. The static helpers work on the process-wide database
 * that ProviderHelper holds once a provider's onCreate or notifyChanged has opened it.
 */
package com.cytanix.common.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractProvider extends ContentProvider {

	private final String TAG = "AbstractProvider";

	private ProviderImpl mImplt;

	public AbstractProvider() {
		// Each instance gets its own ProviderImpl, including the instances DatabaseHelper creates
		// by reflection, but only onCreate initializes it.
		mImplt = new ProviderImpl();
	}

	/**
	 * 主动更新数据库，在代码确保线程安全的前提下使用
	 * @param context 上下文
	 * @param databaseName 数据库名称
	 * @param databaseVersion 数据库版本号
	 * @param providers 其它相关的commonprovider子类
	 */
	protected static final void notifyChanged(Context context, String databaseName, int databaseVersion, String[] providers) {
		// Switches the shared helper and connection to another database file. If the name equals
		// the current one, the open helper is kept and the version and classes passed in are
		// ignored.
		ProviderImpl.changeDatabase(context, databaseName, databaseVersion, providers);
	}

	/**
	 * 执行事务性sql批量操作
	 * @param sqlList
	 */
	public static final void execTransaction(List<String> sqlList) {
		// A null or empty list does nothing. Otherwise all statements run in one transaction, and
		// the first failing statement rolls back the whole list and is rethrown as a
		// RuntimeException.
		ProviderImpl.execSqlInTransaction(sqlList);
	}

	/**
	 * 获取表名和字段类型的映射
	 * @param tableName 表名
	 * @return Map<表字段名, 字段类型>
	 */
	public static Map<String, String> getColumnTypes(String tableName) {
		return ProviderImpl.getTableColumnTypes(tableName);
	}

	/**
	 * 获取表名和字段类型的映射
	 * @param uri uri
	 * @return Map<表字段名, 字段类型>
	 */
	public static Map<String, String> getColumnTypes(Uri uri) {
		// Every slash is removed from the uri's encoded path to form the table name, so a path of
		// /notes gives notes.
		return ProviderImpl.getTableColumnTypes(uri);
	}

	/**
	 * 获取数据库当前路径
	 * @return
	 */
	public static final String getPath() {
		return ProviderImpl.getDatabasePath();
	}

	/**
	 * 子类uri和表格名的映射关系配置(无需实现此方法，实现getProviderUriConfig方法即可)
	 * @param uriConfig
	 * @param uriCode uri识别码
	 * @param tableName 表名
	 * @param contentUriString uri.parseString
	 * @param queryExtFuncName 查询的扩展方法名称
	 */
	protected void addSubProviderUriFunConfig(List<Map<String, String>> uriConfig, int uriCode, String tableName, String contentUriString, String queryExtFuncName) {
		// Appends one map with the keys uriCode, tableName, contentUriString and queryExtFuncName.
		// The code is stored as a decimal string and parsed back on every lookup.
		mImplt.addUriConfig(uriConfig, uriCode, tableName, contentUriString, queryExtFuncName);
	}

	protected abstract String getDatabaseName();

	protected abstract int getDatabaseVersion();

	/**
	 * Fully qualified class names. DatabaseHelper loads each one to create and upgrade its tables,
	 * and the first entry also receives shutDownAllDBOpts when the database is switched.
	 */
	protected abstract String[] getProviderClassArray();
	/**
	 * 需要填写的信息属性名称
	 * uriCode	    uri识别码
	 * tableName	表名称
	 * contentUriString	   uri.parseString
	 * queryExtFuncName	   查询的扩展方法名称
	 */
	protected abstract List<Map<String, String>> getProviderUriConfig();

	/**
	 * The codes this matcher returns must equal the uriCode values from getProviderUriConfig,
	 * because lookups compare match() against each entry in list order and use the first one that
	 * is equal.
	 */
	protected abstract UriMatcher getUriMatcher();
	/**
	 * 开始创建表
	 */
	protected abstract void createSqlExec(Context context, SQLiteDatabase db);
	/**
	 * 升级的时候是否需要重新创建表格
	 */
	protected boolean dropTableOnUpgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
		// Returning true makes callUpgradeSqlExec drop and recreate the tables instead of running
		// the stepwise upgradeSqlExec calls.
		return false;
	}
	/**
	 * 删除旧表格数据
	 */
	protected void dropSqlExecOnUpgrade(Context context, SQLiteDatabase db) {

	}
	/**
	 * 升级数据
	 */
	protected abstract void upgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion);
	/**
	 * 切换数据库的时候，提供该方法释放原有数据库相关资源
	 */
	protected void shutDownAllDBOptsOnChangeDBPath(Context context, String oldDatabasePath, String newDatabasePath) {

	}
	/**
	 * 是否使用提供的批量插入事务性方法
	 */
	protected boolean setBulkInsertOnTransaction() {
		// Returning true routes bulkInsert to ProviderImpl's single-transaction insert. False
		// inserts the rows one call at a time.
		return false;
	}

	/**
	 * DatabaseHelper finds this method and the other call* methods by exact name and parameter
	 * list through reflection. It ignores any exception from them, so a changed signature silently
	 * skips table creation.
	 */
	public static final void callCreateSqlExec(Context context, SQLiteDatabase db, AbstractProvider tar) {
		tar.createSqlExec(context, db);
	}

	public static final void callUpgradeSqlExec(Context context, SQLiteDatabase db, int oldVersion, int newVersion, AbstractProvider tar) {
		// A downgrade or an unchanged version runs nothing.
		if (newVersion > oldVersion) {
			boolean rebuild = tar.dropTableOnUpgrade(context, db, oldVersion, newVersion);
			if (rebuild) {
				try {
					// A failure while dropping is printed, and creation is still attempted.
					tar.dropSqlExecOnUpgrade(context, db);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					tar.createSqlExec(context, db);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Steps one version at a time: going from 2 to 5 calls upgradeSqlExec(2,3), then
				// (3,4), then (4,5). A failing step is printed and the next step still runs.
				for (int i = oldVersion; i < newVersion; i++) {
					int ver = i + 1;
					try {
						tar.upgradeSqlExec(context, db, i, ver);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public static final void shutDownAllDBOpts(Context context, String oldDatabasePath, String newDatabasePath, AbstractProvider tar) {
		tar.shutDownAllDBOptsOnChangeDBPath(context, oldDatabasePath, newDatabasePath);
	}

	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) {
		// ProviderImpl returns null for a null or empty list or for any failure, instead of
		// throwing.
		return mImplt.applyBatch(operations);
	}

	protected ContentProviderResult[] applyBatchImplt(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
		// The framework's default applyBatch, which calls this provider's insert, update and
		// delete for each operation.
		return super.applyBatch(operations);
	}

	@Override
	public boolean onCreate() {
		// Opens or reuses the shared helper with this subclass's name, version and classes, then
		// binds its URI configuration. It always returns true.
		return mImplt.init(this, getContext());
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		return mImplt.update(uri, values, where, whereArgs);
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		if (setBulkInsertOnTransaction()) {
			return mImplt.bulkInsert(uri, values);
		} else {
			int returnCount = 0;
			try {
				// Stops at the first exception and returns the number of rows stored before it:
				// with 5 values where the third throws, the result is 2.
				for (ContentValues value : values) {
					insert(uri, value);
					returnCount++;
				}
			} catch (Exception e) {
				Log.e(TAG, "bulkInsert, uri:" + uri);
			}
			return returnCount;
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return mImplt.delete(uri, selection, selectionArgs);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return mImplt.query(uri, projection, selection, selectionArgs, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return mImplt.getType(uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Inserts into the table configured for the uri and returns that entry's content uri with
		// the new row id appended.
		return mImplt.insert(uri, values);
	}
}
