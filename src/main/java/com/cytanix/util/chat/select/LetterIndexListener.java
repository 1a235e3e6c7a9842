/*
 * Reacts to a letter picked on the index bar. It jumps the list to that letter's header, shows the
 * letter in floatingHint and schedules the activity's refreshTask.
 */
package com.cytanix.util.chat.select;

import android.view.View;

import com.cytanix.util.views.StringCallback;

/**
 * @ClassName: LetterIndexListener
 * @Description: 字母索引条的监听器，协助listview定位
 */
final class LetterIndexListener implements StringCallback {

	LetterIndexListener(SelectReceiversActivity activity) {
		this.activity = activity;
	}
	
	final SelectReceiversActivity activity;

	@Override
	public void onStringResult(String result) {
		// positionOfLetter returns -1 when the letter has no header.
		int position = this.activity.listAdapter.positionOfLetter(result);
		String message = "onTouchingLetterChanged, letter:" + result + ", selection:" + position;
		this.activity.listView.setSelection(position);
		// Removing the pending post first leaves one refreshTask, due 500 ms after the latest
		// letter.
		this.activity.handler.removeCallbacks(this.activity.refreshTask);
		this.activity.handler.postDelayed(this.activity.refreshTask, 500L);
		this.activity.floatingHint.setText(result);
		this.activity.floatingHint.setVisibility(View.VISIBLE);
	}
}
