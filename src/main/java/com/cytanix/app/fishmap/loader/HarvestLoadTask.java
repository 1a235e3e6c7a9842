/*
 * Loads the next page of up to 50 harvest rows, newest by iCreateTime first, into owner.cache as
 * LocalFish objects, using list's size as the offset. Each row's stored date is rewritten by
 * DateUtils.formatRelativeWithDay. A row whose rewritten date differs from owner.harvestDate is
 * flagged and becomes the new harvestDate. onResult appends owner.cache to list only for result 0,
 * and always reports the result's hashCode, or 0 for null, to callback.onKeyReceived.
 */
package com.cytanix.app.fishmap.loader;

import android.database.Cursor;

import com.cytanix.util.provider.tables.FishMapInfo;
import com.cytanix.util.struct.record2.LocalFish;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.LongCallback;

import java.util.ArrayList;

final class HarvestLoadTask implements NetCallback {
	
	final FishMapDataLoader owner;
	final ArrayList list;
	final LongCallback callback;
	
	HarvestLoadTask(FishMapDataLoader owner, ArrayList list, LongCallback callback) {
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
			sb.append(" Offset " + list.size());
			String order = sb.toString();
			cursor = owner.activity.application.getContentResolver().query(
					FishMapInfo.FishMapHarvest.CONTENT_URI,
					null,
					null, 
					null, 
					order);
			if (cursor != null && cursor.moveToFirst()) {
				loopDate = true;
				do {
					LocalFish fish = new LocalFish();
					// spare holds the table's _id row key.
					fish.spare = cursor.getInt(cursor.getColumnIndex("_id"));
					fish.code = cursor.getLong(cursor.getColumnIndex("lCode"));
					fish.netCode = cursor.getLong(cursor.getColumnIndex("lNetCode"));
					fish.fetch = (byte) cursor.getShort(cursor.getColumnIndex("bFetch"));
					fish.share = (byte) cursor.getShort(cursor.getColumnIndex("bShare"));
					fish.hide = (byte) cursor.getShort(cursor.getColumnIndex("bHide"));
					fish.down = (byte) cursor.getShort(cursor.getColumnIndex("bDown"));
					fish.fishType = (byte) cursor.getShort(cursor.getColumnIndex("iFishType"));
					fish.fishSub = (byte) cursor.getShort(cursor.getColumnIndex("iFishSub"));
					// sNumber keeps the full short, unlike the iFishType and iFishSub values
					// above, which are narrowed to bytes.
					fish.number = cursor.getShort(cursor.getColumnIndex("sNumber"));
					fish.fish = cursor.getInt(cursor.getColumnIndex("iFish"));
					fish.createTime = cursor.getInt(cursor.getColumnIndex("iCreateTime"));
					fish.lastTime = cursor.getInt(cursor.getColumnIndex("iLastTime"));
					fish.longitude = cursor.getLong(cursor.getColumnIndex("longitude"));
					fish.latitude = cursor.getLong(cursor.getColumnIndex("latitude"));
					fish.createDate = cursor.getString(cursor.getColumnIndex("strCreateDate"));
					fish.location = cursor.getString(cursor.getColumnIndex("strLocation"));
					fish.exist = cursor.getInt(cursor.getColumnIndex("isExist"));
					// The raw strCreateDate value is replaced here, so the date comparison below
					// works on the formatted text.
					fish.createDate = DateUtils.formatRelativeWithDay(owner.activity.application, fish.createDate); 
					// owner.harvestDate carries over between pages, so dates A, A, B flag the
					// first and third rows, and a date continuing onto the next page is not
					// flagged again. harvestDate must not be null, or equals throws and the catch
					// ends the page.
					if (!owner.harvestDate.equals(fish.createDate)) {
						fish.flag = true;
						owner.harvestDate = fish.createDate;
					}
					owner.cache.add(fish);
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
