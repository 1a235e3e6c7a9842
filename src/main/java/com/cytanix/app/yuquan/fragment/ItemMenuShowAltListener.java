package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.views.LongClickHandler;

final class ItemMenuShowAltListener implements LongClickHandler {
	
	final YuquanAdapter adapter;
	final ViewState item;
	
	ItemMenuShowAltListener(YuquanAdapter adapter, ViewState item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final boolean handleLongClick() {
		// Ignored while the dialog is already open. Otherwise it shows copy only, with report
		// and collect hidden, and resets the item's state.
		if (!adapter.loadingDialog.isShowing()) {
			adapter.loadingDialog.setCopyVisible(View.VISIBLE);
			adapter.loadingDialog.setReportVisible(View.GONE);
			adapter.loadingDialog.setCollectVisible(View.GONE);
			// updateTime is set to the item's id.
			item.updateTime = item.listState.id;
			item.state = 0;
			YuquanHelper.showActionDialog(adapter.context, adapter.loadingDialog, item, adapter.host);
		}
		return true;
	}
	
}
