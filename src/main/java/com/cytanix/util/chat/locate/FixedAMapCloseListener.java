/*
 * Finishes the FixedAMapActivity it was built with when the view it is attached to, the close
 * button, is clicked.
 */
package com.cytanix.util.chat.locate;

import android.view.View;

final class FixedAMapCloseListener implements View.OnClickListener {

	final FixedAMapActivity activity;
	
	FixedAMapCloseListener(FixedAMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
