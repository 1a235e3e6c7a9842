/*
 * Callback for the build-confirmation popup: whatever position is passed, it calls
 * TowerSettingActivity.createTower.
 */
package com.cytanix.app.tower.build;

import com.cytanix.app.yutang.helper.SelectCallback;

/** 确认建塔  */
final class CreateTowerConfirmListener implements SelectCallback {
	
	final TowerSettingActivity activity;
	
	CreateTowerConfirmListener(TowerSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelect(int position) {
		activity.createTower();
	}

}
