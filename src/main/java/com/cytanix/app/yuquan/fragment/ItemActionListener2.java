/*
 * On click, opens the adapter's image viewer for the stored action type, passing 0, 0 and 1 as the
 * remaining arguments on every click.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

final class ItemActionListener2 implements View.OnClickListener {
	
	final YuquanAdapter adapter;
	final int actionType;
	
	ItemActionListener2(YuquanAdapter adapter, int actionType) {
		this.adapter = adapter;
		this.actionType = actionType;
	}

	@Override
	public final void onClick(View v) {
		adapter.openImageViewer(actionType, 0, 0, 1);
	}
	
}
