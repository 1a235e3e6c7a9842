/*
 * On a background thread, creates and registers the activity's two broadcast receivers, then
 * passes chatParams to autoSendReceiver. The name-cache receiver listens for the name-cache and
 * room-setup actions. The head receiver is keyed only by the activity's hashCode. An exception at
 * any step is swallowed, and the remaining steps are skipped.
 */
package com.cytanix.util.chat;

import android.content.IntentFilter;

import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.receiver.NameCacheUpdateReceiver;
import com.cytanix.util.chat.receiver.ThumbHeadReceiver;

final class ReceiverRegisterThread extends Thread {
	final ChatActivity activity;
	ReceiverRegisterThread(ChatActivity activity) {this.activity = activity; }
	public final void run() {
		try {
			final String PERSON_CHAT = "com.cytanix.util.chat.broadcast.NameCacheUpdateRecv";
			IntentFilter filter = new IntentFilter(PERSON_CHAT);
			filter.addAction("YuxinRoomSetupReceiver.action_room_setup");
			activity.nameCacheReceiver = new NameCacheUpdateReceiver();
			// Exactly one code is non-zero: a personal session binds the sender code with group 0,
			// and any other session binds 0 with the group code.
			if(ChatParams.isPersonalChat(activity.application, activity.chatParams.sSession)){
				activity.nameCacheReceiver.bind(activity.chatParams.lSenderCode, activity.titleView, activity.hashCode(), 0L);
			} else {
				activity.nameCacheReceiver.bind(0L, activity.titleView, activity.hashCode(), activity.chatParams.lGroup);
			}

			// The receiver is first stored on the activity, so the registered instance can be
			// reached there later.
			activity.registerReceiver(activity.nameCacheReceiver, filter);

			// 注册头像更新广播接收器
			final String THUMB_HEAD = "com.cytanix.app.IYuyouMgrConstant.thumbHead";
			IntentFilter headFilter = new IntentFilter(THUMB_HEAD);
			activity.thumbHeadReceiver = new ThumbHeadReceiver(activity.hashCode());
			activity.registerReceiver(activity.thumbHeadReceiver, headFilter);
			// Reached only when both registrations succeeded, because an exception above jumps
			// straight to the catch.
			activity.autoSendReceiver.setParams(activity.chatParams);
		} catch (Exception e) {
			String msg = "Exception:" + e;
		}
	}
}
