/*
 * Handles a tap on a selected item's thumbnail by removing it from the fragment's selected strip,
 * unchecking the item, refreshing the confirm text, scrolling the strip to its end and redrawing
 * the list.
 */
package com.cytanix.util.yuyou.select;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

final class SearchBaseRemoveClickListener implements OnClickListener {
	
	final SearchBaseMultiFragment fragment;
	final ImageView imageView;
	final long itemId;

	SearchBaseRemoveClickListener(SearchBaseMultiFragment fragment, ImageView imageView, long itemId) {
		this.fragment = fragment;
		this.imageView = imageView;
		this.itemId = itemId;
	}

	@Override
	public final void onClick(View v) {
		fragment.selectedContainer.removeView(imageView);
		// Stores false instead of deleting the key; isChecked and getCheckedIds treat false the
		// same as an absent entry.
		fragment.adapter.checkedStates.put(itemId, false);
		SearchBaseMultiFragment.refreshConfirmText(fragment);
		fragment.selectedScroller.post(fragment.scrollToEndTask);
		fragment.adapter.notifyDataSetChanged();
	}
	
}
