/*
 * Broadcast receiver that resets the application mode to 0 when an authorization change arrives
 * for the club shown in the chat activity; broadcasts for other clubs are ignored.
 */
package com.cytanix.app.yuba.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClubAuthChangeReceiver extends BroadcastReceiver {
    final FishClubChatActivity activity;

    ClubAuthChangeReceiver(FishClubChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long lCode = intent.getLongExtra("Code", 0);
        if (lCode == activity.application.getClubCode()) {
            activity.application.setMode(0);
        }
    }
}
