package com.cytanix.app.circle.circlework.patrol;

import android.content.Intent;

import com.cytanix.app.circle.circlework.patrol.visitors.get.PatrolGetVisitorsActivity;
import com.cytanix.app.friend.detail.ActionMenuWindow;

/**
 * The map's menu: "加入" lists the organisations around to join, "领取记录" opens the pickup
 * records of the chosen one. Both need a fix.
 */
final class ActionMenuListener implements ActionMenuWindow.OnActionItemClickListener {

	final TopicGirdMapActivity activity;

	ActionMenuListener(TopicGirdMapActivity activity) {
		this.activity = activity;
	}

	public void onActionItemClick(int index) {
		if (activity.myLocation == null) {
			activity.toast("定位未成功");
			return;
		}
		long latitude = (long) (activity.myLocation.latitude * Math.pow(10, 6));
		long longitude = (long) (activity.myLocation.longitude * Math.pow(10, 6));
		Intent intent;
		if (index == 0) {
			intent = new Intent(activity, PatrolListActivity.class);
		} else {
			intent = new Intent(activity, PatrolGetVisitorsActivity.class);
			intent.putExtra("key_entity_code", activity.entityCode);
		}
		intent.putExtra("latitude", latitude);
		intent.putExtra("longitude", longitude);
		activity.startActivity(intent);
	}
}
