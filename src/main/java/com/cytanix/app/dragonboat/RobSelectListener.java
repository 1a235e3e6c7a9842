package com.cytanix.app.dragonboat;

import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.dragonboat.dialog.RobDialog;
import com.cytanix.app.friendselect.SelectFriendActivity;
import com.cytanix.app.pool.PoolGroupSelectModel;

/**
 * 全部可抢 clears the group; 部分可抢 opens the group picker, whose answer (request 1, "code" and
 * "name") the publish screen keeps.
 */
class RobSelectListener implements RobDialog.OnSelectedListener {

	private final DragonboatPublishActivity activity;

	RobSelectListener(DragonboatPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(int which, String name) {
		if (which == 0) {
			activity.robCode = 0;
			((TextView) activity.findViewById(R.id.dragon_boat_publish_rob_tv)).setText(name);
		} else {
			SelectFriendActivity.startSelectFriendActivity(activity, PoolGroupSelectModel.class, null, 1);
		}
	}
}
