/*
 * Click listener that finishes the HouseActivity passed to its constructor whenever the attached
 * view is tapped.
 */
package com.cytanix.app.yuxi;

import android.view.View;

final class HouseCloseListener implements View.OnClickListener {

	final HouseActivity activity;
	
	HouseCloseListener(HouseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
