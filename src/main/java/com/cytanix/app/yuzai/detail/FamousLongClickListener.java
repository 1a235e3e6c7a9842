/*
 * Passes a long press on the famous fragment to its onActionClick with the long-press flag set,
 * and consumes the event.
 */
package com.cytanix.app.yuzai.detail;

import android.view.View;

final class FamousLongClickListener implements android.view.View.OnLongClickListener {

	final YuzaiFamousFragment fragment;
	FamousLongClickListener(YuzaiFamousFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		fragment.onActionClick(v, true);
		return true;
	}
}
