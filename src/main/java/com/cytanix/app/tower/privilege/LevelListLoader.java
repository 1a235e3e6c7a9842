/*
 * Fetches the room's per-level counts through TowerApi and turns them into the level list shown by
 * TowerSelectLevelActivity. request runs the call with the activity's shared request and response
 * objects. onResult then reads the filled slotValues and myLayer from those objects to build and
 * install the adapter.
 */
package com.cytanix.app.tower.privilege;

import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

/**
 * 获取鱼塔的层级信息
 */
final class LevelListLoader implements NetCallback {
	
	final TowerSelectLevelActivity activity;
	
	LevelListLoader(TowerSelectLevelActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final Object request() {
		return new TowerApi(activity.application).refreshRoom(activity.request, activity.response);
	}
	
	@Override
	public final void onResult(int what, Object object) {
		if(what == 0) {
			int response = (Integer) object;
			// A non-zero code is handed to StatusMessages and no list is built.
			if (response != 0) {
				StatusMessages.getStatusText(activity.application, response, 0);
			} else {
				ArrayList<LevelItem> list = new ArrayList<LevelItem>();
				// Levels are read in order up to the first zero count, so {5,3,0,7} yields levels
				// 0 and 1 only.
				for (int i = 0; i < activity.request.slotValues.length; i++) {
					if (activity.request.slotValues[i] != 0) {
						LevelItem item = new LevelItem(activity);
						item.level = i;
						item.count = activity.request.slotValues[i];
						list.add(item);
					} else {
						break;
					}
				}
				
				// the current level is moved to the top of the list
				if(activity.response.myLayer != 0) {
					// myLayer is one-based, so the list must hold at least myLayer entries. For
					// example, myLayer 2 turns [L0,L1] into [L1,L0].
					list.remove(activity.response.myLayer - 1);
					
					LevelItem item = new LevelItem(activity);
					item.level = activity.response.myLayer - 1;
					item.count = activity.request.slotValues[activity.response.myLayer - 1];
					list.add(0, item);
				}
				
				activity.adapter = new LevelAdapter(activity, list, activity.response.myLayer);
				activity.listView.setAdapter(activity.adapter);
				activity.listView.setOnItemClickListener(activity);
			}
		}
	}
}
