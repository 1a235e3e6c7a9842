/*
 * On an add-tile click, collects the codes of all current players in list order and passes them to
 * the adapter's callback; it does nothing when no callback is set.
 */
package com.cytanix.app.nfacework.detail;

import android.view.View;

final class SelectAllListener implements View.OnClickListener {
	
	final FocusGridAdapter adapter;
	
	SelectAllListener(FocusGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		if (null != adapter.listener) {
			long[] ids = new long[adapter.focusItems.size()];
			for (int i = 0; i < adapter.focusItems.size(); i++) {
				ids[i] = adapter.focusItems.get(i).focusCode;
			}
			adapter.listener.selectAll(ids);
		}
	}
	
}
