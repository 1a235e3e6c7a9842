/*
 * After a load completes, shows the list and hides the empty icon when the adapter holds items,
 * then redraws.
 */
package com.cytanix.app.fishmap;

import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.yuzai.widget.LoadMoreListView;
import com.cytanix.util.yuyou.VoidCallback;

final class EmptyStateCallback implements VoidCallback {

	final VisitorListAdapter owner;
	final LoadMoreListView listView;
	final ImageView emptyView;
	
	EmptyStateCallback(VisitorListAdapter owner, LoadMoreListView listView, ImageView emptyView) {
		this.owner = owner;
		this.listView = listView;
		this.emptyView = emptyView;
	}

	@Override
	public void onComplete() {
		if (owner.items != null) {
			// An empty list leaves the visibility as it was; this code only switches the views to
			// the shown state, never back.
			if (owner.items.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
			owner.notifyDataSetChanged();
		}
	}
	
}
