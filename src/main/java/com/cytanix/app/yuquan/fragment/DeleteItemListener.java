/*
 * Hides a feed item when its delete control is tapped.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.data.CycleDatabase;

final class DeleteItemListener implements View.OnClickListener {
	
	final YuquanAdapter adapter;
	final ViewState item;
	
	DeleteItemListener(YuquanAdapter adapter, ViewState item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// Stores the hide flag for the item's id first, then drops the item from the adapter's
		// list and redraws, so the list and the stored state agree.
		CycleDatabase.setHide(adapter.context, item.listState.id, 1);
		adapter.dataList.remove(item);
		adapter.notifyDataSetChanged();
	}
	
}
