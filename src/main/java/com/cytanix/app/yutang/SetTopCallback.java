package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.SelectCallback;
import com.cytanix.util.struct.game.Grade;

/**
 * 确认后提交类型为 6 的记录
 * 
 */
final class SetTopCallback implements SelectCallback {

	final YutangItemFragment	fragment;
	final long					ownerCode;

	SetTopCallback(YutangItemFragment yutangItemFragment, long j) {
		this.fragment = yutangItemFragment;
		this.ownerCode = j;
	}

	@Override
	public final void onSelect(int index) {
		// A fresh Grade carries only the owner code as serial and 6 in deathCount; other fields
		// keep their defaults.
		Grade grade = new Grade();
		grade.serialNo = ownerCode;
		grade.deathCount = 6;
		fragment.handlePendingFish(grade);
	}
}
