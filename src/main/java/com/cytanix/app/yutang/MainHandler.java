/*
 * Handler on the given looper that passes messages to the main activity through a weak reference,
 * so queued messages do not keep a finished activity alive; once the activity has been collected,
 * messages are dropped. What 1 refreshes a pager page from bundle values and what 2 applies
 * pending data.
 */
package com.cytanix.app.yutang;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class MainHandler extends Handler {
    
    private final WeakReference<YutangMainActivtiy> activityRef;
    
    public MainHandler(Looper looper, YutangMainActivtiy activity) {
        super(looper);
        this.activityRef = new WeakReference<YutangMainActivtiy>(activity);
    }
    
    @Override
    public void handleMessage(Message message) {
        if (activityRef != null && activityRef.get() != null) {
            switch (message.what) {
            case 1:
                Bundle data = message.getData();
                if (data != null) {
                    long link = data.getLong("link");
                    // The page position travels under the "count" key.
                    int position = data.getInt("count");
                    long owner = data.getLong("owner");
                    
                    boolean userAccess = false;
                    // Only when the owner is the current account is the fish button updated and
                    // the page refreshed with user access true; otherwise access stays false.
                    if (owner == activityRef.get().application.getAccountCode()) {
                        activityRef.get().updateFishButton();
                        userAccess = true;
                    }
                    if (activityRef.get().pagerAdapter != null) {
                        // The link value becomes roomCode and the owner becomes entityCode in
                        // refreshItem.
                        activityRef.get().pagerAdapter.refreshItem(position, link, owner, userAccess);
                    }
                }
                break;
            
            case 2:
                activityRef.get().applyPendingData();
                break;
            }
        }
    }
    
}
