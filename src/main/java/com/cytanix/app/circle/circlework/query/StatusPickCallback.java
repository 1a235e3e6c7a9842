package com.cytanix.app.circle.circlework.query;

import android.view.View;

import com.cytanix.app.widgets.picker.PickerCallback;

/** The picked status is shown; only "已打卡" asks for a sign type too. */
final class StatusPickCallback implements PickerCallback {

	final CircleWorkSignQueryActivity activity;

	StatusPickCallback(CircleWorkSignQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPick(int index, Object option) {
		activity.content2Tv.setText(String.valueOf(option));
		int type = "已打卡".equals(option) ? View.VISIBLE : View.GONE;
		activity.item6View.setVisibility(type);
		activity.divider6View.setVisibility(type);
	}
}
