/*
 * Syncs the net list for activity.selected and, on status 0, reloads activity.items during the
 * request. onResult then installs a new adapter when the list has entries, or toasts on failure.
 */
package com.cytanix.app.fishmap;

import android.view.View;

import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.widget.utils.NetCallback;

final class FishMapPackLoadTask implements NetCallback {
	
	final FishMapPackActivity activity;
	
	FishMapPackLoadTask(FishMapPackActivity activity) {
		super();
		
		this.activity = activity;
	}
	
	@Override
	public Object request() {
		int code = new FishMapSync(activity.application).syncMapListTimed(0, activity.selected);
		if (code == 0) activity.loadItems(activity.items);
		return code;
	}
	
	@Override
	public void onResult(int what, Object object) {
		if (what == 0 && object != null) {
			if (object.hashCode() == 0) {
				// With an empty list, the views and the adapter are left as they were.
				if (activity.items.size() > 0) {
					activity.emptyLayout.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
					
					activity.adapter = new FishMapPackAdapter(activity);
					activity.listView.setAdapter(activity.adapter);
				}
			} else {
				activity.toast("获取鱼网失败");
			}
		}
	}

}
