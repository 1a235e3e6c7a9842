package com.cytanix.app.circle.circlework.patrol;

import android.content.Intent;

import com.cytanix.app.circle.circlework.patrol.visitors.PatrolVisitorsActivity;
import com.cytanix.app.friend.detail.ActionMenuWindow;

/** The organisation's menu: "投放" opens the drop screen (for a user who may drop), "已领取" the pickup records. */
final class PatrolMenuListener implements ActionMenuWindow.OnActionItemClickListener {

	final PatrolSelectorDetailActivity activity;
	final boolean isPublish;

	PatrolMenuListener(PatrolSelectorDetailActivity activity, boolean isPublish) {
		this.activity = activity;
		this.isPublish = isPublish;
	}

	public void onActionItemClick(int index) {
		if (isPublish && index == 0) {
			Intent intent = new Intent(activity, PatrolVisitorsActivity.class);
			intent.putExtra("key_entity_code", activity.entityCode);
			intent.putExtra("latitude", activity.latitude);
			intent.putExtra("longitude", activity.longitude);
			activity.startActivity(intent);
		} else {
			activity.openVisitors();
		}
	}
}
