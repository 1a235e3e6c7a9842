/*
 * Reads and writes small persisted settings through content-provider URIs: per-type last-time
 * values in two tables, server address records keyed by server number, and a silent-time window.
 * Each getter queries with a selection built from its key and reads only the first row. It closes
 * the cursor in finally and falls back to zero, or null, when there is no row or any exception.
 * Each saver tries an update first and inserts only when no row changed. Server addresses are also
 * mirrored in a per-server cache from AppCore, which getServerInfo checks before querying the
 * provider.
 */
package com.cytanix.util.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.account.AccountSender;
import com.cytanix.util.provider.tables.BaseInfo;
import com.cytanix.util.struct.KeyTable;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.ServerInfoCache;

import java.util.ArrayList;
import java.util.List;

public final class SettingsStore extends ContentQuery{

	/**
	 * Returns the lastTime column of the first LastTime row whose type equals typeCode, as an int.
	 * It returns 0 when the cursor is null or empty, or when any exception occurs, because the
	 * catch swallows it.
	 */
	public static int getLastTime(Context context, long typeCode) {
		Uri uri = BaseInfo.LastTime.CONTENT_URI;
		String selection = "type=" + typeCode;
		Cursor cursor = null;
		int lastTime = 0;
		try {
			cursor = context.getContentResolver().query(uri, null, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				lastTime = cursor.getInt(cursor.getColumnIndex("lastTime"));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return lastTime;
	}
	
	/**
	 * 获取LastTimeMore表中的lastTime
	 */
	public static int getLastTimeMore(Context context, long typeCode) {
		// Same lookup as getLastTime, but against the LastTimeMore table.
		Uri uri = BaseInfo.LastTimeMore.CONTENT_URI;
		String selection = "type=" + typeCode;
		Cursor cursor = null;
		int lastTime = 0;
		try {
			cursor = context.getContentResolver().query(uri, null, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				lastTime = cursor.getInt(cursor.getColumnIndex("lastTime"));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return lastTime;
	}
	
	/**
	 * 获取LastTimeMore表中的lastTimeAdd
	 */
	public static int getLastTimeAdd(Context context, long typeCode) {
		// Reads the lastTimeAdd column of the LastTimeMore row, which saveLastTimeMore never
		// writes.
		Uri uri = BaseInfo.LastTimeMore.CONTENT_URI;
		String selection = "type=" + typeCode;
		Cursor cursor = null;
		int lastTime = 0;
		try {
			cursor = context.getContentResolver().query(uri, null, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				lastTime = cursor.getInt(cursor.getColumnIndex("lastTimeAdd"));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return lastTime;
	}
	
	/**
	 * Reads the same LastTime row as getLastTime but as a long; pair it with saveLastTimeLong so
	 * larger values are read at full width.
	 */
	public static long getLastTimeLong(Context context, long typeCode) {
		Uri uri = BaseInfo.LastTime.CONTENT_URI;
		String selection = "type=" + typeCode;
		Cursor cursor = null;
		long lastTime = 0;
		try {
			cursor = context.getContentResolver().query(uri, null, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				lastTime = cursor.getLong(cursor.getColumnIndex("lastTime"));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return lastTime;
	}

	/**
	 * Upserts the LastTime row for typeCode: update first, then insert only if no row was updated.
	 * For example, the first call with type 3 updates 0 rows and inserts, and a later call updates
	 * 1 row. Only insert failures are swallowed; an exception from update propagates.
	 */
	public static void saveLastTime(Context context, int typeCode, int lastTime) {
		String TAG = "insertLastTime";
		String log = TAG+" type:" + typeCode + ",lastTime:" + lastTime;
		
		ContentValues values = new ContentValues();
		values.put("type", typeCode);
		values.put("lastTime", lastTime);
		
		ContentResolver cr = context.getContentResolver();
		Uri uri = BaseInfo.LastTime.CONTENT_URI;
		String selection = "type=" + typeCode;
		int n = cr.update(uri, values, selection, null);
		if (n <= 0) {
			try {
				cr.insert(uri, values);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Same upsert as saveLastTime, but stores lastTime as a long.
	 */
	public static void saveLastTimeLong(Context context, int typeCode, long lastTime) {
		String TAG = "insertLastTime";
		String log = TAG+" type:" + typeCode + ",lastTime:" + lastTime;
		
		ContentValues values = new ContentValues();
		values.put("type", typeCode);
		values.put("lastTime", lastTime);
		
		ContentResolver cr = context.getContentResolver();
		Uri uri = BaseInfo.LastTime.CONTENT_URI;
		String selection = "type=" + typeCode;
		int n = cr.update(uri, values, selection, null);
		if (n <= 0) {
			try {
				cr.insert(uri, values);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Writes only type and lastTime, so an update leaves lastTimeAdd as it was. Unlike the other
	 * savers, an exception from insert is not caught here.
	 */
	public static void saveLastTimeMore(Context context, long typeCode, int lastAccess) {
		ContentValues values = new ContentValues();
		values.put("type", typeCode);
		values.put("lastTime", lastAccess);
		ContentResolver cr = context.getContentResolver();
		Uri uri = BaseInfo.LastTimeMore.CONTENT_URI;
		String selection = "type=" + typeCode;
		int n = cr.update(uri, values, selection, null);
		if (n <= 0) {
			cr.insert(uri, values);
		}
	}
	
	/**
	 * Copies every nonzero entry of the KeyTable buckets into both the provider row and the cached
	 * arrays, at the same index. Zero entries are skipped, so they overwrite neither stored
	 * columns nor cached values. Each cache array must be at least as long as its bucket, or the
	 * copy fails with an index error.
	 */
	public static void saveServerInfo(AppCore appCore, int serverNO, KeyTable keyTable, AccountSender sender) {
		ContentResolver resolver = appCore.getContentResolver();
		Uri uri = BaseInfo.ServerInfo.CONTENT_URI;	
		ContentValues values = new ContentValues();
		
		ServerInfoCache instance = appCore.getServerInfoCache(serverNO);
		
		// Bucket-to-column mapping: bucketA to ip_i, bucketB to port_i, bucketD to portHB_i and
		// bucketC to portWeb_i.
		for(int i = 0; i < keyTable.bucketA.length; i++) {
			if(keyTable.bucketA[i] != 0) {
				values.put("ip_" + i, keyTable.bucketA[i]);
				instance.ip[i] = keyTable.bucketA[i];
			}
		}
		for(int i = 0; i < keyTable.bucketB.length; i++) {
			if(keyTable.bucketB[i] != 0) {
				values.put("port_" + i, keyTable.bucketB[i]);
				instance.port[i] = keyTable.bucketB[i];
			}
		}
		for(int i = 0; i < keyTable.bucketD.length; i++) {
			if(keyTable.bucketD[i] != 0) {
				values.put("portHB_" + i, keyTable.bucketD[i]);
				instance.portHb[i] = keyTable.bucketD[i];
			}
		}
		for(int i = 0; i < keyTable.bucketC.length; i++) {
			if(keyTable.bucketC[i] != 0) {
				values.put("portWeb_" + i, keyTable.bucketC[i]);
				instance.portWeb[i] = keyTable.bucketC[i];
			}
		}
		
		// If every bucket entry is zero, nothing is written, not even the sender fields.
		if(values.size() == 0) {
			return;
		}
		
		// Sender details are stored with the current wall-clock time in milliseconds.
		if(sender != null) {
			values.put("netaCode", sender.code);
			values.put("netaTime", System.currentTimeMillis());
			values.put("netaIns", sender.flags);
		}
	
		// Holding this lock across update and insert keeps callers that use the same lock from
		// both seeing 0 updated rows and inserting twice.
		synchronized (DateUtils.lock) {
			String info;
			if (sender != null) {
				info = "serverNO:" + serverNO + ",IP:" + keyTable.bucketA[0] + ",port:" + keyTable.bucketB[0] + ",TransmitIP:" + sender.host + ",TransmitPort:" + sender.port
						+ ",serialNo:" + sender.serialNo + ",ins:" + sender.flags + ",code:" + sender.code;
			} else {
				info = "serverNO:" + serverNO + ",IP:" + keyTable.bucketA[0] + ",port:" + keyTable.bucketB[0] + ",neta = null";
			}
			String where = "serverNO=" + serverNO;
			int n = resolver.update(uri, values, where, null);
			if (n <= 0) {
				if (sender != null) {
					info = "serverNO:" + serverNO + ",IP:" + keyTable.bucketA[0] + ",port:" + keyTable.bucketB[0]
							+ ",TransmitIP:" + sender.host + ",TransmitPort:" + sender.port + ",serialNo:" + sender.serialNo + ",ins:" + sender.flags + ",code:" + sender.code + ",insert";
				} else {
					info = "serverNO:" + serverNO + ",IP:" + keyTable.bucketA[0] + ",port:" + keyTable.bucketB[0] + ",neta = null, insert";
				}
	
				// serverNO is added only on the insert path, because the update already selects
				// the row by it.
				values.put("serverNO", serverNO);
				try {
					resolver.insert(uri, values);
				} catch (Exception e) {
					String log = "Exception:" + e;
				}
			}
		}
	}

	/**
	 * Returns a KeyTable filled only at index 0 of each bucket. It uses the cache when possible,
	 * otherwise it queries the provider, and it returns null when there is no row or an exception
	 * occurs.
	 */
	public static KeyTable getServerInfo(AppCore appCore, int serverNO, int neta) {
		ServerInfoCache instance = appCore.getServerInfoCache(serverNO);
		KeyTable keyTable = null;

		// A zero ip[0] is taken to mean the cache is not filled for this server.
		if(instance.ip[0] != 0) {
			keyTable = new KeyTable();
			keyTable.bucketA[0] = instance.ip[0];
			keyTable.bucketB[0] = instance.port[0];
			keyTable.bucketD[0] = instance.portHb[0];
			keyTable.bucketC[0] = instance.portWeb[0];
		} else {
			Uri uri = BaseInfo.ServerInfo.CONTENT_URI;
			String where = "serverNO=" + serverNO;
			// 只读取下标0的列
			String ip = "ip_" + 0;
			String port = "port_" + 0;
			String portHb = "portHB_" + 0;
			String portWeb = "portWeb_" + 0;
			Cursor cursor = null;
			try {
				cursor = appCore.getContentResolver().query(uri, new String[] { ip, port, portHb, portWeb }, where, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					keyTable = new KeyTable();
					// Column positions follow the projection order: ip, port, portHB, portWeb.
					keyTable.bucketA[0] = cursor.getInt(0);
					keyTable.bucketB[0] = cursor.getInt(1);
					keyTable.bucketD[0] = cursor.getInt(2);
					keyTable.bucketC[0] = cursor.getInt(3);
					// Filling the cache lets the next call skip the query. If the stored ip_0 is
					// 0, the cache stays empty and every call queries again.
					instance.ip[0] = keyTable.bucketA[0];
					instance.port[0] = keyTable.bucketB[0];
					instance.portHb[0] = keyTable.bucketD[0];
					instance.portWeb[0] = keyTable.bucketC[0];
				}
			} catch (Exception e) {
				keyTable = null;
				String log = "getServerInfo:" + e;
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return keyTable;
	}
	
	/**
	 * 获取静默时间
	 * @return 依次为enable、开始小时、开始分钟、结束小时、结束分钟，以及是否读到记录(1/0)
	 */
	public static List<Integer> getSilentTime(Context context) {
		// Always returns six entries, even on failure, in which case all of them are 0. With no
		// selection, only the first row of the table is read.
		List<Integer> times = new ArrayList<Integer>();
		boolean found = false; 
		int beginHour = 0;
		int beginMin = 0;
		int endHour = 0;
		int endMin = 0;
		int isEffect = 0;

		Cursor cursor = null;
		try {
			String[] projection = new String[]{
				  "enable",
				  "from_hours",
				  "from_mins",
				  "to_hours",
				  "to_mins"
			  };
			  Uri uri = BaseInfo.SilentTime.CONTENT_URI;
			  cursor = context.getContentResolver().query(uri,projection,null,null,null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Positions 0 to 4 follow the projection order, from enable to to_mins.
					isEffect = cursor.getInt(0);
					beginHour = cursor.getInt(1);
					beginMin = cursor.getInt(2);
					endHour = cursor.getInt(3);
					endMin = cursor.getInt(4);
					found = true; 
				}
			}
		} catch (Exception e) {
			String log = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		times.add(isEffect);
		times.add(beginHour);
		times.add(beginMin);
		times.add(endHour);
		times.add(endMin);
		// The final 1 or 0 lets a caller tell a stored all-zero window apart from a missing row.
		times.add(found ? 1 : 0);
		 
		return times;
	}
	 
	 
}
