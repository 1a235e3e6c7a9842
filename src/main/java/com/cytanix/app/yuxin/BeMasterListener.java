/*
 * Passes the submitted request text to PersonChatActivity.startActionNet with action 2 and the
 * current chat's sender code.
 */
package com.cytanix.app.yuxin;

import com.cytanix.app.yuyou.teacher.OnAskSubmitListener;

final class BeMasterListener implements OnAskSubmitListener {

	final PersonChatActivity activity;

	BeMasterListener(PersonChatActivity personChatActivity) {
		activity = personChatActivity;
	}

	@Override
	public void submit(String content) {
		activity.startActionNet(2, activity.chatParams.lSenderCode, content);
	}
}
