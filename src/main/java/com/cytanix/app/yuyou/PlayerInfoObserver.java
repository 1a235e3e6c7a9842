/*
 * Content observer that, on each change, reloads the player for the activity's lCode and passes it
 * to showPlayer; ContentObserver delivers onChange on the Handler given at construction.
 */
package com.cytanix.app.yuyou;

import android.database.ContentObserver;
import android.os.Handler;

import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.player.PlayerBase;

final class PlayerInfoObserver extends ContentObserver {

    final YuyouDetailActivity activity;
    PlayerInfoObserver(YuyouDetailActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // selfChange is not consulted, so every notification rereads the player.
        PlayerBase player = FriendDataHelper.getPlayer(activity.application, activity.lCode);
        activity.showPlayer(player);
    }
}
