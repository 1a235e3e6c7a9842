/*
 * Finishes the picker activity on click; it is attached to the back button.
 */
package com.cytanix.util.chat.card;

import android.view.View;

final class FinishClickListener implements View.OnClickListener{

	final ChatNameCardSelectActivity activity;
	
	FinishClickListener(ChatNameCardSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
