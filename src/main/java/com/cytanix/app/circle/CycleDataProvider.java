package com.cytanix.app.circle;

import android.app.Activity;

import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;

import com.cytanix.app.circle.circlerank.outbox.OutboxActivity;
import com.cytanix.app.circle.circlerank.outbox.WorkOutboxModel;

/** The work circle (circle type 2). */
final class CycleDataProvider extends CircleDataProvider {

	CycleDataProvider(Activity activity) {
		super(activity);
	}

	@Override
	public String getTitle() {
		return "工作圈";
	}

	@Override
	public BroadcastAction getBroadcastAction() {
		return BroadCastConstants.gActionWorkCycleUpdateMsg;
	}

	@Override
	public String[] getMenuItems() {
		return new String[] {"消息", "屏蔽设置"};
	}

	@Override
	public void onSendClick() {
		OutboxActivity.start(activity, WorkOutboxModel.class);
	}
}
