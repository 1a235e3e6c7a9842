/*
 * Runs the chat screen's deferred setup steps in a fixed order: open hook, face views, draft
 * restore, page-view report, list state and saved bundle. It then posts message 3 to the
 * activity's handler.
 */
package com.cytanix.util.chat;

import android.os.Bundle;

final class ChatInitRunnable implements Runnable {
	final ChatActivity activity;
	final Bundle bundle;
	ChatInitRunnable(ChatActivity activity, Bundle bundle) { this.activity = activity;this.bundle = bundle; }
	public final void run() {
		try {
			// Returns before any setup when the activity is already finishing.
			if(activity != null && activity.isFinishing()){
				return;
			}

			long begin = System.currentTimeMillis();
			activity.onAfterOpen();
			String msg = "onCreate, 5.400:" + (System.currentTimeMillis() - begin);

			begin = System.currentTimeMillis();
			activity.initFaceViews();
			msg = "onCreate, 5.4:" + (System.currentTimeMillis() - begin);

			begin = System.currentTimeMillis();
			activity.restoreDraft();
			msg = "onCreate, 5.5:" + (System.currentTimeMillis() - begin);
			begin = System.currentTimeMillis();

			activity.reportPageView();
			msg = "onCreate, 5.7:" + (System.currentTimeMillis() - begin);

			begin = System.currentTimeMillis();
			// The initial list state depends on sendMsgRightNow in chatParams.
			activity.initListState(activity.chatParams.sendMsgRightNow);
			msg = "onCreate, 5.8:" + (System.currentTimeMillis() - begin);

			begin = System.currentTimeMillis();
			activity.restoreBundle(bundle);
			// Message 3 is posted only when every earlier step returned without throwing.
			activity.handler.sendEmptyMessage(3);
		} catch (Exception e) {
			String msg = "Exception:" + e;
		}
	}
}
