/*
 * Process-wide SQLiteOpenHelper singleton that records the current database name and the provider
 * class names registered with it. When tables must be created or upgraded, it loads each
 * registered class by name, instantiates it and reflectively calls AbstractProvider's static
 * callCreateSqlExec or callUpgradeSqlExec, so the table SQL lives in the provider subclasses.
 * switchDatabase lets the first registered provider release its resources, closes the current
 * instance and builds a new one for another database name. Both getInstance and switchDatabase
 * synchronize on the class.
 */
package com.cytanix.common.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

//单例对象
public final class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Null until the first getInstance call, and cleared during switchDatabase before it is
	 * rebuilt.
	 */
	private static DatabaseHelper instance = null;

	private Context context = null;

	/**
	 * The name the current instance was built with. switchDatabase compares against it to skip a
	 * switch to the same database.
	 */
	private static String databaseName = null;

	/**
	 * Kept in the order given. Table creation and upgrades run for the classes in this order.
	 */
	private static List<String> providerClasses = null;

	private DatabaseHelper(Context context, String databasename, int databaseversion) {
		super(context, databasename, null, databaseversion);
		// This context is what the create, upgrade and shutdown callbacks receive.
		this.context = new WeakReference<Context>(context).get();
	}

	protected static synchronized DatabaseHelper getInstance(Context context, String databaseName, int databaseVersion, String[] providerClass) {
		// Once an instance exists, the arguments of later calls are ignored, so a second provider
		// asking for a different name or version gets the first helper.
		if (null == instance) {
			String info = "onCreate databaseName : " + databaseName + ", databaseVersion = " + databaseVersion;
			instance = new DatabaseHelper(context, databaseName, databaseVersion);
			DatabaseHelper.databaseName = databaseName;
			// 设置需要创建表和更新版本的class
			DatabaseHelper.providerClasses = new ArrayList<String>();
			// The array must not be null. An empty array registers no classes, so onCreate creates
			// no tables.
			if (providerClass.length > 0) {
				for (int i = 0; i < providerClass.length; i++) {
					String tarClass = providerClass[i];
					DatabaseHelper.providerClasses.add(tarClass);
				}
			}
		}
		return instance;
	}

	/**
	 * 切换数据库
	 * @param context 上下文
	 * @param databaseName 需要切换到的数据库名称
	 * @param databaseVersion 需要切换到的数据库 版本
	 * @param providerClass 需要创建表和更新版本 的class
	 * @return 切好的单例
	 */
	public static synchronized DatabaseHelper switchDatabase(Context context, String databaseName, int databaseVersion, String[] providerClass) {
		try {
			if (null != instance) {
				// Switching to the current name returns the existing instance unchanged, without
				// closing it.
				if (DatabaseHelper.databaseName != null && DatabaseHelper.databaseName.equals(databaseName)) {
					String info = "notifyChanged return, same, databaseName = " + databaseName + ", mDatabaseName = " + DatabaseHelper.databaseName;
					return instance;
				}

				Context oldContext = instance.context;
				String oldDatabasePath = DatabaseHelper.databaseName;
				try {
					// Only the first registered class is told about the switch, with the old and
					// new database names. Any failure while loading or calling it is ignored, and
					// the switch continues.
					if (providerClasses.size() > 0) {
						Class<?> c = Class.forName(providerClasses.get(0));
						AbstractProvider tar = (AbstractProvider) c.newInstance();
						Method shutDownAllDBOptsMethod = c.getMethod("shutDownAllDBOpts", Context.class, String.class, String.class,
								AbstractProvider.class);
						shutDownAllDBOptsMethod.invoke(null, oldContext, oldDatabasePath, databaseName, tar);
					}
				} catch (Exception e) {
					String error = "call shutDownAllDBOpts fail!" + e;
				}
				// Clearing the field after closing makes the getInstance call below build a new
				// helper instead of returning this one.
				instance.close();
				instance = null;
				DatabaseHelper.databaseName = null;
			}
			if (null != DatabaseHelper.providerClasses) {
				DatabaseHelper.providerClasses.clear();
			}
			DatabaseHelper.providerClasses = null;
			String info = "start notifyChanged, databaseName = " + databaseName + ", mDatabaseName = " + DatabaseHelper.databaseName;

			// The rebuilt helper is returned through the static field. If anything throws, the
			// exception is printed and the returned value may be null.
			DatabaseHelper.getInstance(context, databaseName, databaseVersion, providerClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		String string = "onCreateTables：" + db;
		Context context = this.context;
		// Runs when the opened file has no schema yet. Each class is loaded and instantiated
		// separately, and a failure in one class is ignored so the remaining classes still create
		// their tables.
		for (int i = 0; i < providerClasses.size(); i++) {
			try {
				Class<?> c = Class.forName(providerClasses.get(i));
				String methodName = providerClasses.get(i);
				AbstractProvider tar = (AbstractProvider) c.newInstance();
				Method insertRecordMethod = c.getMethod("callCreateSqlExec", Context.class, SQLiteDatabase.class, AbstractProvider.class);
				insertRecordMethod.invoke(null, context, db, tar);
			} catch (Exception e) {
				String methodName = providerClasses.get(i);
				String error = methodName + ":callCreateSqlExec fail!";
			}
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String info = "onUpgrade：oldVersion = " + oldVersion + ", newVersion = " + newVersion;
		// Each class upgrades fully before the next one starts. With classes A and B going from
		// version 1 to 3, A runs steps 1→2 and 2→3, then B runs the same steps.
		for (int i = 0; i < providerClasses.size(); i++) {
			try {
				Class<?> c = Class.forName(providerClasses.get(i));
				AbstractProvider tar = (AbstractProvider) c.newInstance();
				Method callUpgradeSqlExecMethod = c.getMethod("callUpgradeSqlExec", Context.class, SQLiteDatabase.class, int.class, int.class,
						AbstractProvider.class);
				callUpgradeSqlExecMethod.invoke(null, context, db, oldVersion, newVersion, tar);
			} catch (Exception e) {
				String methodName = providerClasses.get(i);
				String error = methodName + ":callUpgradeSqlExec fail!";
			}
		}
	}
}
