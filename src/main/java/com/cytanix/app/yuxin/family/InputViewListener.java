/*
 * Switches the input row to voice mode: hides the chat-type panel and the talk row, then shows the
 * voice row.
 */
package com.cytanix.app.yuxin.family;

import android.view.View;

final class InputViewListener implements View.OnClickListener {
	
	final CytanixFamilyActivity activity;
	
	InputViewListener(CytanixFamilyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.hideChatTypePanel();
		activity.talkView.setVisibility(View.GONE);
		activity.voiceLayout.setVisibility(View.VISIBLE);
	}
	
}
