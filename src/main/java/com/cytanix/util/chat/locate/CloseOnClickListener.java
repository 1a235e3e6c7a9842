/*
 * Click handler that closes the MapActivity it was built with by calling finish() on it whenever
 * the bound view is clicked.
 */
package com.cytanix.util.chat.locate;

import android.view.View;

final class CloseOnClickListener implements View.OnClickListener {

	final MapActivity activity;

	CloseOnClickListener(MapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
