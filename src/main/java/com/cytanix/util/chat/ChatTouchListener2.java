/*
 * On each touch-down in the message list, clears the panel request flag and, if the bottom panel
 * is open, collapses it, restores the chat area height and shows the text input instead of the
 * voice input.
 */
package com.cytanix.util.chat;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 消息列表界面的触摸监听
 * 
 */
final class ChatTouchListener2 implements View.OnTouchListener {
	
	final ChatActivity owner;
	
	ChatTouchListener2(ChatActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.panelRequested = false;
			if (owner.bottomPanelLayout.getVisibility() == View.VISIBLE) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) owner.chatLayout.getLayoutParams();
				lp.height = owner.panelHeight;
				owner.chatLayout.setLayoutParams(lp);

				owner.textLayout.setVisibility(View.VISIBLE);
				owner.voiceLayout.setVisibility(View.GONE);

				owner.bottomPanelLayout.setVisibility(View.GONE);
			}
		}
		// Returns false so the touch is not consumed and the list still scrolls and handles clicks
		// as usual.
		return false;
	}
}
