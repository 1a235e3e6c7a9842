package com.cytanix.app.yuquan.fragment;

import android.view.View;

/**
 * Hands clicks on list item views to the fragment's own click handling.
 */
final class ItemClickListener implements View.OnClickListener {

	final YuquanFragment fragment;

	ItemClickListener(YuquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.onClick(v);
	}
}
