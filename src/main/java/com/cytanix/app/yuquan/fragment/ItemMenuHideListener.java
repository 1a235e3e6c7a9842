/*
 * Long-press handler that opens the item action dialog with copy shown, and returns true so the
 * long press counts as consumed.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.views.LongClickHandler;

final class ItemMenuHideListener implements LongClickHandler {
	
	final YuquanAdapter adapter;
	final ViewState item;
	
	ItemMenuHideListener(YuquanAdapter adapter, ViewState item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final boolean handleLongClick() {
		// Ignored while the dialog is open. Report is hidden and collect is left as it was.
		if (!adapter.loadingDialog.isShowing()) {
			adapter.loadingDialog.setCopyVisible(View.VISIBLE);
			adapter.loadingDialog.setReportVisible(View.GONE);
			// Sets the item's update time to its list id and its state to 0 before the item is
			// handed to the dialog.
			item.updateTime = item.listState.id;
			item.state = 0;
			YuquanHelper.showActionDialog(adapter.context, adapter.loadingDialog, item, adapter.host);
		}
		return true;
	}
	
}
