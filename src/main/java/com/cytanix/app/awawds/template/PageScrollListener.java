package com.cytanix.app.awawds.template;

import android.widget.AbsListView;

/** Scrolling to the end of the templates asks for the next page, after the last template held. */
final class PageScrollListener implements AbsListView.OnScrollListener {

	final AwardsPageActivity activity;

	PageScrollListener(AwardsPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && activity.awardMaps.size() > 0
				&& view.getLastVisiblePosition() >= view.getCount() - 1) {
			long last = activity.awardMaps.keyAt(activity.awardMaps.size() - 1);
			activity.awardRequester.loadTemplates(activity.entityCode, last, new AwardsLoadCallback(activity));
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
