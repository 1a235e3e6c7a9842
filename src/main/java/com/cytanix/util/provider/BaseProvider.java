/*
 * Shared base for the app's SQLite content providers, with one database file per logged-in
 * account. Static fields cache the schema version, database name and provider class list read from
 * resources; the static notifyChanged switches and the instance hooks share them, and the hooks
 * reread the resources and overwrite the cache on each call. A switch resolves the account and
 * builds the file name. It then passes name, version and classes to the inherited four-argument
 * notifyChanged and calls DownloadProvider.init.
 */
package com.cytanix.util.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cytanix.common.image.FileUtils;
import com.cytanix.common.provider.AbstractProvider;
import com.cytanix.common.provider.QueryArgs;
import com.cytanix.util.ArrayRes;
import com.cytanix.util.StringRes;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.download.DownloadProvider;
import com.cytanix.util.widget.utils.AppCore;

import java.io.File;

public abstract class BaseProvider extends AbstractProvider {
    private static final String TAG = "BaseProvider";

    /**
     * Zero means not loaded yet: loadCachedValues reads the resource only while it is zero, and
     * getDatabaseVersion overwrites it on each call.
     */
    protected static int mDatabaseVersion = 0;
    /**
     * Null until getDatabaseNameByLoginAccount first runs, which sets it as a side effect;
     * copyDbToSdcard builds its target file names from it.
     */
    protected static String mDatabaseName = null;
    protected static String[] mClassArray = null;
    
    private static boolean isTest = false;
    
    public static boolean isTest() {
		return isTest;
	}
    
    public static void setTest(boolean test) {
		isTest = test;
	}
    
    public static boolean isTestVersion() {
        return false;
    }
    
    /** Loads the cached database version and provider classes if no provider has loaded them yet. */
    private static void loadCachedValues(Context context) {
        if (0 == mDatabaseVersion) {
            mDatabaseVersion = Integer.parseInt(context.getResources().getString(StringRes.db_version));
        }
        if (null == mClassArray) {
            mClassArray = context.getResources().getStringArray(ArrayRes.provider_classes);
        }
    }

    public static void notifyChanged(Context context, String name) {
        try {
            loadCachedValues(context);
            // If no name has been built yet, this call sets mDatabaseName, so the state string
            // below does not read null.
            if(null == mDatabaseName) {
                getDatabaseNameByLoginAccount(context, AppStateManager.getCurrentAccount(context, name));
            }
            String state = "notifyChanged, mDatabaseName:" + mDatabaseName
                    + ", appTest:" + ((AppCore) context.getApplicationContext()).isTestServer();
            // The account is looked up again, so the name handed on follows the current account
            // even when a name was already cached. Any exception here is caught and dropped, so
            // the caller gets no sign of a failed switch.
            notifyChanged(context, getDatabaseNameByLoginAccount(context, AppStateManager.getCurrentAccount(context, name)), mDatabaseVersion, mClassArray);
            DownloadProvider.init();
        } catch (Exception e) {
        }
    }
    
    /**
     * Switches the providers to the given account's database, loading the cached version and
     * provider classes first if no provider has loaded them yet.
     */
    public static void notifyChanged(Context context, long acc) {
        try {
            loadCachedValues(context);
            notifyChanged(context, getDatabaseNameByLoginAccount(context, acc), mDatabaseVersion, mClassArray);
            DownloadProvider.init();
        } catch (Exception e) {
        }
    }
    
    /**
     * Account 42 gives EXAMPLEAPP42.db; the result is also stored in mDatabaseName.
     */
    private static String getDatabaseNameByLoginAccount(Context context, long acc) {
        mDatabaseName = "EXAMPLEAPP" + acc + ".db";
        return mDatabaseName;
    }
    @Override
    protected int getDatabaseVersion() {
        mDatabaseVersion = Integer.parseInt(getContext().getResources().getString(StringRes.db_version));
        return mDatabaseVersion;
    }

    @Override
    protected String getDatabaseName() {
        final String dbFormat = getContext().getResources().getString(StringRes.account_key);
        mDatabaseName = getDatabaseNameByLoginAccount(getContext(), 
                AppStateManager.getCurrentAccount(getContext(), dbFormat));
        return mDatabaseName;
    }

    @Override
    protected boolean setBulkInsertOnTransaction() {
        return true;
    }

    @Override
    protected String[] getProviderClassArray() {
        mClassArray = getContext().getResources().getStringArray(ArrayRes.provider_classes);
        return mClassArray;
    }
    
    @Override
    protected boolean dropTableOnUpgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        // True when upgrading from below 58, or to exactly 71, 76, 79 or 80: 57 to 60 and 70 to 71
        // give true, while 72 to 73 gives false. CarProvider rebuilds its table itself whenever
        // this returns false.
        return oldVersion < 58 || newVersion == 71 || newVersion == 76 || newVersion == 79 || newVersion == 80;
    }

    @Override
    protected void shutDownAllDBOptsOnChangeDBPath(Context context, String databaseNameClosed, String databaseNameNew) {
        ((AppCore) context.getApplicationContext()).shutdownPools();
    }

    // 将数据库文件拷贝到SD卡
    public  static void copyDbToSdcard(String sdPath){
        // sdPath is joined without a separator. With sdPath /x/ and name EXAMPLEAPP42.db, the
        // copies land at /x/EXAMPLEAPP42.db and /x/download_EXAMPLEAPP42.db; the second comes from
        // the DOWNLOAD file in the folder that holds getPath().
        FileUtils.copyFile(getPath(),sdPath+mDatabaseName);
        FileUtils.copyFile(new File(getPath()).getParentFile().getAbsolutePath()+"/DOWNLOAD",sdPath+ "download_"+mDatabaseName);
    }

    // 从SD卡拷贝数据库文件
    public  static void copyDbFromSdcard() {
        FileUtils.copyFile("/mnt/sdcard/1.db",getPath());
    }
    
    public void appendWhere(QueryArgs args) {
        // Gives one path format with a single %s slot on _id; the CarProvider and ChatProvider
        // configs name this method for their numeric-id URIs.
        args.pathFormats = new String[]{"_id=%s"};
    }
    
}
