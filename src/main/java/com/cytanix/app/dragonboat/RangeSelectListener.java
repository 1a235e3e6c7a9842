package com.cytanix.app.dragonboat;

import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.dragonboat.dialog.RangeDialog;

/** The picked participation range is kept and shown. */
class RangeSelectListener implements RangeDialog.OnSelectedListener {

	private final DragonboatPublishActivity activity;

	RangeSelectListener(DragonboatPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(int value, String name) {
		activity.rangeValue = value;
		((TextView) activity.findViewById(R.id.dragon_boat_publish_range_tv)).setText(name);
	}
}
