/*
 * Person chat screen that sends messages through a ChatNetaOperator built with the current chat
 * mode.
 */
package com.cytanix.app.yuke;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.yuxin.PersonChatActivity;

public class YukeChatActivity extends PersonChatActivity {

	@Override
	protected final void initMessageSender() {
		messageSender = new ChatNetaOperator((CytanixApplication) application, this, chatParams.mode);
	}
}
