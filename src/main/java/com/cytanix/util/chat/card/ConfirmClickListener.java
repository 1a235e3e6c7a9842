/*
 * Click handler that confirms sending a name card: it reports RESULT_OK to the caller with no data
 * intent, then closes the activity.
 */
package com.cytanix.util.chat.card;

import android.app.Activity;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	final ChatNameCardSendActivity activity;
	
	ConfirmClickListener(ChatNameCardSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The result has to be set before finish(), because the activity hands its result back
		// when it finishes.
		activity.setResult(Activity.RESULT_OK, null);
		activity.finish();
	}

}
