/*
 * Handler that opens the chat and finishes the loading activity on a message with what == 1. It
 * holds the activity only through a WeakReference, so a queued message does not keep the activity
 * reachable. A message that arrives after the activity is collected does nothing.
 */
package com.cytanix.app.yuxin;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class LoadingHandler extends Handler {
    
    private WeakReference<LoadingChatMsgActivity> activityRef;
    
    public LoadingHandler(LoadingChatMsgActivity activity) {
        this.activityRef = new WeakReference<LoadingChatMsgActivity>(activity);
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activityRef != null && activityRef.get() != null) {
            if (msg.what == 1) {
                activityRef.get().openChat();
                activityRef.get().finish();
            }
        }
    }
    
}
