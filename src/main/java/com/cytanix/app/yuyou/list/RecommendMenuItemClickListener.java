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
		// The popup closes first for every position. Positions must match the menu item order, and
		// any other position only closes it.
		activity.menuPopup.getPopupWindow().dismiss();

		switch (position) {
		// 清空好友推荐
		case 0: {
			activity.clearRecommend();
		} break;
		
		// 展示隐藏用户
		case 1: {
			activity.listHiddenUsers();
		} break;
		
		// 用户使用情况
		case 2: {
			activity.lookUserStats();
		} break;
		}
	}
}
