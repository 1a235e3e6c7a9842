package com.cytanix.app.yuzai.detail;

import android.view.View;

/**
 * Forwards long clicks to the dream fragment. Returning true consumes the event, so no click
 * follows.
 */
final class DreamLongClickListener implements android.view.View.OnLongClickListener {

	final YuzaiDreamFragment fragment;
	DreamLongClickListener(YuzaiDreamFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		fragment.onActionClick(v, true);
		return true;
	}
}
