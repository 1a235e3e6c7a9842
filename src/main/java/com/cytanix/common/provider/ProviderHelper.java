/*
 * Runs insert, update, delete, query and type lookups by matching a Uri's UriMatcher code against
 * the provider's uriConfig list and using the first matching entry's table. The open helper and
 * writable database are static, so all instances in the process share one connection, which init
 * or setDatabaseHelper replaces. The configuration, matcher, context and provider belong to each
 * instance and are set by init, which must run before any other instance method. Writes notify the
 * ContentResolver of the uri, and queries register it on the returned cursor. A non-null
 * queryExtFuncName makes query call that public method on the provider, and the value appendWhere
 * also limits update and delete to one row id.
 */
package com.cytanix.common.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProviderHelper {

	private final String TAG = "CommonProviderHelper";
	private Context context = null;
	/**
	 * Static fields, shared by every ProviderHelper, so the last init or setDatabaseHelper decides
	 * which connection all of them use.
	 */
	private static SQLiteOpenHelper dbHelper = null;
	private UriMatcher uriMatcher = null;
	private AbstractProvider provider;

	private static SQLiteDatabase database;

	private List<Map<String, String>> uriConfigs = null;

	/**
	 * Every matched uri reports this same item type.
	 */
	private final String mimeType = "vnd.android.cursor.item/vnd.example.provider";

	protected static SQLiteDatabase getDatabase() {
		return database;
	}

	/**
	 * 插入数据操作
	 * @param uri
	 * @param tableName
	 * @param values
	 * @return
	 */
	private Uri insertRecord(Uri uri, String tableName, ContentValues values) {
		long startTime = System.currentTimeMillis();
		ContentValues tarValues = null;
		if (null != values) {
			// A copy is made so that putting _id below does not change the caller's values.
			tarValues = new ContentValues(values);
		} else {
			tarValues = new ContentValues();
		}
		long rowId = 0;
		try {
			rowId = database.insert(tableName, null, tarValues);
			if (rowId > 0) {
				Uri tarUri = ContentUris.withAppendedId(uri, rowId);
				context.getContentResolver().notifyChange(tarUri, null);
				tarValues.put("_id", rowId);
				long endTime = System.currentTimeMillis();
				String info = " insert time:" + (endTime - startTime) + ",Uri:" + uri + ", values:" + tarValues;
				Context context2 = context;
				String saveinfo = " insert time:" + (endTime - startTime) + ",Uri:" + uri + ",tableName:" + tableName;
				return tarUri;
			}
		} catch (Exception e) {
			Log.e(TAG, "insertRecord, " + e);
			// Exceptions inside the try, including those from notification, are rethrown as
			// SQLException with their cause.
			throw new SQLException("Failed to insert row into " + uri, e);
		}
		// Reached when insert returns -1 for an error, or 0.
		throw new SQLException("Failed to insert row into " + uri);
	}

	/**
	 * 设置Sql语句中其它选项的方法
	 * @param tableName 表名
	 * @param projectionIn 一系列查询名的数组，如{"msg", "name"};
	 * @param selection 单或条件查询等,如entityCode=11
	 * @param selectionArgs 这里不支持，须为null
	 * @param sortOrder 排序规则
	 * @param groupBy 分组条件
	 * @param having 分组后的筛选条件
	 * @param limit 获取条数
	 * @return
	 */
	private static String buildSelectSql(String tableName, String[] projectionIn, String selection, String[] selectionArgs, String sortOrder,
			String groupBy, String having, String limit) {

		// Joins the projection with commas: {"msg","name"} gives " msg,name ". A null or empty
		// projection selects all columns.
		String projectionS = "";
		if (null != projectionIn) {
			for (int i = 0; i < projectionIn.length; i++) {
				if (i == 0) {
					projectionS = projectionIn[i];
				} else {
					projectionS = projectionS + "," + projectionIn[i];
				}
			}
		}
		projectionS = TextUtils.isEmpty(projectionS) ? " * " : (" " + projectionS.trim() + " ");

		/** prepare select part */
		if (null != selectionArgs) {
			// Values cannot be bound in this text-built statement, so callers must pass null and
			// write literal values into selection.
			throw new IllegalArgumentException("Not Support selectionArgs[] selection " + selectionArgs);
		}

		// With table notes, selection entityCode=11, sort _id desc and limit 10, the result is
		// "select  *  from notes where entityCode=11 order by _id desc limit 10".
		String sql = "select " + projectionS + " from " + tableName;

		/** prepare where part */
		if (!TextUtils.isEmpty(selection)) {
			sql += " where " + selection;
		}

		/** prepare group by part */
		if (!TextUtils.isEmpty(groupBy)) {
			sql += " group by " + groupBy;
			// having is added only when groupBy is present.
			if (!TextUtils.isEmpty(having)) {
				sql += " having " + having;
			}
		}

		/** prepare order by part */
		if (!TextUtils.isEmpty(sortOrder)) {
			sql += " order by " + sortOrder;
		}

		/** prepare limit part */
		if (!TextUtils.isEmpty(limit)) {
			sql += " limit " + limit;
		}

		String info = "createSqlExpression, sql:" + sql;

		return sql;
	}

	/**
	 * 设置database、SqliteOpenHelper
	 * @param sqliteHelper 当前SQLiteOpenHelper对象
	 */
	protected static void setDatabaseHelper(SQLiteOpenHelper sqliteHelper) {
		// 同一数据库(switchDatabase返回原单例)时保留已打开的连接，否则会关掉其它线程正在用的库
		if (sqliteHelper == dbHelper && null != database && database.isOpen()) {
			return;
		}
		// For a different helper, the old connection and helper are closed first. Every
		// ProviderHelper then uses the new connection, because the fields are static.
		if (null != database) {
			database.close();
		}
		if (null != dbHelper) {
			dbHelper.close();
		}
		dbHelper = sqliteHelper;
		// Opening the database may run DatabaseHelper's onCreate or onUpgrade on the new file.
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * 子类uri和表格名的映射关系配置(无需实现此方法，实现getProviderUriConfig方法即可)
	 * @param uriConfig
	 * @param uriCode uri识别码
	 * @param tableName 表名
	 * @param contentUriString uri.parseString
	 * @param queryExtFuncName 查询的扩展方法名称
	 */
	protected static void addUriConfig(List<Map<String, String>> uriConfig, int uriCode, String tableName, String contentUriString,
			String queryExtFuncName) {
		// Each call adds a new entry. Duplicate codes are accepted, but lookups use only the first
		// entry in list order.
		Map<String, String> uriConfigItem = new HashMap<String, String>();
		uriConfigItem.put("uriCode", String.valueOf(uriCode));
		uriConfigItem.put("tableName", tableName);
		uriConfigItem.put("contentUriString", contentUriString);
		uriConfigItem.put("queryExtFuncName", queryExtFuncName);
		uriConfig.add(uriConfigItem);
	}
	/**
	 * 统一初始化
	 * @param context 上下文
	 * @param sqliteHelper SQLiteOpenHelper对象
	 * @param provider 当前provider
	 */
	protected final void init(Context context, SQLiteOpenHelper sqliteHelper, AbstractProvider provider) {
		this.context = context;
		// Overwrites the shared static helper and connection. Providers built on the singleton
		// DatabaseHelper all pass the same helper.
		dbHelper = sqliteHelper;
		this.provider = provider;
		// The configuration and matcher are fetched once here, and every later lookup uses them.
		uriConfigs = provider.getProviderUriConfig();
		uriMatcher = provider.getUriMatcher();
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * 获取uri对应表名
	 * @param uri
	 * @return
	 */
	protected final String getTableName(Uri uri) {
		// This is a linear scan that returns the first matching entry. An unmatched uri throws
		// IllegalArgumentException.
		for (int i = 0; i < uriConfigs.size(); i++) {
			if (uriMatcher.match(uri) == Integer.parseInt(uriConfigs.get(i).get("uriCode"))) {
				return uriConfigs.get(i).get("tableName");
			}
		}
		throw new IllegalArgumentException("Unknown URI " + uri);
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

		int count = 0;
		long startTime = System.currentTimeMillis();
		for (int i = 0; i < uriConfigs.size(); i++) {
			if (uriMatcher.match(uri) == Integer.parseInt(uriConfigs.get(i).get("uriCode"))) {
				// 单条uri(带"appendWhere"的"/#"配置)只改该_id的行
				if ("appendWhere".equals(uriConfigs.get(i).get("queryExtFuncName"))) {
					where = DatabaseUtils.concatenateWhere(where, "_id=?");
					whereArgs = DatabaseUtils.appendSelectionArgs(whereArgs, new String[] {String.valueOf(ContentUris.parseId(uri))});
				}
				count = database.update(uriConfigs.get(i).get("tableName"), values, where, whereArgs);
				// The uri is notified even when no row changed.
				context.getContentResolver().notifyChange(uri, null);
				long endTime = System.currentTimeMillis();
				String info0 = "update time:" + (endTime - startTime) + ",Uri:" + uri + ", where:" + where + ", values:" + values;
				Context context2 = context;
				String saveinfo = " update time:" + (endTime - startTime) + ",Uri:" + uri + ",where:" + where;
				return count;
			}
		}
		throw new IllegalArgumentException("Unknown URI " + uri);
	}

	/**
	 * 删除操作
	 * @param uri
	 * @param where
	 * @param whereArgs
	 * @return 
	 */
	protected final int delete(Uri uri, String where, String[] whereArgs) {

		int count = 0;
		for (int i = 0; i < uriConfigs.size(); i++) {
			if (uriMatcher.match(uri) == Integer.parseInt(uriConfigs.get(i).get("uriCode"))) {
				// 单条uri(带"appendWhere"的"/#"配置)只删该_id的行
				if ("appendWhere".equals(uriConfigs.get(i).get("queryExtFuncName"))) {
					where = DatabaseUtils.concatenateWhere(where, "_id=?");
					// Same single-row restriction as update: the uri's trailing id is added as an
					// extra bound _id condition.
					whereArgs = DatabaseUtils.appendSelectionArgs(whereArgs, new String[] {String.valueOf(ContentUris.parseId(uri))});
				}
				count = database.delete(uriConfigs.get(i).get("tableName"), where, whereArgs);
				context.getContentResolver().notifyChange(uri, null);
				return count;
			}
		}
		throw new IllegalArgumentException("Unknown URI " + uri);
	}

	/**
	 * 查询操作
	 * @param uri
	 * @param projectionIn 一系列查询名的数组，如{"msg", "name"};
	 * @param selection 单或条件查询等,如entityCode=11
	 * @param selectionArgs 查询参数，非null时使用SQLiteQueryBuilder查询
	 * @param sortOrder 排序规则
	 * @return
	 */
	protected final Cursor query(Uri uri, String[] projectionIn, String selection, String[] selectionArgs, String sortOrder) {

		Cursor c = null;
		long startTime = System.currentTimeMillis();
		// 1 . 表格
		SQLiteQueryBuilder sqb = new SQLiteQueryBuilder();

		for (int i = 0; i < uriConfigs.size(); i++) {
			if (uriMatcher.match(uri) == Integer.parseInt(uriConfigs.get(i).get("uriCode"))) {
				sqb.setTables(uriConfigs.get(i).get("tableName"));
				String info = "query, db:" + database.getPath() + ", uri:" + uri + ", selection:" + selection;

				// 4 . Sql语句设置
				String queryExtFuncName = uriConfigs.get(i).get("queryExtFuncName");
				// With no extension, caller arguments are bound through SQLiteQueryBuilder.
				// Without arguments, the text-built statement is used instead.
				if (null == queryExtFuncName) {
					if (null != selectionArgs) {
						c = sqb.query(database, projectionIn, selection, selectionArgs, null, null, sortOrder); // 执行Sql语句
					} else {
						String sql = buildSelectSql(uriConfigs.get(i).get("tableName"), projectionIn, selection, selectionArgs, sortOrder, null,
								null, null);
						c = database.rawQuery(sql, selectionArgs);
					}
				} else {
					long startTime1 = System.currentTimeMillis();
					// Starts from the caller's selection, arguments and sort, with pathFormats,
					// groupBy, having and limit set to null. The extension method may change any
					// of these fields before they are read back.
					QueryArgs providerExtArgs = new QueryArgs();
					providerExtArgs.uriCode = uriMatcher.match(uri);
					providerExtArgs.pathFormats = null;
					providerExtArgs.selection = selection;
					providerExtArgs.selectionArgs = selectionArgs;
					providerExtArgs.groupBy = null;
					providerExtArgs.having = null;
					providerExtArgs.sortOrder = sortOrder;
					providerExtArgs.limit = null;

					try {
						Class<? extends AbstractProvider> providerClass = provider.getClass();
						// Needs a public method on the provider's class or its supers that takes
						// one QueryArgs. Any lookup or invocation failure aborts the query with an
						// IllegalStateException.
						Method provider3Method = providerClass.getMethod(queryExtFuncName, QueryArgs.class);
						provider3Method.invoke(provider, providerExtArgs);
					} catch (Exception e) {
						String methodName = queryExtFuncName;
						String error = methodName + " fail";
						String exception = "Exception:" + e;
						throw new IllegalStateException(error, e);
					}
					// 路径占位格式预留
					if (providerExtArgs.pathFormats != null) {
						for (int x = 0; x < providerExtArgs.pathFormats.length; x++) {
							sqb.appendWhere(String.format(providerExtArgs.pathFormats[x], DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(x + 1))));
						}
					}

					long endTime1 = System.currentTimeMillis();

					if (null == providerExtArgs.limit) {

						// The builder is used whenever arguments must be bound or appendWhere
						// clauses were added, since only the builder holds those clauses.
						if (null != providerExtArgs.selectionArgs || null != providerExtArgs.pathFormats) {
							c = sqb.query(database, projectionIn, providerExtArgs.selection, providerExtArgs.selectionArgs, providerExtArgs.groupBy,
									providerExtArgs.having, providerExtArgs.sortOrder); // 执行Sql语句
						} else {
							String sql = buildSelectSql(uriConfigs.get(i).get("tableName"), projectionIn, providerExtArgs.selection,
									providerExtArgs.selectionArgs, providerExtArgs.sortOrder, providerExtArgs.groupBy, providerExtArgs.having,
									null);
							c = database.rawQuery(sql, selectionArgs);
						}
					} else {

						if (null != providerExtArgs.selectionArgs || null != providerExtArgs.pathFormats) {
							// Same choice as above, with the limit passed to the builder or
							// written into the statement.
							c = sqb.query(database, projectionIn, providerExtArgs.selection, providerExtArgs.selectionArgs, providerExtArgs.groupBy,
									providerExtArgs.having, providerExtArgs.sortOrder, providerExtArgs.limit); // 执行Sql语句
						} else {
							String sql = buildSelectSql(uriConfigs.get(i).get("tableName"), projectionIn, providerExtArgs.selection,
									providerExtArgs.selectionArgs, providerExtArgs.sortOrder, providerExtArgs.groupBy, providerExtArgs.having,
									providerExtArgs.limit);
							c = database.rawQuery(sql, selectionArgs);
						}
					}
				}

				// Ties the cursor to the uri, so that notifyChange from writes on that uri reaches
				// its observers.
				c.setNotificationUri(context.getContentResolver(), uri);
				long endTime = System.currentTimeMillis();
				String info1 = "query time:" + (endTime - startTime) + ",Uri:" + uri + ",cursor count:" + c.getCount();
				return c;
			}
		}

		throw new IllegalArgumentException("Unknown URI " + uri);
	}

	/**
	 * 插入操作
	 * @param uri
	 * @param values
	 * @return
	 */
	protected final Uri insert(Uri uri, ContentValues values) {

		Uri uri2 = null;
		for (int i = 0; i < uriConfigs.size(); i++) {
			if (uriMatcher.match(uri) == Integer.parseInt(uriConfigs.get(i).get("uriCode"))) {
				// The row goes into the configured table, and the returned uri is built from that
				// entry's contentUriString plus the new id, not from the incoming uri.
				uri2 = Uri.parse(uriConfigs.get(i).get("contentUriString"));
				uri2 = insertRecord(uri2, uriConfigs.get(i).get("tableName"), values);
				return uri2;
			}
		}
		throw new IllegalArgumentException("Unknown URI " + uri);
	}

	protected final String getType(Uri uri) {

		for (int i = 0; i < uriConfigs.size(); i++) {
			if (uriMatcher.match(uri) == Integer.parseInt(uriConfigs.get(i).get("uriCode"))) {
				return mimeType;
			}
		}
		throw new IllegalArgumentException("Unknown URI " + uri);
	}

	/**
	 * Does nothing. bulkInsert calls it once for each stored row.
	 */
	public static void noOp() {

	}
}
