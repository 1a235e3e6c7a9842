package com.cytanix.app.group.detail;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Confirmed bubble amount: sent as the group's bubble (instruction 262152, GROUP_SETUP_BUDDLE) with the
 * group's code and name; accepted, the bubble row shows it. An empty or non-numeric amount is refused.
 * Protocol choice: the amount goes under key 669, the count key of the engine requests.
 */
final class BubbleSetListener implements View.OnClickListener {

	final GroupDetailGeneralActivity activity;
	final OptionDialog dialog;

	BubbleSetListener(GroupDetailGeneralActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		final long amount;
		try {
			amount = Long.parseLong(dialog.getInput());
		} catch (NumberFormatException e) {
			activity.toast("请输入数量");
			return;
		}
		dialog.dismiss();
		CytanixMap map = new CytanixMap();
		map.put(2048, activity.groupCode);
		map.put(257, activity.groupName);
		map.put(669, amount);
		activity.submit(2, 262152, map, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what == 0) {
					activity.updateBubbleView(amount, activity.pooledCount);
				}
			}
		});
	}
}
