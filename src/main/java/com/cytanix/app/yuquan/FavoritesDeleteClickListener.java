/*
 * Delete button handler for a favorites row. It slides the row closed, then asks the adapter to
 * confirm deleting the item.
 */
package com.cytanix.app.yuquan;

import android.view.View;

import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.common.views.HorizontalSlideScrollView;

final class FavoritesDeleteClickListener implements View.OnClickListener {
	
	final FavoritesAdapter adapter;
	private final HorizontalSlideScrollView scrollView;
	private final ViewState item;
	private long newMessageCode;

	public FavoritesDeleteClickListener(FavoritesAdapter adapter, HorizontalSlideScrollView scrollView, ViewState item) {
		this.adapter = adapter;
		this.item = item;
		this.scrollView = scrollView;
		// The message code is read once, when getView builds this listener for the row's current
		// item.
		newMessageCode = ((FavoritesItem) item).info.newMessageCode;
	}

	@Override
	public void onClick(View v) {
		scrollView.smoothScrollTo(0, 0);
		adapter.deleteItem(item, newMessageCode);
	}
}
