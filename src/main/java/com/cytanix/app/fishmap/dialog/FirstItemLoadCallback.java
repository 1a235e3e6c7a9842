/*
 * Completion hook for the load in showWithEntity. When the adapter holds exactly one entity, it is
 * preselected, the detail layout is shown, the list moves to it and fishEntity is set to that
 * item. Other counts leave the selection unchanged.
 */
package com.cytanix.app.fishmap.dialog;

import android.view.View;

import com.cytanix.app.fishmap.loader.EntityInfo;
import com.cytanix.util.yuyou.VoidCallback;

final class FirstItemLoadCallback implements VoidCallback {

	private final FishPullDialog owner;
	
	FirstItemLoadCallback(FishPullDialog dialog) {
		this.owner = dialog;
	}
	
	@Override
	public void onComplete() {
		if (owner.entityAdapter.getCount() == 1) {
			owner.entityAdapter.setSelectedIndex(0);
			owner.entityLayout.setVisibility(View.VISIBLE);
			owner.entityListView.setSelection(0);
			if (owner.fishEntity != null) {
				owner.fishEntity = (EntityInfo) owner.entityAdapter.getItem(0);
			}
		}
	}

}
