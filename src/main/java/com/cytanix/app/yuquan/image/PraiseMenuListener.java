/*
 * On long press, opens the adapter's action dialog for the item with copy shown, as long as the
 * dialog is not already showing and item.offsetX is 0 or less. First it sets item.updateTime to
 * listState.code and state to 0, as HideMenuListener does. It returns true in every case.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.views.LongClickHandler;

/**
 * 赞菜单监听器
 */
final class PraiseMenuListener implements LongClickHandler {
	final ImageDetailAdapter owner;
	final ViewState item;
	final long ownerId;

	/** 赞菜单监听器 */
	PraiseMenuListener(ImageDetailAdapter imageAdapter, ViewState item, long ownerId) {
		this.owner = imageAdapter;
		this.item = item;
		this.ownerId = ownerId;
	}

	@Override
	public final boolean handleLongClick() {
		if (!owner.loadingDialog.isShowing() && item.offsetX <= 0) {
			owner.loadingDialog.setCopyVisible(View.VISIBLE);
			// Report is hidden when the post belongs to the current user.
			if (ownerId == owner.app.getAccountCode()) {
				owner.loadingDialog.setReportVisible(View.GONE);
			} else {
				owner.loadingDialog.setReportVisible(View.VISIBLE);
			}
			item.updateTime = item.listState.code;
			item.state = 0;
			YuquanHelper.showActionDialog(owner.context, owner.loadingDialog, item, owner.host);
		}
		return true;
	}
}
