/*
 * Lets a treat action close the fragment's robDialog without holding a reference to the dialog
 * itself.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.yutang.helper.TreatCallback;

final class OnDismissCallback implements TreatCallback {
	
	final YutangItemEntityOutSideFragment fragment;
	
	OnDismissCallback(YutangItemEntityOutSideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTreat() {
		fragment.robDialog.dismiss();
	}

}
