/*
 * Finishes the QR screen on any click; CardEWMActivity attaches it to the whole QR layout.
 */
package com.cytanix.app.fishbag;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final CardEWMActivity activity;
	
	CloseClickListener(CardEWMActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
