/*
 * List scroll listener that slides the open history row shut whenever the list's scroll state
 * changes, so the row doesn't stay open while the list moves. onScroll does nothing.
 */
package com.cytanix.app.yuxin;

import android.widget.AbsListView;

final class PlayAudioHistoryScrollListener implements AbsListView.OnScrollListener {

	final PlayAudioHistoryActivity activity;
	
	PlayAudioHistoryScrollListener(PlayAudioHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.historyAdapter != null) {
			activity.historyAdapter.closeOpened();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	
}
