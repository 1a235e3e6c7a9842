/*
 * Hides the fragment's yubaoView when the callback reports 72; every other value is ignored.
 */
package com.cytanix.app.yutang.entity;

import android.view.View;

import com.cytanix.util.yuyou.IntCallback;

final class ItemEntityDismissListener implements IntCallback {
	
	final YutangItemEntityOutSideFragment fragment; 
	
	ItemEntityDismissListener(YutangItemEntityOutSideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(int what) {
		if (what == 72) {
			fragment.yubaoView.setVisibility(View.GONE);
		}
	}
}
