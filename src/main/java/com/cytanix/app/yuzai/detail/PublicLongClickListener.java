package com.cytanix.app.yuzai.detail;

import android.view.View;

/**
 * Forwards long clicks to the bid fragment. Returning true consumes the event, so no click
 * follows.
 */
final class PublicLongClickListener implements android.view.View.OnLongClickListener {

	final YuzaiPublicFragment fragment;
	PublicLongClickListener(YuzaiPublicFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		fragment.onActionClick(v, true);
		return true;
	}
}
