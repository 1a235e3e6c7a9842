/*
 * Reads the page position stored in the clicked title's tag and forwards it to the callback, if
 * one was given.
 */
package com.cytanix.app.yuzai.show;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

	final YuzaiShowOrderAdapter fyWeilingyangAdapter;
	
	final ItemClickCallback callback;
	
	ItemClickListener(YuzaiShowOrderAdapter fyWeilingyangAdapter, ItemClickCallback callback) {
		this.fyWeilingyangAdapter = fyWeilingyangAdapter;
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		if (callback != null) {
			// The tag must be an Integer, as instantiateItem sets it, or this cast fails.
			int position = (Integer) v.getTag();
			callback.onItemClick(position);
		}
	}

}
