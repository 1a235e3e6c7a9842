/*
 * Passes the submitted request text to PersonChatActivity.startActionNet with action 0 and the
 * current chat's sender code.
 */
package com.cytanix.app.yuxin;

import com.cytanix.app.yuyou.teacher.OnAskSubmitListener;

final class TakeApprenticeListener implements OnAskSubmitListener {

	final PersonChatActivity activity;

	TakeApprenticeListener(PersonChatActivity personChatActivity) {
		activity = personChatActivity;
	}

	@Override
	public void submit(String content) {
		activity.startActionNet(0, activity.chatParams.lSenderCode, content);
	}
}
