/*
 * Click handler that closes the name-card send screen without calling setResult, so no result is
 * set.
 */
package com.cytanix.util.chat.card;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final ChatNameCardSendActivity activity;
	
	CancelClickListener(ChatNameCardSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
