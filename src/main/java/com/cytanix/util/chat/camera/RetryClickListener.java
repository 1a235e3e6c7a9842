/*
 * Restarts loading only when the overlay text shows the retry label: it clears the text, shows the
 * progress bar and runs the dialog's loading task on a new thread.
 */
package com.cytanix.util.chat.camera;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	final VideoChooseDialog dialog;
	
	RetryClickListener(VideoChooseDialog d) {
		dialog = d;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.loadingText.getText().toString().equals(dialog.retryLabel)) {
			// 重试
			dialog.loadingText.setText("");
			dialog.loadingBar.setVisibility(View.VISIBLE);
			if (dialog.loadingTask != null) {
				new Thread(dialog.loadingTask).start();
			}
		}
	}
	
}
