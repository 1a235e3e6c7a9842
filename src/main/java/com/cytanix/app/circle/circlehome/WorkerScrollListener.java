package com.cytanix.app.circle.circlehome;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Icons stop loading while the list flings and go on when it settles. */
final class WorkerScrollListener implements AbsListView.OnScrollListener {

	final CircleHomeWorkerListActivity activity;

	WorkerScrollListener(CircleHomeWorkerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING) {
			ImageLoader.getInstance().pause();
		} else {
			ImageLoader.getInstance().resume();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
