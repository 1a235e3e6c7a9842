/*
 * Selection callback for the popup shown from a lossCount 1 row's up icon; whatever position is
 * chosen, it hands the stored item to the activity's onPodClick.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.SelectCallback;
import com.cytanix.util.struct.game.Grade;

final class ItemUseListener implements SelectCallback {
	
	final YutangPackAdapter adapter;
	final Grade item;
	
	ItemUseListener(YutangPackAdapter adapter, Grade item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public final void onSelect(int position) {//选定此分支操作
		this.adapter.activity.onPodClick(this.item);
	}
	
}
