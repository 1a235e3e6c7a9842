/*
 * Reads and writes per-account values in a preferences file named "account_" plus the current
 * account code from BaseApp. Each account keeps its own values. The file is resolved again on
 * every call, so a change of account code applies to the next read or write. The string constants
 * are the stored key names. Getters return false, an empty string or 0 for an absent key.
 */
package cn.cytanix.nemo.util.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;

import cn.cytanix.nemo.util.base.BaseApp;

public class AccountSPUtil {
    
    /** circle相关 **/
    public static final String CIRCLE_HOOK_FIRSTLOAD = "circleHookFirstLoad";
    public static final String CIRCLE_RANK_FIRSTLOAD = "circleRankFirstLoad";
    public static final String CIRCLE_WORK_FIRSTLOAD = "circleWorkFirstLoad";
    public static final String CIRCLE_HOME_FIRSTLOAD = "circleHomeFirstLoad";
    public static final String CIRCLE_WORK_MANK_TIME = "circleWorkMankTime";
    /** 通讯录 **/
    public static final String CONTACTS_FIRST = "contacts_first";
    public static final String PATROL_SHOPCODE = "patrol_shopCode";
    public static final String GUEST_SHOPCODE = "guest_shopCode";
    public static final String TICKET_SHOPCODE = "ticket_shopCode";

    /**
     * Fetching the account code here, rather than caching the preferences, keeps each call aligned
     * with whichever account is current at that moment.
     */
    private static SharedPreferences getSp() {
        BaseApp application = BaseApp.getApplication();
        long code = application.getAccountCode();

        return application.getSharedPreferences("account_" + code, Context.MODE_PRIVATE);
    }
    
    public static boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        // commit writes synchronously on the calling thread, and its success result is discarded;
        // the other setters behave the same.
        getSp().edit().putBoolean(key, value).commit();
    }

    public static String getString(String key) {
        // A missing key yields the empty string, never null from this default.
        return getSp().getString(key, "");
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).commit();
    }
    
    public static long getLong(String key) {
        return getSp().getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        getSp().edit().putLong(key, value).commit();
    }
    
    public static int getInt(String key) {
        return getSp().getInt(key, 0);
    }
    
    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).commit();
    }
}
