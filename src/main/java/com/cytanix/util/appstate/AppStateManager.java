/*
 * Keeps the app's session state in two stores: a single AppInstanceState table reached through the
 * content resolver, and shared preferences opened under the context that
 * AppUtils.createPackageContext returns for a package name. saveAppState and queryAppState move an
 * AppState into and out of that table. The account number and test-server flag live in the
 * "cur_ac" preferences and gate queryAppState. Smaller helpers read or upsert single columns.
 * killProcessWithoutResume and restartToLogin clear this state, and killProcessWithoutResume also
 * resets the chat tables, signals or kills helper processes and then kills its own process.
 */
package com.cytanix.util.appstate;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Process;

import com.cytanix.common.image.AppUtils;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.tables.BaseInfo.AppInstanceState;
import com.cytanix.util.provider.tables.FaceSaleTable.FaceSale;
import com.cytanix.util.provider.tables.FacegiftChatTable.FacegiftChat;
import com.cytanix.util.provider.tables.FacekeepTable.FaceKeep;
import com.cytanix.util.provider.tables.FacepoolChatTable.FacepoolChat;
import com.cytanix.util.provider.tables.PersonChats.PersonChat;
import com.cytanix.util.provider.tables.QuanChats.QuanChat;
import com.cytanix.util.provider.tables.WorkChats.WorkChat;
import com.cytanix.util.provider.tables.YukeTable.FishBigChat;
import com.cytanix.util.widget.utils.AppCore;

import java.util.Arrays;
import java.util.List;

public final class AppStateManager {
	
	/**
	 * 重置所有会话状态
	 * @param context 上下文
	 */
	public static void resetChatState(Context context) {
		// Each chat table is reset through its own guarded call, so a failure on one URI does not
		// skip the remaining ones.
		resetOneChatState(context, PersonChat.CONTENT_URI);
		resetOneChatState(context, QuanChat.CONTENT_URI);
		resetOneChatState(context, WorkChat.CONTENT_URI);
		resetOneChatState(context, FacepoolChat.CONTENT_URI);
		resetOneChatState(context, FaceSale.CONTENT_URI);
		resetOneChatState(context, FaceKeep.CONTENT_URI);
		resetOneChatState(context, FacegiftChat.CONTENT_URI);
		resetOneChatState(context, FishBigChat.CONTENT_URI);
	}

	private static void resetOneChatState(Context context, Uri uri) {
		try {
			// Any exception is swallowed here, so the caller gets no sign that a table was not
			// reset.
			ChatMessageDao.resetChatState(context, uri);
		} catch (Exception e) {
			String logMessage = "resetChatState:" + e;
		}
	}
	
	/**
	 * 设置通知消息未读数量
	 * @param context 上下文
	 * @param iNotRead 未读数量
	 */
	public static void setNotReadFlag(Context context, int iNotRead) {
		Cursor cursor = null;
		// If the query throws, including when it yields a null cursor, needInsert stays true and
		// the method falls back to inserting a row.
		boolean needInsert = true;
		try {
			String[] projection = {"_id"};
			cursor = context.getContentResolver().query(AppInstanceState.CONTENT_URI, projection, null, null, null);
			// Any existing row leads to an update. Only an empty table gets an insert.
			needInsert = cursor.getCount() > 0 ? false : true;
		} catch (Exception e) {
			String logMessage = "insertAppInstanceState, exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		ContentValues cv = new ContentValues();
		cv.put("notReadFlag", iNotRead);
		
		String logMessage = "updateAppInstanceState , iNotRead:" + iNotRead;

		if (needInsert) {
			context.getContentResolver().insert(AppInstanceState.CONTENT_URI, cv);
		} else {
			// A null selection updates every row of the table.
			context.getContentResolver().update(AppInstanceState.CONTENT_URI, cv, null, null);
		}
	}

	/** 设置当前账号 */
	public static void saveCurrentAccount(Context context, final String appPackageName, long accountNumber) {
		String logMessage = "setCurrentAcCfg" + ", account:" + accountNumber + ", isTest:" + ((AppCore)context.getApplicationContext()).isTestServer();
		// The preferences are opened under the context for appPackageName, so the value lands in
		// that package's "cur_ac" file.
		Context send = AppUtils.createPackageContext(context, appPackageName);
		SharedPreferences pref = send.getSharedPreferences("cur_ac", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();
		ed.putLong("ac", accountNumber);
		ed.putBoolean("test", ((AppCore)context.getApplicationContext()).isTestServer());
		// commit() writes synchronously, so getCurrentAccount sees the new value as soon as this
		// returns.
		ed.commit();
	}

	/** 保存应用缓存的有用数据 */
	public static void saveAppState(final Context context, final String appPackageName, AppState state) {
		// Clearing must come first. clearAppState writes account 0, so calling it after
		// saveCurrentAccount would wipe the account just saved. For example, saving account 42
		// leaves "ac"=42 and one fresh row.
		clearAppState(context, appPackageName);
		saveCurrentAccount(context, appPackageName, state.accountNumber);
		
		ContentValues cv = new ContentValues();
		cv.put("account_number", state.accountNumber);
		cv.put("serverIP", state.serverIp);
		cv.put("Port", state.port);
		cv.put("UDP_Port", state.udpPort);
		cv.put("token", state.token);
		cv.put("signToken", state.signToken);
		cv.put("signTokenVersion", state.signTokenVersion);
		cv.put("notReadFlag", state.notReadFlag);
		// Without a current activity the column is left out of the inserted row.
		if (state.currentActivity != null) {
			cv.put("current_activity", state.currentActivity);
		}
		String logMessage = "updateAppInstanceState , state.lAccountNumber:" + state.accountNumber + ", token:" + Arrays.toString(state.token) + ", activity:" + state.currentActivity;
		context.getContentResolver().insert(AppInstanceState.CONTENT_URI, cv);
	}

	/**
	 * 记录当前Activity
	 * @param context 上下文
	 * @param activityClsName 类名
	 * @param currentActivity 类名为空时记录的Activity
	 * @param code Sender码
	 * @param id 群ID
	 */
	public static void saveActivityAndGroup(final Context context, final String activityClsName, String currentActivity, long code, long id) {
		Cursor cursor = null;
		boolean needInsert = true;
		try {
			String[] projection = {"_id"};
			cursor = context.getContentResolver().query(AppInstanceState.CONTENT_URI, projection, null, null, null);
			needInsert = cursor.getCount() > 0 ? false : true;
		} catch (Exception e) {
			String logMessage = "insertAppInstanceState, exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		// A non-null class name takes precedence over currentActivity. When both are null,
		// current_activity is not written at all, and an update keeps the previous value.
		if (activityClsName != null) {
			currentActivity = activityClsName;
		}
		
		ContentValues cv = new ContentValues();
		if (currentActivity != null) {
			cv.put("current_activity", currentActivity);
		}
		cv.put(AppInstanceState.GROUP_ID, id);
		cv.put(AppInstanceState.SENDER_CODE, code);
		
		if (needInsert) {
			context.getContentResolver().insert(AppInstanceState.CONTENT_URI, cv);
		} else {
			context.getContentResolver().update(AppInstanceState.CONTENT_URI, cv, null, null);
		}
	}

	/** 设置APP是否暂时离开 */
	public static void setTempLeaveFlag(Context context, boolean tempLeave, final String appPackageName) {
		String logMessage = "setAppTempLeaveFlag" + ", temp leave:" + tempLeave;
		Context send = AppUtils.createPackageContext(context, appPackageName);
		SharedPreferences pref = send.getSharedPreferences("app_temp_leave_flag", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();
		ed.putBoolean("app_temp_leave_flag", tempLeave);
		ed.commit();
	}
	
	/** 清除状态、停止服务并杀死app进程 */
	public static void killProcessWithoutResume(AppCore appCore, final String appPackageName) {
		String logMessage = "killProcessWithoutResume：" + appPackageName;
		// State is cleared and the chat tables are reset before the process dies, so the next
		// launch finds no stored account.
		clearAppState(appCore, appPackageName);
		isTempLeave(appCore, appPackageName);
		stopAppServices(appCore, appPackageName);
		resetChatState(appCore);
		// Posting with zero delay defers the kill until the current message finishes. new
		// Handler() needs a Looper on the calling thread.
		new Handler().postDelayed(new RestartTask(), 0);
	}

    /**
     * Kills the calling process by its own pid, so nothing after it runs.
     */
    static class RestartTask implements Runnable {
        @Override
        public void run() {
            Process.killProcess(Process.myPid());
        }
    }
	
	/** app是否暂时离开 */
	public static boolean isTempLeave(Context context, final String appPackageName) {
		Context send = AppUtils.createPackageContext(context, appPackageName);
		SharedPreferences pref = send.getSharedPreferences("app_temp_leave_flag", Context.MODE_PRIVATE);
		// A missing key reads as true, so a package that never called setTempLeaveFlag counts as
		// temporarily left.
		boolean needAutoLogin = pref.getBoolean("app_temp_leave_flag", true);
		return needAutoLogin;
	}
	
	/**
	 * 查询应用缓存的有用数据
	 * @param appCore appCore
	 * @param appPackageName 应用包名
	 * @param state 查询结果
	 * @return 查询到TOKEN时返回true
	 */
	public static boolean queryAppState(AppCore appCore, final String appPackageName, AppState state) {
		boolean result = false;
		
		long ac = getCurrentAccount(appCore, appPackageName);
		// With no stored account (0), the method returns false before AppCore, BaseProvider or the
		// state object are touched.
		if (ac == 0) {
			return result;
		}
		
		// The user id and test flag are pushed into AppCore and BaseProvider, and notifyChanged is
		// called, before the state row is queried.
		appCore.setUserId(ac);
		boolean test = AppUtils.createPackageContext(appCore, appPackageName).getSharedPreferences("cur_ac", Context.MODE_PRIVATE).getBoolean("test", false);
		appCore.setTest(test);
		BaseProvider.setTest(test);
		
		String logMessage = "queryAppInstanceState, ac:" + ac + ", isTest:" + test;
		
		BaseProvider.notifyChanged(appCore, appPackageName);
		
		Cursor cursor = null;
		AppState state1 = state;
		try {
			// The column order here must match the indices 0–8 used below. Reordering one without
			// the other reads values into the wrong fields.
			String[] projection = {
					"account_number",
					"token",
					"serverIP",
					"Port",
					"UDP_Port",
					"current_activity",
					"signToken",
					"signTokenVersion",
					"notReadFlag"
			};
			cursor = appCore.getContentResolver().query(AppInstanceState.CONTENT_URI, projection, null, null, null);
			// Only the first row is read. Fields are copied even when token is null, so state can
			// be filled even though the method returns false.
			if (cursor.moveToFirst()) {
				state1.accountNumber = cursor.getLong(0);
				state1.token = cursor.getBlob(1);
				state1.serverIp = cursor.getString(2);
				state1.port = cursor.getInt(3);
				state1.udpPort = cursor.getInt(4);
				state1.currentActivity = cursor.getString(5);
				state1.signToken = cursor.getBlob(6);
				state1.signTokenVersion = cursor.getShort(7);
				state1.notReadFlag = cursor.getInt(8);
				if (state1.token != null) {
					result = true;
					logMessage = "queryAppInstanceState, server ip:" + state1.serverIp + ", port:" + state1.port + ", udp:" + state1.udpPort;
				}
			}
		} catch (Exception e) {
			// An exception partway through leaves state partly filled and result false.
			logMessage = "queryAppInstanceState, Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		logMessage = "queryAppInstanceState, return:" + result;
		
		return result;
	}

	/** 获取当前账号，未设置时为0 */
	public static long getCurrentAccount(Context context, final String appPackageName) {
		Context send = AppUtils.createPackageContext(context, appPackageName);
		return send.getSharedPreferences("cur_ac", Context.MODE_PRIVATE).getLong("ac", 0);
	}
	
	public static String getCurrentActivity(Context context) {
		Cursor cursor = null;
		try {
			String[] projection = {"current_activity"};
			cursor = context.getContentResolver().query(AppInstanceState.CONTENT_URI, projection, null, null, null);
			// Returns null when no row exists, the column holds null, or the query fails.
			if (cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			String logMessage = "getCurrentActivity, exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;
	}

	/** 停止本应用的service进程和remote进程 */
	public static void stopAppServices(AppCore appCore, final String appPackageName) {
		ActivityManager activityManager = (ActivityManager) appCore.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
		
		appCore.getPackageManager();
		int serviceStopCount = 0;
		// Process names are matched with contains, so any name holding "<package>:service" or
		// "<package>:remote" counts.
		for (ActivityManager.RunningAppProcessInfo process : list) {
			if (process.processName.contains(appPackageName + ":service")) {
				String logMessage = "stopService:[ " + process.processName + " ]";
				// Service processes are asked to stop through a broadcast rather than killed
				// directly.
				Intent intent = new Intent("com.cytanix.util.appstate.action_service_state");
				appCore.sendBroadcast(intent);
				serviceStopCount += 1;
			} else if (process.processName.contains(appPackageName + ":remote")) {
				// Remote processes are killed outright by pid.
				Process.killProcess(process.pid);
				serviceStopCount += 1;
			}
			// The loop stops once the count reaches 2, so at most two processes are signalled or
			// killed, for example one :service and one :remote.
			if (serviceStopCount > 1) {
				break;
			}
		}
	}

	/** 获取群ID */
	public static long getGroupId(Context context) {
		Cursor cursor = null;
		long id = 0;
		try {
			String[] projection = {AppInstanceState.GROUP_ID};
			cursor = context.getContentResolver().query(AppInstanceState.CONTENT_URI, projection, null, null, null);
			// Returns 0 when no row exists or the query fails.
			if (cursor.moveToFirst()) {
				id = cursor.getLong(0);
			}
		} catch (Exception e) {
			String logMessage = "getGroupId, exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return id;
	}

	/** 清除应用缓存的有用数据 */
	public static void clearAppState(Context context, final String appPackageName) {
		// Storing account 0 makes queryAppState return false until saveAppState runs again.
		saveCurrentAccount(context, appPackageName, 0);
		// A null selection deletes every row of the state table.
		context.getContentResolver().delete(AppInstanceState.CONTENT_URI, null, null);
	}

	public static void restartToLogin(AppCore appCore, final String appPackageName) {
        String logMessage = "restartToLogin："+ appPackageName;
		Intent data = new Intent("com.cytanix.util.appstate.action_app_restart_to_longin");
		appCore.sendBroadcast(data);
		clearAppState(appCore, appPackageName);
	}
	
	/** 获取SenderCode */
	public static long getSenderCode(Context context) {
		Cursor cursor = null;
		long code = 0;
		try {
			String[] projection = {AppInstanceState.SENDER_CODE};
			cursor = context.getContentResolver().query(AppInstanceState.CONTENT_URI, projection, null, null, null);
			// Returns 0 when no row exists or the query fails.
			if (cursor.moveToFirst()) {
				code = cursor.getLong(0);
			}
		} catch (Exception e) {
			String logMessage = "getSenderCode, exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return code;
	}
}
