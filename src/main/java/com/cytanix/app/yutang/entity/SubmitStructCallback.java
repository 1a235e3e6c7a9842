/*
 * Turns a selection into an entity event on the outside fragment, built from the serialNo given at
 * construction.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.yutang.helper.SelectCallback;
import com.cytanix.util.struct.game.Grade;

final class SubmitStructCallback implements SelectCallback {

	final YutangItemEntityOutSideFragment fragment;
	
	final long serialNo;
	
	SubmitStructCallback(YutangItemEntityOutSideFragment fragment, long c) {
		this.fragment = fragment;
		this.serialNo = c;
	}

	@Override
	public void onSelect(int item) {
		Grade grade = new Grade();
		grade.serialNo = serialNo;
		// deathCount is always 6 here, whatever item was selected.
		grade.deathCount = 6;
		fragment.onEntityEvent(grade);
	}

}
