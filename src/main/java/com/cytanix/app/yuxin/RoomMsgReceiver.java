/*
 * Reacts to the lockRoomGetMsgSuccess broadcast. When its roomCode extra, read as 0 if missing,
 * equals the activity's group, it posts the activity's timeoutTask so that at least 2 seconds pass
 * after startTime.
 */
package com.cytanix.app.yuxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RoomMsgReceiver extends BroadcastReceiver {
    
    final LoadingChatMsgActivity activity;
    
    RoomMsgReceiver(LoadingChatMsgActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals("com.cytanix.app.yuxin.lockRoomGetMsgSuccess")) {
                if (intent.getLongExtra("roomCode", 0L) == activity.params.lGroup) {
                    long time = System.currentTimeMillis();
                    long delayTime = 0;
                    if ((time - activity.startTime) < 2000)  {
                        // Example: a broadcast 500 ms after startTime gives delayTime 1500; at
                        // 2000 ms or later the delay stays 0.
                        delayTime = 2000 - (time - activity.startTime);
                    }
                    activity.timeoutHandler.postDelayed(activity.timeoutTask, delayTime);
                }
                
            }
        }
    }
    
}
