/*
 * request fetches spots for the activity's entity list through RecordSync. onResult, on code 0
 * with a non-null result, shows a toast if that list is empty and otherwise has the activity
 * reload it.
 */
package com.cytanix.app.fishmap;

import com.cytanix.util.broadcast.RecordSync;
import com.cytanix.util.widget.utils.NetCallback;

final class EntityListTask implements NetCallback {

	final FishMapEntityListActivity activity;
	
	EntityListTask(FishMapEntityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object request() {
		RecordSync sync = new RecordSync(activity.application);
		return sync.fetchFaceSpots(activity.entities, 4102);
	}

	@Override
	public void onResult(int resultCode, Object result) {
		if (resultCode == 0 && result != null) {
			if (activity.entities.size() == 0) {
				activity.toast("没有可用的商家");
				return;
			}

			activity.reloadEntities();
		}
	}
}
