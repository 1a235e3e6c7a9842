/*
 * Runs the action for the chosen row of the recommendation menu popup.
 */
package com.cytanix.app.yuyou.list;

import android.view.View;
import android.widget.AdapterView;

final class RecommendMenuItemClickListener implements AdapterView.OnItemClickListener {

	final YuyouRecommendActivity activity;
	
	RecommendMenuItemClickListener(YuyouRecommendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The popup is dismissed first for every position. Positions other than 0 to 2 do nothing
		// else.
		activity.menuPopup.getPopupWindow().dismiss();

		switch (position) {
		// 邀请加群
		case 0: {
			activity.inviteToGroup();
		} break;
		
		// 获取新用户
		case 1: {
			activity.showNewUsers();
		} break;
		
		// 清空
		case 2: {
			activity.confirmClear();
		} break;
		}
	}
}
