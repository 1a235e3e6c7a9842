/*
 * Loads the next page of up to 50 fishman rows from the local table, newest first, using the
 * current size of list as the offset. request appends each row it reads to owner.cache and returns
 * 0 if at least one row was read, else 1. onResult appends all of owner.cache to list only on
 * result 0. It then reports the result's hashCode, or 0 for null, to callback.onKeyReceived.
 */
package com.cytanix.app.fishmap.loader;

import android.database.Cursor;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.FishMapInfo;
import com.cytanix.util.struct.record2.FishmanRecord;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.LongCallback;

import java.util.ArrayList;

final class FishmanLoadTask implements NetCallback {
	
	final FishMapDataLoader owner;
	final ArrayList list;
	final LongCallback callback;
	
	FishmanLoadTask(FishMapDataLoader owner, ArrayList list, LongCallback callback) {
		this.owner = owner;
		this.list = list;
		this.callback = callback;
	}
	
	@Override
	public Object request() {
		boolean loopDate = false;
		Cursor cursor = null;
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("iCreateTime desc");
			sb.append(" Limit 50");
			// The offset follows list.size(): with 50 rows already in list, the order string
			// becomes "iCreateTime desc Limit 50 Offset 50" and returns rows 51 to 100.
			sb.append(" Offset " + list.size());
			String order = sb.toString();
			cursor = owner.activity.application.getContentResolver().query(
					FishMapInfo.FishMapFishman.CONTENT_URI, 
					null, 
					null, 
					null, 
					order);
			if (cursor != null && cursor.moveToFirst()) {
				// Set before any row is read, so an exception partway through still yields 0, with
				// the rows read so far already in owner.cache.
				loopDate = true;
				do {
					FishmanRecord record = new FishmanRecord();
					record.code = cursor.getLong(cursor.getColumnIndex("lCode"));
					record.fetch = (byte) cursor.getShort(cursor.getColumnIndex("bFetch"));
					record.share = (byte) cursor.getShort(cursor.getColumnIndex("bShare"));
					record.hide = (byte) cursor.getShort(cursor.getColumnIndex("bHide"));
					record.param = (byte) cursor.getShort(cursor.getColumnIndex("bParam"));
					record.number = (byte) cursor.getShort(cursor.getColumnIndex("bNumber"));
					record.value = (byte) cursor.getShort(cursor.getColumnIndex("bValue"));
					record.createTime = cursor.getInt(cursor.getColumnIndex("iCreateTime"));
					record.fishman = cursor.getLong(cursor.getColumnIndex("lFishman"));
					record.longitude = cursor.getLong(cursor.getColumnIndex("longitude"));
					record.latitude = cursor.getLong(cursor.getColumnIndex("latitude"));
					record.location = cursor.getString(cursor.getColumnIndex("strLocation"));
					record.createDate = cursor.getString(cursor.getColumnIndex("strCreateData"));
					record.spare1 = FriendDataHelper.getPlayerSex(owner.activity.application, record.fishman);
					record.spare2 = cursor.getInt(cursor.getColumnIndex("iFlag"));
					// Rows go to the shared owner.cache, and onResult appends that whole cache, so
					// whatever it held beforehand is appended to list as well.
					owner.cache.add(record);
				} while(cursor.moveToNext());
			}
		} catch (Exception e) {
			String message = "Exception:" + e;
		} finally {
			if (cursor != null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		// 读到数据时返回0
		return loopDate ? 0 : 1;
	}

	@Override
	public void onResult(int count, Object resultCode) {
		if (resultCode != null && resultCode.hashCode() == 0) {
			list.addAll(owner.cache);
		}
		this.callback.onKeyReceived(resultCode == null ? 0 : resultCode.hashCode());
	}

}
