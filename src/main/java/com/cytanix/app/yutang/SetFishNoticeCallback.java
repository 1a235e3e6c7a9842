/*
 * Decides whether dropping a rod needs a notice popup first. Either way, the drop ends as
 * showLoading followed by dropFish with roomData.tail and the rod serial.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.yutang.helper.FishPopupDialog;
import com.cytanix.app.yutang.helper.ModeSelectListener;
import com.cytanix.util.struct.game.FlagWord;
import com.cytanix.util.struct.game.Grade;

/**
 * 确认后开始处理，必要时先弹出提示
 * 
 */
final class SetFishNoticeCallback implements ModeSelectListener {

	final YutangItemFragment fragment;
	final Grade item;

	SetFishNoticeCallback(YutangItemFragment yutangItemFragment, Grade rodInfo) {
		this.fragment = yutangItemFragment;
		this.item = rodInfo;
	}

	@Override
	public final void onModeConfirmed() {
		// All three conditions must hold for the popup: roomData.timestamp differs from the group
		// code, the hidden bit of the state score is 1, and bit 2 of the rod's count is set, as
		// with count 4 but not 3.
		if (fragment.roomData.timestamp != fragment.mainActivity.getGroupCode() && FlagWord.getHiddenBit(fragment.roomData.stateInfo.score) == 1 && (item.count >> 2 & 1) == 1) {
			FishPopupDialog popup = new FishPopupDialog(fragment.mainActivity, fragment.getResources().getString(R.string.yutang_notice_setfish), 0);
			popup.setSelectListener(new SetFishNoticeConfirmListener(this));
			popup.show();
		} else {
			fragment.mainActivity.showLoading();
			fragment.dropFish(fragment.roomData.tail, item.serialNo);
		}
	}
}
