/*
 * Reads plugin rows from the ApkServiceInfo content provider and copies each row's type, title,
 * description, status, author and url into ItemInfo objects, either for one iPackage value or for
 * every row.
 */
package com.cytanix.util.data;

import android.content.Context;
import android.database.Cursor;

import com.cytanix.util.provider.tables.ApkService.ApkServiceInfo;
import com.cytanix.util.struct.item.ItemInfo;

import java.util.ArrayList;

public final class ApkInfoProvider {
	/**
	 * 根据iPackage获取程序信息
	 */
	public static ItemInfo queryApkInfo(Context context, int iPackage) {
		Cursor cursor = null;
		ItemInfo info = null;
		try {
			// The int goes straight into the where clause, so 7 gives "iPackage=7", and only the
			// first matching row is used.
			String selection = "iPackage=" + iPackage;
			cursor = context.getContentResolver().query(ApkServiceInfo.CONTENT_URI, null, selection, null, null);
			if (null == cursor || !cursor.moveToFirst()) {
				return null;
			}
			info = new ItemInfo();
			// Column 0 is skipped and fields are read by position from columns 1 to 6, so this
			// order must match the provider's column order.
			int i = 1;
			info.type = cursor.getInt(i++);
			info.title = cursor.getString(i++);
			info.description = cursor.getString(i++);
			info.status = cursor.getInt(i++);
			info.author = cursor.getString(i++);
			info.url = cursor.getString(i++);
		} catch (Exception e) {
			// A failure while reading gives null, the same result as when no row matches.
			info = null;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return info;
	}
	
	/**
	 * 查询所有插件信息
	 */
	public static void queryAllApkInfo(Context context, ArrayList<ItemInfo> list) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ApkServiceInfo.CONTENT_URI, null, null, null, null);
			// On a null cursor, on no rows or on any exception the list gets no more items, but
			// rows added before a failure stay in it.
			if (null == cursor || cursor.getCount() <= 0) {
				return;
			}
			int i = 0;
			cursor.moveToFirst();
			do {
				i = 1;
				ItemInfo info = new ItemInfo();
				info.type = cursor.getInt(i++);
				info.title = cursor.getString(i++);
				info.description = cursor.getString(i++);
				info.status = cursor.getInt(i++);
				info.author = cursor.getString(i++);
				info.url = cursor.getString(i++);
				list.add(info);
			} while (cursor.moveToNext());
		} catch (Exception e) { 
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}
	
}
