/*
 * Select callback that ignores the chosen index and calls the static
 * TowerEntitySettingActivity.submitTower for its activity.
 */
package com.cytanix.app.tower.build;

import com.cytanix.app.yutang.helper.SelectCallback;

/**
 * 建塔设置页的选择回调，选择后刷新设置
 *
 */
final class TowerSettingRefreshListener implements SelectCallback {
	
	final TowerEntitySettingActivity activity;
	
	TowerSettingRefreshListener(TowerEntitySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {
		TowerEntitySettingActivity.submitTower(activity);
	}
	 
}
