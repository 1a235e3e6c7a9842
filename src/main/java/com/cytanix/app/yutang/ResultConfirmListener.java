/*
 * Confirmation callback for the delete popup. It marks the item with deathCount 4, hands it to
 * onPodClick, and then dismisses the popup it was created for.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.FishPopupDialog;
import com.cytanix.app.yutang.helper.SelectCallback;
import com.cytanix.util.struct.game.Grade;

final class ResultConfirmListener implements SelectCallback {
	
	final YutangPackAdapter adapter;
	final Grade item;
	final FishPopupDialog dialog;
	
	ResultConfirmListener(YutangPackAdapter adapter, Grade item, FishPopupDialog dialog) {
		this.adapter = adapter;
		this.item = item;
		this.dialog = dialog;
	}
	
	@Override
	public final void onSelect(int selectPos) {
		this.item.deathCount = 4;
		this.adapter.activity.onPodClick(this.item);
		this.dialog.dismiss();
	}
	
}
