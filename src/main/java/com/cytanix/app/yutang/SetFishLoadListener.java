/*
 * After a selection, shows loading and calls dropFish with roomData.tail and the captured rod's
 * serial; the index is ignored.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.SelectCallback;
import com.cytanix.util.struct.game.Grade;

/**
 * 选择后开始处理
 * 
 */
final class SetFishLoadListener implements SelectCallback {

	final YutangItemFragment fragment;
	final Grade item;

	SetFishLoadListener(YutangItemFragment yutangItemFragment, Grade rodInfo) {
		this.fragment = yutangItemFragment;
		this.item = rodInfo;
	}

	@Override
	public final void onSelect(int index) {
		fragment.mainActivity.showLoading();
		fragment.dropFish(fragment.roomData.tail, item.serialNo);
	}
}
