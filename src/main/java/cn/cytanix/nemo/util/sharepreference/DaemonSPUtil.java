/*
 * Keeps the last logged-in account code in a preferences file named "daemon", opened with
 * MODE_MULTI_PROCESS so other processes of the app reload it. getAccount returns 0 when nothing is
 * stored.
 */
package cn.cytanix.nemo.util.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;

import cn.cytanix.nemo.util.base.BaseApp;

/*
 * 账号登录
 */
public class DaemonSPUtil {
    
    private static SharedPreferences getDaemonSp() {
        return BaseApp.getApplication().getSharedPreferences("daemon", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }
    
    /** <最后一次登录的账号（真实的账号）> **/
    public static long getAccount() {
        return getDaemonSp().getLong("account_code", 0);
    }

    /** <最后一次登录的账号（真实的账号）> **/
    public static void setAccount(long accountCode) {
        getDaemonSp().edit().putLong("account_code", accountCode).commit();
    }
    

}
