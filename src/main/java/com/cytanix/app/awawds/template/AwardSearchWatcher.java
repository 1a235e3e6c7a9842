package com.cytanix.app.awawds.template;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** With text typed the cancel button becomes the search button and the clear icon shows; empty, it cancels again. */
final class AwardSearchWatcher implements TextWatcher {

	final AwardSearchActivity activity;

	AwardSearchWatcher(AwardSearchActivity activity) {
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
		boolean empty = s.toString().trim().length() == 0;
		activity.cancelTv.setText(empty ? "取消" : "搜索");
		activity.clearIv.setVisibility(empty ? View.GONE : View.VISIBLE);
	}
}
