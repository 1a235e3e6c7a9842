/*
 * Any change of the entity list's scroll state, whether scrolling starts or stops, hides the
 * detail layout and asks the activity to hide the soft keyboard. Per-frame scroll positions are
 * ignored.
 */
package com.cytanix.app.fishmap.dialog;

import android.view.View;
import android.widget.AbsListView;

final class EntityScrollListener implements AbsListView.OnScrollListener{

	private final FishPullDialog owner;
	
	EntityScrollListener(FishPullDialog dialog){
		this.owner = dialog;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		owner.entityLayout.setVisibility(View.GONE);
		owner.activity.hideSoftInput();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }
}
