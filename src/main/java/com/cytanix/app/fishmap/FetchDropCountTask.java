/*
 * Reloads each entity's detail through FishMapSync, then rebuilds the entity list adapter so the
 * new scores appear.
 */
package com.cytanix.app.fishmap;

import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.struct.facespot.FacespotRecord;
import com.cytanix.util.widget.utils.NetCallback;

final class FetchDropCountTask implements NetCallback {

	final FishMapEntityListActivity activity;
	
	FetchDropCountTask(FishMapEntityListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Object request() {
		FishMapSync sync = new FishMapSync(activity.application);
		// An empty list returns -1 unchanged, which onResult treats as a failure and toasts.
		int result = -1;
		for (int i = 0; i < activity.entities.size(); i++) {
			FacespotRecord item = activity.entities.get(i);
			// Score is reset just before each load; entities after a failed one keep their old
			// score, because the loop stops there.
			item.score = 0;
			result = sync.loadSpotDetail(item);
			if (result != 0) {
				break;
			}
		}
		return result;
	}

	@Override
	public void onResult(int resultCode, Object result) {
		if (resultCode == 0 && result != null) {
			if (result.hashCode() != 0) {
				activity.toast("获取商户投放数量失败");
			}
			// The adapter is rebuilt even after a failure, showing whatever scores were loaded.
			activity.adapter = new EntityListAdapter(activity);
			activity.listView.setAdapter(activity.adapter);
		}
	}

}
