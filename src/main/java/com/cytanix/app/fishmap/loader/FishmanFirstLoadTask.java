/*
 * request returns the first non-zero sync result as soon as it appears, so later regions are not
 * synced and no rows are read. Only when every sync returns 0 does it query the local table.
 * onResult treats a result whose hashCode is 0 as success, which for an Integer means the value 0.
 * On success it replaces list with rows and calls callback.onComplete. Anything else, including
 * null, leaves list untouched and shows a failure toast.
 */
package com.cytanix.app.fishmap.loader;

import android.database.Cursor;

import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.FishMapInfo;
import com.cytanix.util.struct.facespot.FacespotRecord;
import com.cytanix.util.struct.record2.FishmanRecord;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;

/**
 * Loads the first page of fishman rows. It syncs all fishmen, then syncs each region record in
 * turn, then reads the 50 newest local rows into rows, which replace list's rows in onResult.
 */
final class FishmanFirstLoadTask implements NetCallback {
	
	final FishMapDataLoader owner;
	final ArrayList list;
	/**
	 * Buffer filled by request, so list is not changed until onResult sees success.
	 */
	final ArrayList rows = new ArrayList();
	final VoidCallback callback;
	
	FishmanFirstLoadTask(FishMapDataLoader owner, ArrayList list, VoidCallback callback) {
		this.owner = owner;
		this.list = list;
		this.callback = callback;
	}
	
	@Override
	public Object request() {
		FishMapSync sync = new FishMapSync(owner.activity.application);
		int resultCode = sync.syncFishmen(0);
		if (resultCode != 0) {
			return resultCode;
		}
		if (resultCode == 0) {
			// A null list from this lookup skips the per-region syncs and goes straight to the
			// local query.
			ArrayList<FacespotRecord> records = FriendDataHelper.getRoleParamByRole(
					owner.activity.application, 4102);
			if (records != null)
				for (int i = 0; i < records.size(); i++) {
					// Each record's code selects one region, and the loop stops at the first
					// region whose sync fails.
					resultCode = sync.syncFishmenByMap(0, records.get(i).code);
					if (resultCode != 0) {
						return resultCode;
					}
				}
		}
		
		if (resultCode == 0) {
			Cursor cursor = null;
			try {
				// The sort string also carries the paging clause, which fixes this load to the 50
				// newest rows by iCreateTime, starting at offset 0.
				cursor = owner.activity.application.getContentResolver().query(
						FishMapInfo.FishMapFishman.CONTENT_URI, 
						null, 
						null, 
						null, 
						"iCreateTime desc Limit 50 Offset 0");
				if (cursor != null && cursor.moveToFirst()) {
					do {
						FishmanRecord record = new FishmanRecord();
						record.code = cursor.getLong(cursor.getColumnIndex("lCode"));
						// Each b-column is read as a short and narrowed to a byte, so stored
						// values outside -128..127 wrap; for example, 200 becomes -56.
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
						// spare1 comes from a separate FriendDataHelper lookup for each row, keyed
						// by the fishman code, not from this cursor.
						record.spare1 = FriendDataHelper.getPlayerSex(owner.activity.application, record.fishman);
						record.spare2 = cursor.getInt(cursor.getColumnIndex("iFlag"));
						rows.add(record);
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
		}
		// An exception while reading the cursor still returns 0, and the rows read before it still
		// reach list.
		return resultCode;
	}

	@Override
	public void onResult(int count, Object resultCode) {
		if (resultCode != null && resultCode.hashCode() == 0) {
			list.clear();
			list.addAll(rows);
			this.callback.onComplete();
		} else {
			owner.activity.toast("获取被捞记录失败");
		}
	}
}
