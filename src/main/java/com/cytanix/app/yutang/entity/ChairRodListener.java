/*
 * Handles the fish type picked in a seat's operate dialog by opening a SendFishDialog with the
 * seat's two rod flags. On confirm, RodConfirmListener asks the fragment to reload info for
 * itemId.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.yutang.helper.FishTypeCallback;
import com.cytanix.app.yutang.helper.SendFishDialog;

final class ChairRodListener implements FishTypeCallback {
	
	final FaceNestAdapter adapter;
	/**
	 * The adapter passes the seat's rod mode here, not a grid index, and getRodFlag reads it as a
	 * mode.
	 */
	final int position;
	final long itemId;
	
	ChairRodListener(FaceNestAdapter adapter, int position, long itemId) {
		this.adapter = adapter;
		this.position = position;
		this.itemId = itemId;
	}

	@Override
	public void onFishTypeSelected(int fishType) {
		final SendFishDialog fishDialog = new SendFishDialog(adapter.activity, fishType, position
				, adapter.getRodFlag(position, 0)
				, adapter.getRodFlag(position, 1)
				, false);
		fishDialog.setListener(new RodConfirmListener(this));
		fishDialog.show();
	}
}
