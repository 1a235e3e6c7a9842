/*
 * Forwards a chosen rod to the fragment as a Grade with deathCount 1. It skips a null grade or one
 * whose serialNo is 0.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.yutang.helper.RodSelectListener;
import com.cytanix.util.struct.game.Grade;

final class ItemEntityCallback implements RodSelectListener {

	final YutangItemEntityOutSideFragment fragment;
	
	ItemEntityCallback(YutangItemEntityOutSideFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRodSelected(Grade grade) {
		if (grade == null || grade.serialNo == 0) {
			return;
		}
		grade.deathCount = 1;
		fragment.onEntityEvent(grade);
	}
}
