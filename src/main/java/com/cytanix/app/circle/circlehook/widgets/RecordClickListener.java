package com.cytanix.app.circle.circlehook.widgets;

import android.view.View;

/** A click starts recording when idle and finishes it when recording. */
final class RecordClickListener implements View.OnClickListener {

	private final RecordButton button;

	RecordClickListener(RecordButton button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		if (button.state == 0) {
			button.startRecord();
		} else {
			button.handler.removeMessages(-1);
			button.finishRecord();
			button.state = 0;
		}
	}
}
