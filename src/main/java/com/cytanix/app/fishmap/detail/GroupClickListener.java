package com.cytanix.app.fishmap.detail;

import android.view.View;

final class GroupClickListener implements View.OnClickListener {

	final FishMapGroupDetailFragment fragment;
	
	GroupClickListener(FishMapGroupDetailFragment context) {
		fragment = context;
	}
	
	@Override
	public final void onClick(View v) {
		// Opens the group card and does not use the clicked view.
		fragment.showGroupCard();
	}
}
