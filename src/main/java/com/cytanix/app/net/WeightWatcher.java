package com.cytanix.app.net;

import android.text.Editable;
import android.text.TextWatcher;

import com.cytanix.app.net.data.NetUtils;

/** The typed minutes of the sun screen: they become its value and set the wind cost shown. */
final class WeightWatcher implements TextWatcher {

	final FishNetSunActivity activity;

	WeightWatcher(FishNetSunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		activity.minutes = text.length() == 0 ? 0 : Integer.valueOf(text);
		activity.windView.setText("（消耗风" + activity.minutes * NetUtils.getWindPerMinute(activity.netLevel) + "帕）");
	}
}
