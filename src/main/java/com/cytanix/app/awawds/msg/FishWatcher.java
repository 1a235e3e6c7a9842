package com.cytanix.app.awawds.msg;

import android.text.Editable;
import android.text.TextWatcher;

/** The fish per member typed in (empty: the least, minCount): the total follows it. */
final class FishWatcher implements TextWatcher {

	final AwardMsgMemberAddActivity activity;

	FishWatcher(AwardMsgMemberAddActivity activity) {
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
		activity.fishPerMember = text.length() == 0 ? activity.minCount : Integer.parseInt(text);
		activity.updateTotal(activity.fishPerMember);
	}
}
