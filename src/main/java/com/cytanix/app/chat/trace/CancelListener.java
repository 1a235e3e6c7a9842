package com.cytanix.app.chat.trace;

import android.content.DialogInterface;

/** Not taking the trace over: the screen closes. */
final class CancelListener implements DialogInterface.OnCancelListener {

	final ChatTraceActivity activity;

	CancelListener(ChatTraceActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
