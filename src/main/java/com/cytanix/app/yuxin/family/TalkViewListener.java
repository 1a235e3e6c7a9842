/*
 * Switches the input row back to text: hides the chat-type panel, shows the talk row and hides the
 * voice row.
 */
package com.cytanix.app.yuxin.family;

import android.view.View;

final class TalkViewListener implements View.OnClickListener {
	
	final CytanixFamilyActivity activity;
	
	TalkViewListener(CytanixFamilyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.hideChatTypePanel();
		activity.talkView.setVisibility(View.VISIBLE);
		activity.voiceLayout.setVisibility(View.GONE);
	}
	
}
