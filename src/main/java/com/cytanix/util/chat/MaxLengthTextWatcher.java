/*
 * Caps the chat input at activity.maxInputLength characters and shows a toast with the limit when
 * text is cut; while replies are enabled, it also passes each change to the adapter's reply list.
 */
package com.cytanix.util.chat;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 聊天输入监听
 */
final class MaxLengthTextWatcher implements TextWatcher {
	
	final ChatActivity activity;
	
	MaxLengthTextWatcher(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		int editEnd = s.length();
		if (editEnd > activity.maxInputLength) {
			CharSequence charSequence = s.subSequence(0, activity.maxInputLength);
			// Replacing the text fires afterTextChanged again, but the length then equals the cap,
			// so it stops there.
			s.clear();
			s.append(charSequence);

			activity.toast(String.format("最大输入内容的长度为%d字", activity.maxInputLength));
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (activity.replyEnabled && activity.chatAdapter != null && s != null) {
			activity.chatAdapter.updateReplyMapList(s.toString());
		}
	}

}
