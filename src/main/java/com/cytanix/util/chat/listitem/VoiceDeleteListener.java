/*
 * Click listener that removes the voice entry at the position from the host list, deletes its
 * stored message by _id for the current session, chat type and group, then hands the item to
 * saveVoice, which passes its path and duration to the callback's sendVoice, and closes the
 * dialog.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

/**
 * 删除语音消息后调用 saveVoice 的监听
 */
final class VoiceDeleteListener implements View.OnClickListener {
	
	final VoiceChatItem owner;
	final int position;
	final Context context;
	final AbstractEasyMap item;
	final ChatOptionsDialog dialog;
	
	VoiceDeleteListener(VoiceChatItem layout, int index, Context context, 
			AbstractEasyMap item, ChatOptionsDialog dialog) {
		this.owner = layout;
		this.position = index;
		this.context = context;
		this.item = item;
		this.dialog = dialog;
	}	
	
	@Override
	public void onClick(View v) {
		owner.chatLayout.deleteItem(position);
		short session = owner.chatLayout.getChatParams().sSession;
		int type = owner.chatLayout.getChatParams().chatType;
		ChatMessageDao.deleteChatMessageById(context, session, type, item.getString("_id"), 
				owner.chatLayout.getChatParams().lGroup);
		owner.saveVoice(item);
		dialog.dismiss();		
	}

}
