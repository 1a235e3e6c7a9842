package com.cytanix.app.circle.circlehome;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The neighbours (list under 651: 48 code, 256 community name) fill the cache and the community picker's names. */
final class NeighbourLoadCallback extends EngineCallback {

	final CircleHomeNeighbourListActivity activity;

	NeighbourLoadCallback(CircleHomeNeighbourListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		ArrayList rows = what == 0 && data != null ? data.getList_CytanixMap(651) : null;
		if (rows == null) {
			return;
		}
		for (Object o : rows) {
			CytanixMap neighbour = (CytanixMap) o;
			activity.cache.put(neighbour.getLong(48), neighbour);
			String community = neighbour.getString(256);
			if (community != null && !activity.communities.contains(community)) {
				activity.communities.add(community);
			}
		}
		activity.fragment.refresh();
	}
}
