/*
 * On click, stores value 1 under key 139 through SettingsStore and hides the unread-message bar
 * with a fade-out. If both the adapter and the handler exist, it also asks the adapter to load
 * newer messages.
 */
package com.cytanix.util.chat;

import android.content.Context;
import android.view.View;

import com.cytanix.util.data.SettingsStore;

/**
 * 点击隐藏未达消息提示条
 */
final class DismissBarClickListener implements View.OnClickListener {
	
	final ChatActivity activity;
	
	DismissBarClickListener(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		SettingsStore.saveLastTime((Context) activity.application, 139, 1);
		activity.totalCountLayout.setVisibility(View.GONE);
		activity.totalCountLayout.startAnimation(activity.fadeOutAnim);
		if (activity.chatAdapter != null && activity.handler != null) {
			activity.chatAdapter.loadNewerAsync(activity.handler);
		}
	}
}
