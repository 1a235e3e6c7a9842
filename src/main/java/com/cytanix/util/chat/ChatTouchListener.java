/*
 * Closes the chat type panel on any touch while the adapter holds no rows. It returns false so the
 * list still handles the touch as usual.
 */
package com.cytanix.util.chat;

import android.view.MotionEvent;
import android.view.View;

final class ChatTouchListener implements View.OnTouchListener {
	
	final ChatActivity activity;
	
	ChatTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (activity.chatAdapter != null && activity.chatAdapter.getCount() == 0) {
			// 当列表为空时，点击列表消失键盘或菜单
			activity.hideChatTypePanel();
		}
		return false;
	}
}
