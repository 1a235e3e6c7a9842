package com.cytanix.app.yuzai.detail;

import com.cytanix.app.yuzai.widget.dialog.ConfirmListener;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.struct.gift.BlockInfo;

final class YuzaiDetailActionListener implements ConfirmListener {

	final YuzaiDetailFragment fragment;

	YuzaiDetailActionListener(YuzaiDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		// Type 8 whose type info extracts to 3 deletes the local gift record; every other confirm
		// retires a kind-3 fish and abandons any other.
		if (fragment.fishInfo.kind == 8 && BlockInfo.extractType(fragment.fishInfo.subTag) == 3) {
			GiftDao.deleteGift(fragment.activity.application, fragment.fishInfo.code);
		} else if (fragment.fishInfo.kind == 3) {
			fragment.requestRetire();
		} else {
			fragment.requestAbandon();
		}
	}

}
