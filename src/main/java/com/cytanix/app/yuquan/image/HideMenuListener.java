/*
 * On long press, if the adapter's loading dialog is not already showing, this sets it up with copy
 * visible and opens it for the item through YuquanHelper.showActionDialog. It returns true in
 * every case, so the long press counts as handled.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.views.LongClickHandler;

/**
 * 打开隐藏菜单监听器
 */
final class HideMenuListener implements LongClickHandler {
	final ImageDetailAdapter owner;
	final ViewState item;

	/** 隐藏菜单监听器 */
	HideMenuListener(ImageDetailAdapter imageAdapter, ViewState item) {
		this.owner = imageAdapter;
		this.item = item;
	}

	@Override
	public final boolean handleLongClick() {
		// Unlike the praise menu, report and collect are hidden and offsetX is not checked.
		if (!owner.loadingDialog.isShowing()) {
			owner.loadingDialog.setCopyVisible(View.VISIBLE);
			owner.loadingDialog.setReportVisible(View.GONE);
			owner.loadingDialog.setCollectVisible(View.GONE);
			// updateTime is overwritten with listState.code, and state is reset to 0, before the
			// dialog gets the item.
			item.updateTime = item.listState.code;
			item.state = 0;
			YuquanHelper.showActionDialog(owner.context, owner.loadingDialog, item, owner.host);
		}
		return true;
	}
}
