package com.cytanix.app.awawds.msg;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.cytanix.app.R;

/** Shows how many characters the message has. */
class ContentWatcher implements TextWatcher {

	private final AwardMsgActivity activity;

	ContentWatcher(AwardMsgActivity activity) {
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
		((TextView) activity.findViewById(R.id.award_msg_size_tv)).setText(String.valueOf(s.length()));
	}
}
