/*
 * Handles the seal button of a record row, whose tag holds the WeekRecordItem. A click on an item
 * whose code maps to true in the fragment's seenIds does nothing. A flagged item is collected; any
 * other item is marked in progress, and then its record is loaded.
 */
package com.cytanix.app.yulong;

import android.view.View;

import com.cytanix.app.yuyou.roster.WeekRecordItem;

final class ShouZhangSealListener implements  View.OnClickListener {
	
	final YulongShouZhangAdapter adapter;

	ShouZhangSealListener(YulongShouZhangAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		if (null == obj || !(obj instanceof WeekRecordItem))
			return;
		WeekRecordItem item = (WeekRecordItem) obj;
		// 检查当前是否正在封印，忽略重复登记
		Boolean seen = adapter.fragment.seenIds.get(item.code);
		if (null == seen || !seen) {
			// 已经封印的玉鱼发起收藏
			if (item.flagged) {
				adapter.fragment.collect(item);
			}
			// 标记正在进行当前操作
			else {
				// Marking before the redraw lets getView show the animated progress image on this
				// row while the record loads.
				adapter.fragment.seenIds.put(item.code, true);
				adapter.fragment.adapter.notifyDataSetChanged();
				adapter.fragment.loadRecord(item.code);
			}
		}
	}
}
