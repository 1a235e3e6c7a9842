package com.cytanix.app.circle;

import android.app.Activity;

import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;

import com.cytanix.app.circle.circlerank.outbox.HomeOutboxModel;
import com.cytanix.app.circle.circlerank.outbox.OutboxActivity;

/** The home circle (circle type 3). */
final class RankDataProvider extends CircleDataProvider {

	RankDataProvider(Activity activity) {
		super(activity);
	}

	@Override
	public String getTitle() {
		return "主页圈";
	}

	@Override
	public BroadcastAction getBroadcastAction() {
		return BroadCastConstants.gActionHomeCycleUpdateMsg;
	}

	@Override
	public String[] getMenuItems() {
		return new String[] {"消息", "屏蔽设置"};
	}

	@Override
	public void onSendClick() {
		OutboxActivity.start(activity, HomeOutboxModel.class);
	}
}
