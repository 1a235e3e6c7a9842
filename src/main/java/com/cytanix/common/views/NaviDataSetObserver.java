/*
 * Rebuilds the navigation view's items whenever its adapter data changes, resetting oldPosition to
 * 0 before buildItemView runs.
 */
package com.cytanix.common.views;

import android.database.DataSetObserver;

final class NaviDataSetObserver extends DataSetObserver {

	final MyNaviHorizontalScrollView naviView;
	
	NaviDataSetObserver(MyNaviHorizontalScrollView naviView) {
		this.naviView = naviView;
	}
	
	@Override
	public void onChanged() {
		naviView.oldPosition = 0;
		naviView.buildItemView();
		super.onChanged();
	}	

}
