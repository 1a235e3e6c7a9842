/*
 * Handles the discard prompt's button: closes the prompt, hides the soft keyboard and finishes the
 * activity.
 */
package com.cytanix.app.yuquan.publishwords;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class DiscardDialogClick implements View.OnClickListener {

	final PublishFireworkActivity activity;
	final PromptDialog dialog;

	DiscardDialogClick (PublishFireworkActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The prompt is dismissed first, so it is not left showing over a finishing activity.
		dialog.dismiss();

		activity.hideSoftInput();
		activity.finish();
	}
}
