package com.cytanix.app.fishmap.detail;

import android.view.View;

final class PersonClickListener implements View.OnClickListener {

	final FishMapPersonDetailFragment fragment;
	
	PersonClickListener(FishMapPersonDetailFragment context) {
		fragment = context;
	}
	
	@Override
	public final void onClick(View v) {
		// Opens the person page and does not use the clicked view.
		fragment.openPersonPage();
	}
}
