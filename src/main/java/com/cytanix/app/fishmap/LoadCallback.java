/*
 * Ends one load-more round on a list. Key 0 means the page arrived and the adapter redraws; any
 * other key closes paging for good.
 */
package com.cytanix.app.fishmap;

import android.view.View;

import com.cytanix.app.yuzai.widget.LoadMoreListView;
import com.cytanix.util.yuyou.LongCallback;

final class LoadCallback implements LongCallback {
	
	final VisitorListAdapter owner;
	final LoadMoreListView listView;

	LoadCallback(VisitorListAdapter owner, LoadMoreListView listView) {
		this.owner = owner;
		this.listView = listView;
	}
	
	@Override
	public void onKeyReceived(long key) {
		listView.onLoadComplete();
		if (key == 0) {
			owner.notifyDataSetChanged();
		} else {
			// Closing paging marks the adapter finished, disables load more, and turns the footer
			// into a static no-more notice with no click handler.
			owner.loadingFinished = true;
			listView.setLoadMoreEnabled(false);
			listView.noMoreView.setVisibility(View.VISIBLE);
			listView.progressView.setVisibility(View.GONE);
			listView.footerView.setVisibility(View.VISIBLE);
			listView.footerView.setOnClickListener(null);
		}
	}
	
}
