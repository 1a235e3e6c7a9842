package com.cytanix.app.group.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Typing in the sponsor search shows the clear icon and the search button; an empty box shows cancel. */
final class SearchWatcher implements TextWatcher {

	final GroupSetSponsorActivity activity;

	SearchWatcher(GroupSetSponsorActivity activity) {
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
		if (s.length() > 0) {
			activity.searchClearIv.setVisibility(View.VISIBLE);
			activity.cancelTv.setVisibility(View.GONE);
			activity.searchTv.setVisibility(View.VISIBLE);
		} else {
			activity.searchClearIv.setVisibility(View.GONE);
			activity.showCancelButton();
		}
	}
}
