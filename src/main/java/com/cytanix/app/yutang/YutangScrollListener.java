/*
 * Calls the adapter's resetScroll on every scroll state change, if an adapter is set. Scroll
 * positions are ignored.
 */
package com.cytanix.app.yutang;

import android.widget.AbsListView;

class YutangScrollListener implements AbsListView.OnScrollListener {

	final YutangLeftWord owner;
	
	YutangScrollListener(YutangLeftWord owner){
		this.owner = owner;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(owner.adapter != null){
			owner.adapter.resetScroll();
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	
}
