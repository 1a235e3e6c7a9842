/*
 * App-wide settings that are not tied to an account live in a single preferences file named
 * "setting", separate from the per-account files. The constants are the key strings callers pass
 * to the typed getters and setters. Each getter returns false, 0 or an empty string for an absent
 * key. Each setter writes synchronously with commit, blocking the calling thread until the write
 * finishes.
 */
package cn.cytanix.nemo.util.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;

import cn.cytanix.nemo.util.base.BaseApp;

/**
 * 其他相关的尚未确定所属账号的信息存储
 */
public class SettingSPUtil {

    /**
     * The string values are the names stored on disk, so changing one leaves any earlier value
     * under the old name unread.
     */
    public static final String HAS_LOGIN = "hasLogin";
    public static final String IS_RUNNINGBACK = "isRunningBack";
    
    public static final String CIRCLERANK_CANCLECOMMENT = "circleRank_cancleComment";
    public static final String CIRCLERANK_CANCLEACTION = "circleRank_cancleAction";
    public static final String CIRCLEBRIEF_CANCLECHECK = "circleBrief_cancleCheck";
    public static final String CIRCLEBRIEF_CANCLECOMMENT = "circleBrief_cancleComment";
    public static final String CIRCLEBRIEF_CANCLERAISE = "circleBrief_cancleRaise";
    public static final String WALLET_GESTURE_PWD = "Gesture";
    
    public static final String STEP_UPLOAD_LASTIME = "step_upload_lasttime";
    public static final String GIRD_LASTTIME = "gird_lasttime";
    
    public static final String GUIDE_RANKFIVE = "RankFiveDetailGuid";
    public static final String GUIDE_PICTURE = "PictureGuide";
    
    public static final String PACKAGE_TIME = "packageTime";
    
    public static final String HOTSPOT_LOCATION = "hotspot_location";
    // 本次开机后第一次定位参数
    public static final String HOTSPOT_LOCATION_FULL = "hotspot_location_full";
    
    public static final String QR_TYPE = "qrType";
    public static final String POOL_TYPE = "poolType";
    public static final String POOL_ACTIONID = "poolActionId"; //判断是不是在鱼塘界面或论坛界面或画鱼塘的界面触发“我的鱼塘”，用于判断是不是结束activity
    
    public static final String GUEST_GET_CHECK = "guest_get_check";
    
    public static final String MAC_ADDRESS = "macAddress";
    
    // 是否去过鱼信界面， 开机只进一次鱼信界面之后不再进入
    public static final String IS_GO2YUXIN = "isGo2Yuxin";
    
    public static final String DRAGON_LATITUDE = "dragon_latitude"; // 用于鱼鸾的纬度存储,打开的时候上传一次记录
    
    public static final String DEAGON_LONGITUDE = "dragon_longitude"; // 用于鱼鸾的经度存储,打开的时候上传一次记录
    
    /**
     * Read with getInt, an unset key gives 0, which is distinct from the values 1 and 3 described
     * here.
     */
    public static final String CLEAR_TYPE = "clearType"; // 为解决鱼塘帖子内容清空的临时字段， 开机第一次进入钓鱼界面就改值为1，打开过任何一个鱼塘帖子则改值为3，
                                                         // 新建钓鱼之后判断如果改值为1则清空，为3则不情况
    
    public static final String IS_SHOWVISITOR = "isShowVisitor"; // 是否在作为顾客的时候显示真实的方位信息
    
    public static final String OMEN_DATATIME = "omenDataTime"; // 预言板停留在的数据类型
    
    public static final String DOWNLOAD_UNSHOW = "download_unshow";
    
    public static final String DOWNLOAD_ISEND = "download_isend"; // 下载班车鱼IO数据是否执行完

    /**
     * The file name is fixed, so unlike the account preferences these values stay the same when
     * the logged-in account changes.
     */
    private static SharedPreferences getSp() {
        return BaseApp.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
    
    public static boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).commit();
    }
    
    /**
     * A missing key reads 0, so callers cannot tell an unset integer from a stored 0.
     */
    public static int getInt(String key) {
        return getSp().getInt(key, 0);
    }
    
    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).commit();
    }

    public static String getString(String key) {
        return getSp().getString(key, "");
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).commit();
    }
    
    public static long getLong(String key) {
        return getSp().getLong(key, 0);
    }
    
    /**
     * Uses the same synchronous commit as the other setters, so repeated calls each block until
     * written.
     */
    public static void putLong(String key, long value) {
        getSp().edit().putLong(key, value).commit();
    }
}
