/*
 * Loads the next page of up to 50 treasure rows, newest by iUpdateTime first, into owner.cache as
 * HarvestRecord objects, using list's size as the offset. A row whose strCreateDate differs from
 * owner.treasureDate gets ready set and becomes the new treasureDate, which carries over between
 * pages. onResult appends owner.cache to list only for result 0. It then passes the result's
 * hashCode, or 0 for null, to callback.onKeyReceived.
 */
package com.cytanix.app.fishmap.loader;

import android.database.Cursor;

import com.cytanix.util.provider.tables.FishMapInfo;
import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.LongCallback;

import java.util.ArrayList;

final class TreasureLoadTask implements NetCallback {
	
	final FishMapDataLoader owner;
	final ArrayList list;
	final LongCallback callback;
	
	TreasureLoadTask(FishMapDataLoader owner, ArrayList list, LongCallback callback) {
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
			sb.append("iUpdateTime desc");
			sb.append(" Limit 50");
			sb.append(" Offset " + list.size());
			String order = sb.toString();
			cursor = owner.activity.application.getContentResolver().query(
					FishMapInfo.FishMapTreasure.CONTENT_URI,
					null,
					null, 
					null, 
					order);
			if (cursor != null && cursor.moveToFirst()) {
				loopDate = true;
				do {
					HarvestRecord item = new HarvestRecord();
					item.code = cursor.getLong(cursor.getColumnIndex("lCode"));
					// Columns map to differently named fields: bEntity, bFlag, bParam, bType and
					// bSub go to bitA through bitE, sFish to count and sLeft to size. Further
					// down, iUpdateTime goes to mapTime and iFishCount to kind.
					item.bitA = (byte) cursor.getShort(cursor.getColumnIndex("bEntity"));
					item.bitB = (byte) cursor.getShort(cursor.getColumnIndex("bFlag"));
					item.bitC = (byte) cursor.getShort(cursor.getColumnIndex("bParam"));
					item.bitD = (byte) cursor.getShort(cursor.getColumnIndex("bType"));
					item.bitE = (byte) cursor.getShort(cursor.getColumnIndex("bSub"));
					item.count = cursor.getInt(cursor.getColumnIndex("sFish"));
					item.size = cursor.getInt(cursor.getColumnIndex("sLeft"));
					item.longitude = cursor.getLong(cursor.getColumnIndex("longitude"));
					item.latitude = cursor.getLong(cursor.getColumnIndex("latitude"));
					item.mapTime = cursor.getInt(cursor.getColumnIndex("iUpdateTime"));
					item.createTime = cursor.getInt(cursor.getColumnIndex("iCreateTime"));
					item.createDate = cursor.getString(cursor.getColumnIndex("strCreateDate"));
					item.location = cursor.getString(cursor.getColumnIndex("strLocation"));
					item.kind = (byte) cursor.getShort(cursor.getColumnIndex("iFishCount"));
					// The date check runs before the duplicate check, so a row that is skipped
					// still moves treasureDate on.
					if (!owner.treasureDate.equals(item.createDate)) {
						item.ready = true;
						owner.treasureDate = item.createDate;
					}
					// Presence is decided by list.contains, so it follows HarvestRecord's equals.
					// A page whose rows are all present still returns 0 and adds nothing.
					if (!list.contains(item)) { //去重复
						owner.cache.add(item);
					}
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
