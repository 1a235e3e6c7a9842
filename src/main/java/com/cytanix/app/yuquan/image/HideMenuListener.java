package com.cytanix.app.yuquan.image;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.views.LongClickHandler;

/**
 * 打开隐藏菜单监听器
 */
final class HideMenuListener implements LongClickHandler {
	final YuquanImageAdapter owner;
	final ViewState item;

	/** 隐藏菜单监听器 */
	HideMenuListener(YuquanImageAdapter imageAdapter, ViewState item) {
		this.owner = imageAdapter;
		this.item = item;
	}

	@Override
	public final boolean handleLongClick() {
		// Unlike the praise menu, both options are hidden and offsetX is not checked.
		if (!owner.menu.isShowing()) {
			owner.menu.setMenuVisibility(View.VISIBLE);
			owner.menu.setOptionAVisibility(View.GONE);
			owner.menu.setOptionBVisibility(View.GONE);
			item.updateTime = item.listState.timestamp;
			item.state = 0;
			YuquanHelper.showActionDialog(owner.context, owner.menu, item, owner.listener);
		}
		// The press is consumed even when the menu is already open.
		return true;
	}
}
