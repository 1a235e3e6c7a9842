/*
 * Click handler that clears the text of the hot fragment's search input.
 */
package com.cytanix.app.yuliao;

import android.view.View;

final class YuliaoHotClearListener implements View.OnClickListener {

	final YuliaoHotFragment fragment;
	
	YuliaoHotClearListener(YuliaoHotFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.searchInput.setText("");
	}
}
