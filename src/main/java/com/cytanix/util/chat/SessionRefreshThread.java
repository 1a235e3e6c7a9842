/*
 * On a background thread, reloads the chat adapter when one exists and no send has failed. It then
 * saves app state with the home class name (null when there is no home class) and both codes set
 * to zero.
 */
package com.cytanix.util.chat;

import com.cytanix.util.appstate.AppStateManager;

final class SessionRefreshThread extends Thread {
	final ChatActivity activity;
	SessionRefreshThread(ChatActivity activity) { this.activity = activity; }
	public final void run() {
		if (activity.chatAdapter != null && !activity.hasFailedSend) {
			activity.reloadAdapter();
		}
		if(activity.application != null){
			String preActName = activity.application.getHomeClass() != null
					? activity.application.getHomeClass().getName() : null;
			AppStateManager.saveActivityAndGroup(activity.application, null, preActName, 0L, 0L);
		}
	}
}
