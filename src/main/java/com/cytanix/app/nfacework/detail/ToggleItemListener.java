/*
 * On a player-tile click, reads the position stored in the view's tag and sends that item's code
 * to the callback: select in edit mode, cancel2 otherwise.
 */
package com.cytanix.app.nfacework.detail;

import android.view.View;

final class ToggleItemListener implements View.OnClickListener {
	
	final FocusGridAdapter adapter;
	
	ToggleItemListener(FocusGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		if (null != adapter.listener) {
			int pos = (Integer) view.getTag();
			long position = adapter.items.get(pos).focusCode;
			if (adapter.editMode) {
				adapter.listener.select(position);
			} else {
				adapter.listener.cancel2(position);
			}
		}
	}
}
