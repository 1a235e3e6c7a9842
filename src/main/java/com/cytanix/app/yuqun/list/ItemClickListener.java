/*
 * Handles a tap on a row's front panel. A row slid open (scrollX not 0) is slid shut; a closed row
 * opens the group chat for its productCode.
 */
package com.cytanix.app.yuqun.list;

import android.view.View;

import com.cytanix.common.views.HorizontalSlideScrollView;

final class ItemClickListener implements View.OnClickListener {

	final YushengListAdapter adapter;

	ItemClickListener(YushengListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Relies on the front panel sitting two levels below the row's HorizontalSlideScrollView.
		HorizontalSlideScrollView hssView = (HorizontalSlideScrollView) v.getParent().getParent();
		if (hssView.getScrollX() != 0) {
			hssView.smoothScrollTo(0, 0);
		} else {
			int position = (Integer) v.getTag();
			adapter.fragment.openGroupChat(adapter.displayItems.get(position).productCode);
		}
	}
}
