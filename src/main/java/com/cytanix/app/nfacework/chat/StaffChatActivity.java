/*
 * Person chat screen for staff that swaps in StaffChatMessageSender and marks a chat with someone
 * who is not a friend as a temporary friend.
 */
package com.cytanix.app.nfacework.chat;

import com.cytanix.app.yuxin.PersonChatActivity;
import com.cytanix.util.chat.params.YuxinMessage;

/**
 * 员工聊天，保存的消息 mode 为1
 */
public class StaffChatActivity extends PersonChatActivity {
	
	@Override
	protected final void initMessageSender() {
		
		messageSender = new StaffChatMessageSender(application, this, chatParams);
	}
	
	@Override
	protected final void saveYuxinMessage(YuxinMessage message) {
		
		// Set before calling super so the saved copy carries this mode.
		message.mode = 1;
		
		super.saveYuxinMessage(message);
	}
	
	@Override
	protected final void onInitLayout() {
		
		super.onInitLayout();
		
		if (!chatParams.isFriend) {
			
			isTempFriend = true;
		}
	}
}
