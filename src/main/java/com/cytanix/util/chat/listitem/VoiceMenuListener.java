/*
 * Click listener that passes the voice item to the callback's handleOption with option code 50 and
 * then dismisses the dialog.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;

/**
 * 菜单项的监听
 */
final class VoiceMenuListener implements View.OnClickListener {
	
	final VoiceChatItem owner;
	final Context context;
	final int position;
	final AbstractEasyMap item;
	final ChatOptionsDialog dialog;
	
	VoiceMenuListener(VoiceChatItem layout, Context context, int index, 
			AbstractEasyMap item, ChatOptionsDialog dialog) {
		this.owner = layout;
		this.context = context;
		this.position = index;
		this.item = item;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// The context and item were captured when the options dialog was built.
		owner.callback.handleOption(context, 50, item);
		dialog.dismiss();
	}

}
