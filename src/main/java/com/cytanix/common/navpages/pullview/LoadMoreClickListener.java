/*
 * Handles a click on the load-more control. Unless a load is already running, it sets the view's
 * loadingMore flag and shows the loading text and progress; PullDownHandler message 5 clears them
 * again.
 */
package com.cytanix.common.navpages.pullview;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
	final BasePullDownView pullView;

	LoadMoreClickListener(BasePullDownView pullView) {
		this.pullView = pullView;
	}

	@Override
	public final void onClick(View view) {
		if (!pullView.loadingMore) {
			pullView.loadingMore = true;
			pullView.loadMoreText.setText("加载更多中...");
			pullView.loadMoreProgress.setVisibility(View.VISIBLE);
			PullDownCallback listener = pullView.pullListener;
		}
	}
}
