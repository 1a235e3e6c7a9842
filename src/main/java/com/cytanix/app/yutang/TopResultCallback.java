/*
 * Takes the rod the user chose and ignores a null rod or serial 0. Otherwise it sets deathCount to
 * 1 on that same object and passes it to handlePendingFish.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.RodSelectListener;
import com.cytanix.util.struct.game.Grade;

/**
 * 选择后以类型 1 提交
 * 
 */
final class TopResultCallback implements RodSelectListener {

	final YutangItemFragment	fragment;

	TopResultCallback(YutangItemFragment yutangItemFragment) {
		this.fragment = yutangItemFragment;
	}

	@Override
	public final void onRodSelected(Grade rod) {
		if (rod == null || rod.serialNo == 0L) {
			return;
		}
		
		rod.deathCount = 1;
		fragment.handlePendingFish(rod);
	}
}
