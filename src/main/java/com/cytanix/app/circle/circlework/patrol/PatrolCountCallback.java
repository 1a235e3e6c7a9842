package com.cytanix.app.circle.circlework.patrol;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The organisation's data arrived: its menu opens at the tapped view, with the drop item for a
 * user who may drop there.
 * Protocol choice: the answer's power flag under 2048 (nonzero) lets the user drop.
 */
final class PatrolCountCallback extends EngineCallback {

	final PatrolSelectorDetailActivity activity;
	final View target;

	PatrolCountCallback(PatrolSelectorDetailActivity activity, View target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.showMenu(target, data.getLong(2048) != 0);
		}
	}
}
