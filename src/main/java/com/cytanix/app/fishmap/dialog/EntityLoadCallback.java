/*
 * Runs when the list load started by loadEntities finishes. If exactly one entity came back, it is
 * selected automatically, the detail layout is shown and fishEntity is set to it. Zero or several
 * results leave the choice to the user.
 */
package com.cytanix.app.fishmap.dialog;

import android.view.View;

import com.cytanix.app.fishmap.loader.EntityInfo;
import com.cytanix.util.yuyou.VoidCallback;

final class EntityLoadCallback implements VoidCallback {

	private final FishPullDialog owner;
	
	EntityLoadCallback(FishPullDialog dialog) {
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
