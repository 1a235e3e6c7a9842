/*
 * Handles a tap on a throw row's delete button: slides the row back closed if it is open, then
 * removes the item stored in the button's tag from the adapter's list and redraws the list.
 */
package com.cytanix.app.fishmap;

import android.view.View;

import com.cytanix.app.fishmap.loader.EntityInfo;
import com.cytanix.common.views.HorizontalSlideScrollView;

final class DeleteClickListener implements View.OnClickListener {
	
	DeleteClickListener(ThrowListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		HorizontalSlideScrollView parent = (HorizontalSlideScrollView) v.getParent().getParent();
		if (parent.getScrollX() != 0) {
			parent.smoothScrollTo(0, 0);
		}
		EntityInfo tag = (EntityInfo) v.getTag();
		adapter.items.remove(tag);
		adapter.notifyDataSetChanged();
	}
	
	final ThrowListAdapter adapter;
	
}
