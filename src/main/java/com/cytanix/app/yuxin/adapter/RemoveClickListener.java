/*
 * Click handler for YuxinListAdapter that deletes a conversation. The tag's row index picks a
 * dataList entry, whose session rows leave the provider before the entry leaves the in-memory
 * lists.
 */
package com.cytanix.app.yuxin.adapter;

import android.view.View;

import com.cytanix.util.provider.tables.Chat.YuxinItem;

final class RemoveClickListener implements View.OnClickListener {

	final YuxinListAdapter adapter;
	
	RemoveClickListener(YuxinListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		if (obj != null && obj instanceof Integer) {
			int position = ((Integer) obj).intValue();
			// Positions at or past the end of dataList are ignored, so a stale tag after the list
			// shrinks does nothing.
			if (position < adapter.dataList.size()) {
				String strSessionCode = adapter.dataList.get(position).strSessionCode;
				adapter.app.getContentResolver().delete(YuxinItem.CONTENT_URI,
						"strSessionCode like ?", new String[] { String.valueOf(strSessionCode) });

				// 如果在搜索中
				if (adapter.searching) {
					// While searching, the entry's index in dataListCopy is found by matching
					// strSessionCode. If nothing matches, neither list changes, though the
					// provider rows are already gone.
					for (int i = 0; i < adapter.dataListCopy.size(); i++) {
						// 判断在原list里面的位置
						if (adapter.dataListCopy.get(i).strSessionCode.equals(
								adapter.dataList.get(position).strSessionCode)) {
							adapter.dataListCopy.remove(i);
							adapter.dataList.remove(position);
							break;
						}
					}
				} else {
					// 如果不在搜索中
					adapter.dataList.remove(position);
					adapter.dataListCopy.remove(position);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
	
}
