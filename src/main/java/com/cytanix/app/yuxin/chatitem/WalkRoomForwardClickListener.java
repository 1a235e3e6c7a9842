/*
 * Deletes the pressed walk room message. onClick removes its _id from ChatMessageDao under the
 * chat's session, type and group, then dismisses the menu and removes the list row at the saved
 * position.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.data.ChatMessageDao;

final class WalkRoomForwardClickListener implements View.OnClickListener {

	final WalkRoomItem owner;
	final Context context;
	final AbstractEasyMap data;
	final ChatOptionsDialog optionsDialog;
	final int position;
	
	WalkRoomForwardClickListener(WalkRoomItem owner, Context context, AbstractEasyMap data, ChatOptionsDialog optionsDialog, int position) {
		this.owner = owner;
		this.context = context;
		this.data = data;
		this.optionsDialog = optionsDialog;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		short sSession = owner.chatLayout.getChatParams().sSession;
		int chatType = owner.chatLayout.getChatParams().chatType;
		// The delete uses the lGroup of the chat params held by the owning item, so the item's
		// chatLayout must still describe the chat this row came from.
		ChatMessageDao.deleteChatMessageById(this.context , sSession, chatType,  data.getString("_id"), owner.chatLayout.getChatParams().lGroup);
		optionsDialog.dismiss();
		owner.chatLayout.deleteItem(position);
	}
}
