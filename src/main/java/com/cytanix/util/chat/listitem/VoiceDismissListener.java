/*
 * Click listener that only dismisses the voice options dialog it was built with.
 */
package com.cytanix.util.chat.listitem;

import android.view.View;

import com.cytanix.util.chat.dialog.ChatOptionsDialog;

/**
 * 隐藏掉dialog的监听
 */
final class VoiceDismissListener implements View.OnClickListener {
	
	final VoiceChatItem owner;
	final ChatOptionsDialog dialog;
	
	VoiceDismissListener(VoiceChatItem layout, ChatOptionsDialog dialog) {
		this.owner = layout;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
