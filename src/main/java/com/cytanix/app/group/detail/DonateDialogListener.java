package com.cytanix.app.group.detail;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Confirmed donation: the fish go to the group's pool (instruction 262163, GROUP_DONATE_FISH) with the
 * group's code and name and the amount under 669 (as the bubble amount); accepted, the pool grows by it.
 * An empty or non-numeric amount is refused.
 */
final class DonateDialogListener implements View.OnClickListener {

	final GroupDetailGeneralActivity activity;
	final OptionDialog dialog;

	DonateDialogListener(GroupDetailGeneralActivity activity, OptionDialog dialog) {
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
		activity.submit(2, 262163, map, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what == 0) {
					activity.toast("捐赠成功");
					activity.updateBubbleView(activity.extraCount, activity.pooledCount + amount);
				}
			}
		});
	}
}
