/*
 * Opens the detail screen for the row's entity code when the head image of a history row is
 * tapped.
 */
package com.cytanix.app.tower.history;

import android.view.View;

import com.cytanix.util.yuyou.YuyouMgr;

final class HeadClickListener implements View.OnClickListener {
	final TowerHistoryAdapter adapter;
	/**
	 * Fixed when the row is bound; each getView installs a new listener holding the current
	 * position.
	 */
	final int position;

	HeadClickListener(TowerHistoryAdapter a, int p) {
		adapter = a;
		position = p;
	}

	@Override
	public void onClick(View v) {
		YuyouMgr.go2YuyouDetail(adapter.activity, adapter.items.get(position).entityCode);
	}
}
