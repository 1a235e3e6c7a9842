/*
 * Empties the fragment's search input when clicked, leaving any text watcher on that field to
 * react to the empty text.
 */
package com.cytanix.app.facework.select;

import android.view.View;

/**
 * 清空输入框
 */
final class SingleClearTextClickListener implements View.OnClickListener {

	final FaceworkSelectSingleFragment fragment;
	
	SingleClearTextClickListener(FaceworkSelectSingleFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		fragment.searchInput.setText("");
	}
}
