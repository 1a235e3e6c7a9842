package com.cytanix.app.fishWood.chat;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class ShareClickListener implements View.OnClickListener {
	
	final WoodFishNotifyItem owner;
	final Context context;
	final AbstractEasyMap dialog;
	final ChatOptionsDialog popup;
	final int position;
	
	ShareClickListener(WoodFishNotifyItem owner, Context context, AbstractEasyMap dialog, ChatOptionsDialog popup, int position) {
		this.owner = owner;
		this.context = context;
		this.dialog = dialog;
		this.popup = popup;
		this.position = position;
	}
	
	@Override
    public void onClick(View v) {
        // Session, chat type and group are read from the adapter's params when the click happens.
        short sSession = owner.chatActivity.chatAdapter.getChatParams().sSession;
		int type = owner.chatActivity.chatAdapter.getChatParams().chatType;
		long groupId = owner.chatActivity.chatAdapter.getChatParams().lGroup;
		ChatMessageDao.deleteChatMessageById(context, sSession, type, dialog.getString("_id"), groupId);
		popup.dismiss();
		// The adapter item is removed after the database delete, using the position captured when
		// this listener was created.
		owner.chatActivity.chatAdapter.deleteItem(position);
    }

}
