/*
 * Syncs treasure cards, first overall and then once per record that FriendDataHelper returns for
 * role parameter 4102. It then reads the 50 most recently updated treasure rows into rows, marking
 * each row whose date string differs from the previous one. onResult copies rows into the caller's
 * list only when the sync code is zero; otherwise it shows a failure toast. owner.treasureDate
 * carries the last date across fetches.
 */
package com.cytanix.app.fishmap.loader;

import android.database.Cursor;

import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.FishMapInfo.FishMapTreasure;
import com.cytanix.util.struct.facespot.FacespotRecord;
import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;

/** 获取收藏宝藏 **/
final class FetchTreasureTask implements NetCallback {

	final FishMapDataLoader owner;
	
	final ArrayList<HarvestRecord> list;
	
	final VoidCallback callback;
	
	/** Rows read by request(), handed to list only in onResult. */
	final ArrayList<HarvestRecord> rows = new ArrayList<HarvestRecord>();
	
	FetchTreasureTask(FishMapDataLoader owner, ArrayList<HarvestRecord> list, VoidCallback callback) {
		this.owner = owner;
		this.list = list;
		this.callback = callback;
	}
	
	@Override
	public Object request() {
		FishMapSync mapSync = new FishMapSync(owner.activity.application);
		
		// A failure in the overall sync aborts before any per-map sync or query.
		int result = mapSync.syncCards(0);
		if (result != 0) return result;
		
		// A null list skips the per-map syncs and goes straight to the query.
		ArrayList<FacespotRecord> mapLevels = FriendDataHelper.getRoleParamByRole(owner.activity.application, 4102);
		if (mapLevels != null) {
			for (int i = 0; i < mapLevels.size(); i++) {
				FacespotRecord record = mapLevels.get(i);
				// The first failing map stops the loop, so maps after it are not synced.
				result = mapSync.syncCardsByMap(0, record.code);
				if (result != 0) return result;
			}
		}
		
		if (result != 0) return result;
		
		Cursor cursor = null;
		try {
			// Limit and offset sit inside the sort order: the 50 rows with the latest iUpdateTime.
			cursor = owner.activity.application.getContentResolver().query(FishMapTreasure.CONTENT_URI, null, null, null, "iUpdateTime desc Limit 50 Offset 0");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					HarvestRecord treasure = new HarvestRecord();
					treasure.code = cursor.getLong(cursor.getColumnIndex("lCode"));
					treasure.bitA = (byte) cursor.getShort(cursor.getColumnIndex("bEntity"));
					treasure.bitB = (byte) cursor.getShort(cursor.getColumnIndex("bFlag"));
					treasure.bitC = (byte) cursor.getShort(cursor.getColumnIndex("bParam"));
					treasure.bitD = (byte) cursor.getShort(cursor.getColumnIndex("bType"));
					treasure.bitE = (byte) cursor.getShort(cursor.getColumnIndex("bSub"));
					treasure.count = cursor.getInt(cursor.getColumnIndex("sFish"));
					// sFish goes into count and sLeft into size.
					treasure.size = cursor.getInt(cursor.getColumnIndex("sLeft"));
					treasure.longitude = cursor.getLong(cursor.getColumnIndex("longitude"));
					treasure.latitude = cursor.getLong(cursor.getColumnIndex("latitude"));
					// Note the cross-over: iUpdateTime fills createTime, while iCreateTime fills
					// mapTime.
					treasure.createTime = cursor.getInt(cursor.getColumnIndex("iUpdateTime"));
					treasure.mapTime = cursor.getInt(cursor.getColumnIndex("iCreateTime"));
					treasure.createDate = cursor.getString(cursor.getColumnIndex("strCreateDate"));
					treasure.location = cursor.getString(cursor.getColumnIndex("strLocation"));
					treasure.kind = (byte) cursor.getShort(cursor.getColumnIndex("iFishCount"));
					
					// Unlike the harvest path, the raw strCreateDate is compared without
					// formatting, and treasureDate on the owner is not reset between fetches.
					if (!owner.treasureDate.equals(treasure.createDate)) {
						treasure.ready = true;
						owner.treasureDate = treasure.createDate;
					}
					
					// Skips a record that is equal, by HarvestRecord.equals, to one already read.
					if (!rows.contains(treasure)) rows.add(treasure);
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			// A read error stops reading. Rows already read still reach list, and the sync result is
			// still returned.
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
		// As in FetchHarvestTask, success is judged by the returned sync code, and a failure
		// leaves list unchanged.
		if (result != null && result.hashCode() == 0) {
			list.clear();
			list.addAll(rows);
			callback.onComplete();
		} else {
			owner.activity.toast("获取投放记录失败");
		}
	}

}
