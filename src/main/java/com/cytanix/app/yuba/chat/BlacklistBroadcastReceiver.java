/*
 * Broadcast receiver that reacts when the current user is blacklisted from a club. For the club
 * this chat activity is showing, it sets application mode 2 and builds a notice dialog whose
 * button finishes the activity and whose key listener intercepts Back.
 */
package com.cytanix.app.yuba.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.util.widget.utils.PromptDialog;

final class BlacklistBroadcastReceiver extends BroadcastReceiver {
    final FishClubChatActivity activity;

    BlacklistBroadcastReceiver(FishClubChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long lCode = intent.getLongExtra("Code", 0);
        // Broadcasts carrying another club's code are ignored.
        if (lCode == activity.application.getClubCode()) {
            activity.application.setMode(2);
            final PromptDialog dialog = new PromptDialog(activity, 0);
            dialog.setScaledContentText("您已被列入该鱼吧黑名单");
            dialog.setConfirmText("退出");
            dialog.setConfirmListener(new ExitAfterBlacklistListener(this));
            dialog.setOnKeyListener(new BlockBackKeyListener(this));
        }

    }
}
