/*
 * Runs the drop once the notice popup is confirmed, reaching the fragment and rod through the
 * owning SetFishNoticeCallback, just as its no-popup path does.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.SelectCallback;

/**
 * 提示框确认监听
 * 
 */
final class SetFishNoticeConfirmListener implements SelectCallback {

	final SetFishNoticeCallback owner;

	SetFishNoticeConfirmListener(SetFishNoticeCallback callback) {
		this.owner = callback;
	}

	@Override
	public final void onSelect(int index) {
		owner.fragment.mainActivity.showLoading();
		owner.fragment.dropFish(owner.fragment.roomData.tail, owner.item.serialNo);
	}
}
