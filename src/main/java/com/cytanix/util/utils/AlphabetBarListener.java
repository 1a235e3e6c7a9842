/*
 * Shows the letter touched on the alphabet bar in the helper's floating hint and notifies the
 * helper. It then reschedules HideHintTask, so the hint disappears 500 ms after the last letter
 * rather than after the first.
 */
package com.cytanix.util.utils;

import android.os.Handler;
import android.view.View;

import com.cytanix.util.views.StringCallback;

final class AlphabetBarListener implements StringCallback {

	private Handler handler;
	private Runnable hideTask;
	final DataLoadHelper helper;
	
	AlphabetBarListener(DataLoadHelper helper) {
		this.helper = helper;
		handler = new Handler();
		hideTask = new HideHintTask(this);
	}

	@Override
	public final void onStringResult(String letter) {
		helper.onLetterChanged(letter);
		handler.removeCallbacks(hideTask);
		handler.postDelayed(hideTask, 500L);
		helper.hintView.setText(letter);
		helper.hintView.setVisibility(View.VISIBLE);
	}
}
