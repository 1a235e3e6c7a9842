/*
 * Handles a tap on an item row's bottom panel by asking the activity to jump to the pond for the
 * item's seed, ignoring taps DateUtils reports as double clicks.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.utils.DateUtils;

final class ItemPickClickListener implements View.OnClickListener {
	
	final YutangPackAdapter adapter;
	final Grade item;
	
	ItemPickClickListener(YutangPackAdapter adapter, Grade item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public final void onClick(View v) {
		if (!DateUtils.isDoubleClick()) {
			this.adapter.activity.jumpToPond(item.seed);
		}
	}
	
}
