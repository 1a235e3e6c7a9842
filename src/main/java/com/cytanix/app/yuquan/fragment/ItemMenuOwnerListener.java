/*
 * Long-press handler that opens the item action dialog with copy and collect shown, and shows
 * report only on items owned by another account.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.views.LongClickHandler;

final class ItemMenuOwnerListener implements LongClickHandler {
	
	final YuquanAdapter adapter;
	final ViewState item;
	
	ItemMenuOwnerListener(YuquanAdapter adapter, ViewState item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public final boolean handleLongClick() {
		// Ignored while the dialog is open. Collect is always offered here.
		if (!adapter.loadingDialog.isShowing()) {
			adapter.loadingDialog.setCopyVisible(View.VISIBLE);
			adapter.loadingDialog.setCollectVisible(View.VISIBLE);
			// The item's owner code is compared with the signed-in account code; on a match,
			// report is hidden.
			if (item.listState.ownerCode == adapter.app.getAccountCode()) {
				adapter.loadingDialog.setReportVisible(View.GONE);
			} else {
				adapter.loadingDialog.setReportVisible(View.VISIBLE);
			}
			// Sets update time to the list id and state to 0 so the dialog receives the item with
			// those values.
			item.updateTime = item.listState.id;
			item.state = 0;
			YuquanHelper.showActionDialog(adapter.context, adapter.loadingDialog, item, adapter.host);
		}
		// Returns true even when the dialog was already open, so the long press is consumed either
		// way.
		return true;
	}
	
}
