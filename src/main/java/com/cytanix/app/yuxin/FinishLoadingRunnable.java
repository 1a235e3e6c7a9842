/*
 * Opens the chat from the loading activity and then finishes that activity, in that order.
 */
package com.cytanix.app.yuxin;

final class FinishLoadingRunnable implements Runnable {
    
    final LoadingChatMsgActivity activity;
    
    FinishLoadingRunnable(LoadingChatMsgActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.openChat();
        activity.finish();
    }
    
}
