package com.cytanix.app.circle.circlehome;

import android.view.KeyEvent;
import android.view.View;

/** Enter in the search field searches the communities by that name (empty: around the user). */
final class NearbyKeyListener implements View.OnKeyListener {

	final CircleHomeListActivity activity;

	NearbyKeyListener(CircleHomeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP) {
			return false;
		}
		activity.keyword = activity.searchEt.getText().toString().trim();
		activity.mapView.startLocating();
		return true;
	}
}
