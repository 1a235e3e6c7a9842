/*
 * Hands a long press on the bid fragment to its onActionClick with the long-press flag set.
 * Returning true consumes the event.
 */
package com.cytanix.app.yuzai.detail;

import android.view.View;

final class BidLongClickListener implements android.view.View.OnLongClickListener {

	final YuzaiBidFragment fragment;
	BidLongClickListener(YuzaiBidFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		fragment.onActionClick(v, true);
		return true;
	}
}
