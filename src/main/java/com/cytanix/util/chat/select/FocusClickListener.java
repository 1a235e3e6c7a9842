/*
 * Turns gaining focus into a click, so a view reached by focus runs the same click handler as a
 * tap.
 */
package com.cytanix.util.chat.select;

import android.view.View;

final class FocusClickListener implements View.OnFocusChangeListener {

	final SelectReceiversActivity activity;
	
	FocusClickListener(SelectReceiversActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus)
			view.performClick();
	}
	
}
