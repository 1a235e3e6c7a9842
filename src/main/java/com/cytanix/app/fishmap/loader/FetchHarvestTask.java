/*
 * Syncs harvest records into the local provider, then reads the newest 50 rows into rows on the
 * background side. It marks each row whose date label differs from the one before it. Only
 * onResult, on a zero sync code, copies rows into the caller's list and notifies the listener. The
 * running label lives in owner.harvestDate, so it carries over between fetches.
 */
package com.cytanix.app.fishmap.loader;

import android.database.Cursor;

import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.provider.tables.FishMapInfo.FishMapHarvest;
import com.cytanix.util.struct.record2.LocalFish;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

/** 获取收获 **/
final class FetchHarvestTask implements NetCallback {

	final FishMapDataLoader owner;
	
	final MapCoord holder;
	
	/**
	 * Raw list owned by the caller; its contents are replaced as a whole in onResult.
	 */
	final ArrayList list;
	
	/**
	 * Filled by request() so that the caller's list changes only in onResult.
	 */
	final ArrayList rows = new ArrayList();
	
	final ResultCallback2 listener;
	
	FetchHarvestTask(FishMapDataLoader owner, MapCoord holder, ArrayList list, ResultCallback2 listener) {
		this.owner = owner;
		this.holder = holder;
		this.list = list;
		this.listener = listener;
	}
	
	@Override
	public Object request() {
		// A non-zero sync code returns at once and skips the query, so onResult shows the failure
		// toast.
		int result = new FishMapSync(owner.activity.application).syncHarvests(0, holder);
		if (result != 0) return result;
		
		Cursor cursor = null;
		try {
			// The limit and offset ride inside the sort order, giving the 50 newest rows by
			// iCreateTime.
			cursor = owner.activity.application.getContentResolver().query(FishMapHarvest.CONTENT_URI, null, null, null, "iCreateTime desc Limit 50 Offset 0");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					LocalFish harvest = new LocalFish();
					harvest.spare = cursor.getInt(cursor.getColumnIndex("_id"));
					harvest.code = cursor.getLong(cursor.getColumnIndex("lCode"));
					harvest.netCode = cursor.getLong(cursor.getColumnIndex("lNetCode"));
					// Flag columns are read as short and cast to byte, so values above 127 would
					// wrap.
					harvest.fetch = (byte) cursor.getShort(cursor.getColumnIndex("bFetch"));
					harvest.share = (byte) cursor.getShort(cursor.getColumnIndex("bShare"));
					harvest.hide = (byte) cursor.getShort(cursor.getColumnIndex("bHide"));
					harvest.down = (byte) cursor.getShort(cursor.getColumnIndex("bDown"));
					harvest.fishType = (byte) cursor.getShort(cursor.getColumnIndex("iFishType"));
					harvest.fishSub = (byte) cursor.getShort(cursor.getColumnIndex("iFishSub"));
					harvest.number = cursor.getShort(cursor.getColumnIndex("sNumber"));
					harvest.fish = cursor.getInt(cursor.getColumnIndex("iFish"));
					harvest.createTime = cursor.getInt(cursor.getColumnIndex("iCreateTime"));
					harvest.lastTime = cursor.getInt(cursor.getColumnIndex("iLastTime"));
					harvest.longitude = cursor.getLong(cursor.getColumnIndex("longitude"));
					harvest.latitude = cursor.getLong(cursor.getColumnIndex("latitude"));
					harvest.createDate = cursor.getString(cursor.getColumnIndex("strCreateDate"));
					harvest.location = cursor.getString(cursor.getColumnIndex("strLocation"));
					harvest.exist = cursor.getInt(cursor.getColumnIndex("isExist"));
					
					// The raw date is replaced by its relative label before the comparison, so
					// rows from the same day share one label.
					harvest.createDate = DateUtils.formatRelativeWithDay(owner.activity.application, harvest.createDate);
					// Example with harvestDate starting empty and labels A, A, B: flags are true,
					// false, true. Since harvestDate is not reset here, a later fetch whose first
					// label equals the last one seen leaves that row unflagged.
					if (!owner.harvestDate.equals(harvest.createDate)) {
						harvest.flag = true;
						owner.harvestDate = harvest.createDate;
					}
					
					rows.add(harvest);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			// Any read error, such as a missing column, stops reading. Rows already read still
			// reach list, and the sync result is still returned.
			String e = "Exception:" + ex;
		} finally {
			// Closes the cursor even after a read error.
			if (cursor != null && !cursor.isClosed()) { 
				cursor.close(); 
			}
		}
		
		return result;
	}

	@Override
	public void onResult(int resultCode, Object result) {
		// Success is judged by the returned sync code, not by resultCode. A null or non-zero
		// result shows the failure toast and leaves list as it was.
		if (result != null && result.hashCode() == 0) {
			list.clear();
			list.addAll(rows);
			listener.onResult(holder);
		} else {
			owner.activity.toast("获取下网记录失败");
		}
	}

}
