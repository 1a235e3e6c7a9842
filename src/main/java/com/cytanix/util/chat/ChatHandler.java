/*
 * Main-thread Handler that turns numbered messages into UI work on the chat activity. It holds the
 * activity only weakly, so a queued message cannot keep a closed screen alive. Codes 0 and 1 show
 * and hide loading, and code 2 may submit the history loader. Code 4 with an obj refreshes the
 * unread-count bar and jumps to a row; every other message goes back to the activity.
 */
package com.cytanix.util.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cytanix.common.widget.adapter.CytanixMap;
import com.cytanix.util.utils.ExpressionSpanHelper;

import java.lang.ref.WeakReference;

public final class ChatHandler extends Handler {
	
	/**
	 * The reference is read again on each use, and messages are ignored once it is cleared or the
	 * activity is finishing.
	 */
	WeakReference<ChatActivity> activityRef;
	public Runnable idleCheck = new IdleCheckTask(this);
	
	public ChatHandler(ChatActivity activity) {
		this.activityRef = new WeakReference<ChatActivity>(activity);
	}
	
	public final void removeIdleCheck() {
		this.removeCallbacks(idleCheck);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if (activityRef.get() == null || activityRef.get().isFinishing()) {
			return;
		}
		
		if (msg.what == 0) {
			activityRef.get().showLoading(true);
		} else if (msg.what == 1) {
			activityRef.get().hideLoading();
		} else if (msg.what == 2) {
			// Submits only when no history load is running and the list is at its top, so repeated
			// code 2 messages don't queue duplicate loaders.
			if (!activityRef.get().historyThreadRunning && activityRef.get().listView.getFirstVisiblePosition() <= 0
					&& !activityRef.get().loadingHistory) {
				activityRef.get().application.getThreadPool().submit(activityRef.get().initRunnable);
			}
		} else if (msg.what == 3) {
			// 不做处理
		} else if (msg.what == 4 && msg.obj != null) {
			// This count decides whether the bar shows; for example, 3 unacked messages give the
			// text "共3条".
			int unAckChatNum = activityRef.get().chatAdapter.getUnackedMsgs().size();
			if (unAckChatNum > 0) {
				activityRef.get().totalCountLayout.setVisibility(View.VISIBLE);
				ExpressionSpanHelper.setExpressionText(activityRef.get().totalCountIcon, activityRef.get().chatAdapter.getMentionText(), 0.7f, activityRef.get().textSize, true);
				activityRef.get().totalCountText.setText("共" + unAckChatNum + "条");
			} else {
				activityRef.get().totalCountLayout.setVisibility(View.GONE);
			}
			
			CytanixMap unreach = (CytanixMap) msg.obj;
			if (unreach == null) {
				return;
			}
			
			// scrollTo is the row index that MessageAckThread found for the message. setSelection
			// jumps there first, and the smooth scroll then settles on it.
			int scrollTo = Integer.parseInt(unreach.getString("scrollTo"));
			activityRef.get().listView.setSelection(scrollTo);
			activityRef.get().listView.smoothScrollToPosition(scrollTo);
		} else {
			// A code 4 message sent without an obj also lands here, because the branch above
			// requires a non-null obj.
			activityRef.get().handleMessage(msg);
		}
	}
}
