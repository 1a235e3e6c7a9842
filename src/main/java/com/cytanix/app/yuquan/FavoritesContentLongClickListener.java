/*
 * Long-press handler for a favorites text row. It opens the adapter's action dialog with copy
 * shown and collect hidden, and shows report only for entries whose owner is not the signed-in
 * account.
 */
package com.cytanix.app.yuquan;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuquan.helper.YuquanHelper;

final class FavoritesContentLongClickListener implements View.OnLongClickListener {
	
	final FavoritesAdapter adapter;
	final FavoritesItem item;
	final long ownerCode;
	
	FavoritesContentLongClickListener(FavoritesAdapter adapter, FavoritesItem item, long ownerCode) {
		this.adapter = adapter;
		this.item = item;
		this.ownerCode = ownerCode;
	}
	
	@Override
	public boolean onLongClick(View v) {
		// Skipped while the dialog is already showing or while the row is slid open (offsetX above
		// 0).
		if (!adapter.fetchHelper.isShowing() && item.offsetX <= 0) {
			adapter.fetchHelper.setCopyVisible(View.VISIBLE);
			adapter.fetchHelper.setCopyBackground(R.drawable.fw_dl_input_top);
			adapter.fetchHelper.setCollectVisible(View.GONE);
			if (ownerCode == adapter.application.getAccountCode()) {
				adapter.fetchHelper.setReportVisible(View.GONE);
			} else {
				adapter.fetchHelper.setReportVisible(View.VISIBLE);
			}
			// Stamps the item with its message's code and resets its state to 0 before the dialog
			// gets it.
			item.updateTime = item.listState.code;
			item.state = 0;
			YuquanHelper.showActionDialog(adapter.context, adapter.fetchHelper, item, adapter.owner);
		}
		return true;
	}
}
