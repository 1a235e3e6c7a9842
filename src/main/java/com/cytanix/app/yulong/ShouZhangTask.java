/*
 * Collects from a friend record through FishOperation, adds the gain to the record's weight, saves
 * the result to the friend table and reports the outcome on the fragment.
 */
package com.cytanix.app.yulong;

import android.content.ContentValues;
import android.content.Context;

import com.cytanix.app.message.FishOperation;
import com.cytanix.app.yuyou.roster.WeekRecordItem;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.widget.utils.NetCallback;

final class ShouZhangTask implements NetCallback {
	
	final YulongShouZhangFragment fragment;
	final WeekRecordItem record;
	
	private int addedWeight;
	
	ShouZhangTask(YulongShouZhangFragment fragment, WeekRecordItem record) {
		this.fragment = fragment;
		this.record = record;
	}

	@Override
	public Object request() {
		// The code treats record.weight after fetchPlayerDetail as the gain, so the old total is
		// saved first; e.g. 100 before and 5 after gives addedWeight 5 and weight 105.
		int oldWeight = record.weight;
		int ret = new FishOperation(fragment.activity.application).fetchPlayerDetail(record);
		if (ret == 0) {
			addedWeight = record.weight;
			record.weight = oldWeight + addedWeight;
			record.flagged = false;
			record.timeSeconds = System.currentTimeMillis() / 1000L;
			Context context = fragment.activity.application;
			long code = record.code;
			int weight = record.weight;
			long szTime = record.timeSeconds;
			ContentValues values = new ContentValues();
			values.put("iWeight", weight);
			values.put("iSzTime", szTime);
			// Persists the new total and the collection time in seconds to the friend row whose
			// lCode matches.
			context.getContentResolver().update(Friends.RecordFriend.CONTENT_URI, values, "lCode=" + code, null);
		}
		return ret;
	}

	@Override
	public void onResult(int what, Object data) {
		// Cleared on every outcome so the fragment can start another request.
		fragment.busy = false;
		if (what == 0) {
			int ret = (Integer) data;
			if (ret == 0) {
				fragment.activity.toastNow("收章成功");
				fragment.showGain(record.view, addedWeight);
				return;
			} else if (ret == 31) {
				fragment.activity.toastNow("你暂时不能向该好友收章了");
				record.flagged = false;
				fragment.adapter.notifyDataSetChanged();
				return;
			} else if (ret == 32) {
				fragment.activity.toastNow("暂时还没有收益哦");
				record.flagged = false;
				fragment.adapter.notifyDataSetChanged();
				return;
			}
		}
		fragment.activity.toastNow("收章失败");
	}
}
