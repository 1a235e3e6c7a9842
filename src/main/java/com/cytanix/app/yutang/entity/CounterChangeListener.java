/*
 * Applies a number picked in the set screen to one of three settings fields, chosen by code, and
 * shows the nest's base value plus the running total.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.yutang.entity.outtime.NumberConfirmListener;

final class CounterChangeListener implements NumberConfirmListener {
	
	final YutangEntitySetActivity activity;
	
	CounterChangeListener(YutangEntitySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(int code, int num) {
		// Each confirm adds to the stored setting, so picks build up. For example, with nest.mp
		// 10, count 0 and num 5, count becomes 5 and numText1 shows 15. Codes other than 0 to 2
		// change nothing.
		switch (code) {
		case 0: {
			activity.settings.count += num;
			activity.numText1.setText("" + (activity.nest.mp + activity.settings.count));
			break;
		}
		case 1: {
			activity.settings.maxCount += num;
			activity.numText2.setText("" + (activity.nest.atk + activity.settings.maxCount));
			break;
		}
		case 2:
			activity.settings.costB += num;
			activity.numText3.setText("" + (activity.nest.spd + activity.settings.costB));
			break;
		}
	}

}
