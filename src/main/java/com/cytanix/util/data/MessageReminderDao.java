/*
 * Reads and writes per-account reminder flags (sound, vibrate, notification, do-not-disturb)
 * through a content provider, stored as 0/1 integers in rows selected by an account column. The
 * global setters and the do-not-disturb reader all address the row with account 1, while the
 * per-account setters make sure a row exists before updating it. Each setter except saveReminders
 * then passes an account id, a type code and the new state to the application object's
 * sendFlagMessage. Query failures are caught and dropped, so readers fall back to zero defaults.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.provider.tables.Secretary;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;
import java.util.HashMap;

public final class MessageReminderDao extends ContentQuery {

	/**
	 * 获取完整的提醒设置
	 * 
	 * @param context
	 * @param account
	 * @return key’exists‘ -> 是否已经设置过， key’sound‘ -> 开启了提示音 key’vibrate‘ -> 开启了震动
	 *         key‘notifycation’ -> 开启了通知栏提醒
	 */
	public static HashMap<String, Integer> getReminderSettings(Context context, long account) {
		// Every key starts at 0, so a missing row or a failed query yields exists=0 and all
		// switches off.
		HashMap<String, Integer> result = new HashMap<String, Integer>();
		result.put("exists", 0);
		result.put("sound", 0);
		result.put("vibrate", 0);
		result.put("notifycation", 0);
		Cursor cursor = null;
		try {
			// The account id is concatenated into the selection, and the three columns are read
			// back by position in this projection order.
			cursor = context.getContentResolver().query(Secretary.MessageReminder.CONTENT_URI, new String[] { "sound",
					"vibrate", "notifycation" }, "account=" + account, null, null);
			// Only the first matching row is read; any further rows for the same account are
			// ignored.
			if (cursor != null && cursor.moveToFirst()) {
				result.put("exists", 1);
				int sound = cursor.getInt(0);
				int vibrate = cursor.getInt(1);
				int notifycation = cursor.getInt(2);
				result.put("sound", sound);
				result.put("vibrate", vibrate);
				result.put("notifycation", notifycation);
			}
		} catch (Exception e) {
			String message = "Exception:" + e;
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * type: 0 避免打扰, 1 响铃, 2 震动, 4 消息通知
	 */
	private static void notifyReminderChanged(Context context, long account, int type,
			boolean switchOn) {
		// The application context must be an AppCore instance, otherwise this cast throws
		// ClassCastException.
		AppCore appCore = (AppCore) context.getApplicationContext();
		appCore.sendFlagMessage(account, type, switchOn);
	}

	/**
	 * 总通知开关
	 * 
	 * @param context
	 * @param state
	 */
	public static void setGlobalNotification(Context context, boolean state) {
		ContentValues values = new ContentValues();
		values.put("notifycation", state ? 1 : 0);

		// If no account 1 row exists, the update changes nothing and no row is created, yet the
		// change message below is still sent.
		context.getContentResolver().update(Secretary.MessageReminder.CONTENT_URI, values, "account=" + 1, null);
		notifyReminderChanged(context, 1, 4, state);
	}

	/**
	 * 设置账号的消息通知开关，没有记录时插入默认设置（响铃、震动打开）
	 * 
	 * @param context
	 * @param state
	 * @param account
	 */
	public static void setNotification(Context context, boolean state, long account) {
		// Stays 0 when the count query fails, which sends the method down the insert branch.
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(Secretary.MessageReminder.CONTENT_URI, new String[] { "count(1)" },
					"account=" + account, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			String message = "Exception:" + e;
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}

		ContentValues values = new ContentValues();
		values.put("notifycation", state ? 1 : 0);
		// A zero count also results from a failed lookup, so that case inserts a fresh row with
		// do-not-disturb off and the requested notification state.
		if (count == 0) {
			values.put("account", account);
			values.put("sound", 1);
			values.put("vibrate", 1);
			values.put("avoidHarassmentTime", 0);
			context.getContentResolver().insert(Secretary.MessageReminder.CONTENT_URI, values);
		} else {
			context.getContentResolver().update(Secretary.MessageReminder.CONTENT_URI, values, "account=" + account, null);
		}
		notifyReminderChanged(context, account, 4, state);
	}

	/**
	 * 批量设置提醒
	 * 
	 * @param appCore
	 * @param values
	 */
	public static void saveReminders(AppCore appCore, ArrayList<ContentValues> values) {
		ContentResolver contentResolver = appCore.getContentResolver();
		Uri uri = Secretary.MessageReminder.CONTENT_URI;
		int count = 0;
		// Fewer than six entries skip the count query and force the per-row path: 3 entries give
		// count 5, so each is updated or inserted singly. With six or more, the whole table is
		// counted, and only an empty table (or a failed count, which leaves 0) uses the bulk
		// insert.
		if (values.size() < 6) {
			count = 5;
		} else {
			Cursor cursor = null;
			try {
				cursor = contentResolver
						.query(uri, new String[] { "count(1)" }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					count = cursor.getInt(0);
				}
			} catch (Exception e) {
				String message = "setReminder:" + e;
			} finally {
				if (cursor != null && (!cursor.isClosed())) {
					cursor.close();
				}
			}
		}
		if (count > 0) {
			for (ContentValues value : values) {
				// Holding DateUtils.LOCK around each update-then-insert pair stops other code that
				// locks on the same object from writing between the two steps.
				synchronized (DateUtils.LOCK) {
					int update = contentResolver.update(uri, value, "account="
							+ value.getAsLong("account"), null);
					// A result of 0 means no row matched that account, so the entry is inserted
					// instead; an exception from the insert is dropped and the loop goes on.
					if (update <= 0) {
						try {
							contentResolver.insert(uri, value);
						} catch (Exception ex) {
						}
					}
				}
			}
		} else {
			synchronized (DateUtils.LOCK) {
				// The whole batch is inserted while holding the same lock used by the per-row
				// path.
				BulkInserter.insertBatches(appCore, uri, values);
			}
		}

	}

	/**
	 * 避免打扰
	 */
	public static boolean isAvoidingHarassment(Context context) {
		// Stays 0, and so reports false, when there is no account 1 row or the query fails.
		int value = 0;
		Cursor cursor = null;

		try {
			cursor = context.getContentResolver().query(Secretary.MessageReminder.CONTENT_URI,
					new String[] { "avoidHarassmentTime" }, "account=" + 1, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				value = cursor.getInt(0);
			}
		} catch (Exception e) {
			String message = "Exception:" + e;
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		// Only a stored value of exactly 1 counts as on.
		return value == 1;
	}

	/**
	 * 全局震动
	 * 
	 * @param context
	 * @param state
	 */
	public static void setGlobalVibrate(Context context, boolean state) {
		ContentValues values = new ContentValues();
		values.put("vibrate", state ? 1 : 0);
		context.getContentResolver().update(Secretary.MessageReminder.CONTENT_URI, values, "account=" + 1, null);
		notifyReminderChanged(context, 1, 2, state);
	}

	/**
	 * 震动
	 * 
	 * @param context
	 * @param state
	 * @param account
	 */
	public static void setVibrate(Context context, boolean state, long account) {
		// A missing row is first created by setNotification with notification on and vibrate on,
		// which also sends a type 4 message; the update below then sets the requested vibrate
		// value and sends a second message.
		if (hasReminder(context, account) == false) {
			setNotification(context, true, account);
		}
		ContentValues values = new ContentValues();
		values.put("vibrate", state ? 1 : 0);
		context.getContentResolver().update(Secretary.MessageReminder.CONTENT_URI, values, "account=" + account, null);
		notifyReminderChanged(context, account, 2, state);
	}

	/**
	 * 已经存在提醒设置
	 * 
	 * @param context
	 * @param account
	 */
	private static boolean hasReminder(Context context, long account) {
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(Secretary.MessageReminder.CONTENT_URI, new String[] { "count(1)" },
					"account=" + account, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			String message = "Exception:" + e;
		} finally {
			if (cursor != null && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		// Based on a count(1) aggregate; a failed query returns false, which makes setSound and
		// setVibrate go through setNotification, which counts the rows again.
		return count > 0;
	}

	/**
	 * 全局响铃
	 * 
	 * @param context
	 * @param state
	 */
	public static void setGlobalSound(Context context, boolean state) {
		ContentValues values = new ContentValues();
		values.put("sound", state ? 1 : 0);
		context.getContentResolver().update(Secretary.MessageReminder.CONTENT_URI, values, "account=" + 1, null);
		notifyReminderChanged(context, 1, 1, state);
	}

	/**
	 * 响铃
	 * 
	 * @param context
	 * @param state
	 * @param account
	 */
	public static void setSound(Context context, boolean state, long account) {
		// Same order as setVibrate: the default row with sound on is created first, then
		// overwritten with the requested state.
		if (hasReminder(context, account) == false) {
			setNotification(context, true, account);
		}
		ContentValues values = new ContentValues();
		values.put("sound", state ? 1 : 0);
		context.getContentResolver().update(Secretary.MessageReminder.CONTENT_URI, values, "account=" + account, null);
		notifyReminderChanged(context, account, 1, state);
	}

	/**
	 * 避免打扰
	 * 
	 * @param context
	 * @param harassment
	 */
	public static void setAvoidHarassment(Context context, boolean harassment) {
		ContentValues values = new ContentValues();
		values.put("avoidHarassmentTime", harassment ? 1 : 0);
		context.getContentResolver().update(Secretary.MessageReminder.CONTENT_URI, values, "account=" + 1, null);
		notifyReminderChanged(context, 2, 0, harassment);
	}

}
