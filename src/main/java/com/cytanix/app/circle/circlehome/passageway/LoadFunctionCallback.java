package com.cytanix.app.circle.circlehome.passageway;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The user's communities (list under 651): kept in pendingList; the functions open only once they are known. */
final class LoadFunctionCallback extends EngineCallback {

	final CircleHomePassageActivity activity;

	LoadFunctionCallback(CircleHomePassageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		activity.pendingList.clear();
		if (rows != null) {
			activity.pendingList.addAll(rows);
		}
		activity.dataLoaded = true;
	}
}
