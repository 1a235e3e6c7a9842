package com.cytanix.app.yutang.entity;

import com.cytanix.app.yutang.entity.outtime.NumberConfirmListener;

final class CounterChangeListener implements NumberConfirmListener {
	
	final YutangEntitySetActivity activity;
	
	CounterChangeListener(YutangEntitySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(int code, int num) {
		// Codes other than 0 to 2 change nothing.
		switch (code) {
		case 0: {
			// num is added to the pending delta, and the field shows base plus total delta. Base
			// 10 with deltas 3 and -1 shows 12.
			activity.settings.delta1 += num;
			activity.numText1.setText("" + (activity.nest.base1 + activity.settings.delta1));
			break;
		}
		case 1: {
			activity.settings.delta2 += num;
			activity.numText2.setText("" + (activity.nest.base2 + activity.settings.delta2));
			break;
		}
		case 2:
			activity.settings.delta3 += num;
			activity.numText3.setText("" + (activity.nest.base3 + activity.settings.delta3));
			break;
		}
	}

}
