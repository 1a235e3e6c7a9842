package com.cytanix.app.swipe;

import android.text.Editable;
import android.text.TextWatcher;

/** Shows how many of the topic's 15 characters are left as the user types. */
class TopicTextWatcher implements TextWatcher {

	private final SwipeAddTopicActivity activity;

	TopicTextWatcher(SwipeAddTopicActivity activity) {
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
		activity.surplusView.setText("可以输入" + Math.max(0, 15 - s.length()) + "个字");
	}
}
