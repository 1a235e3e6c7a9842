/*
 * Click handler that, on each click, calls the owning fragment's netaOperation with the fragment's
 * current rankBackground value.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	final YuquanAllFragment fragment;
	ActionClickListener(YuquanAllFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.netaOperation(fragment.rankBackground);
	}
}
