package com.cytanix.app.yuquan.image;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.views.LongClickHandler;

/**
 * 赞菜单监听器
 */
final class PraiseMenuListener implements LongClickHandler {
	final YuquanImageAdapter owner;
	final ViewState item;
	final long ownerId;

	/** 赞菜单监听器 */
	PraiseMenuListener(YuquanImageAdapter imageAdapter, ViewState item, long ownerId) {
		this.owner = imageAdapter;
		this.item = item;
		this.ownerId = ownerId;
	}

	@Override
	public final boolean handleLongClick() {
		// Skips when the menu is already showing or the item's offsetX is above 0; the press is
		// consumed either way.
		if (!owner.menu.isShowing() && item.offsetX <= 0) {
			owner.menu.setMenuVisibility(View.VISIBLE);
			// Option A is hidden when the post belongs to the current user.
			if (ownerId == owner.app.getAccountCode()) {
				owner.menu.setOptionAVisibility(View.GONE);
			} else {
				owner.menu.setOptionAVisibility(View.VISIBLE);
			}
			// The item is updated before the dialog receives it.
			item.updateTime = item.listState.timestamp;
			item.state = 0;
			YuquanHelper.showActionDialog(owner.context, owner.menu, item, owner.listener);
		}
		return true;
	}
}
