/*
 * Watches the message input. While replies are enabled, it passes the current text to the chat
 * adapter's reply list. It also swaps the send button and the voice switch by whether the field is
 * empty.
 */
package com.cytanix.app.yuxin.family;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	
	final CytanixFamilyActivity activity;
	
	SearchTextWatcher(CytanixFamilyActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public final void afterTextChanged(Editable s) {
		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if(activity.replyEnabled && activity.chatAdapter != null && s != null) {
			activity.chatAdapter.updateReplyMapList(s.toString());
		}
		
		// Non-empty text shows send and hides the voice switch; clearing the field reverses it.
		if(!s.toString().equals("")){
			activity.sendButton.setVisibility(View.VISIBLE);
			activity.voiceSwitchButton.setVisibility(View.GONE);
		} else {
			activity.sendButton.setVisibility(View.GONE);
			activity.voiceSwitchButton.setVisibility(View.VISIBLE);
			
		}
	}
	
}
