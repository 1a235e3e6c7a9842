/*
 * Broadcast receiver that routes pool messages for the main activity to the pager adapter or to
 * the activity. It ignores every broadcast until the pager and adapter exist and the adapter has
 * pages. A PoolAck whose subtype is 1 and which belongs to the current account updates the visible
 * page and the fish button; other acks, and all PoolAck_Pack and Pool_Friend messages, go to
 * postPoolEvent. PoolEntity updates are applied only while the pack activity is not the current
 * one.
 */
package com.cytanix.app.yutang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.struct.game.ItemInfo;
import com.cytanix.util.struct.game.PackedHeader;
import com.cytanix.util.struct.game.RoomData;

public final class MainBroadcastReceiver extends BroadcastReceiver {

    private final YutangMainActivtiy activity;

    public MainBroadcastReceiver(YutangMainActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        
        // Checked before the action so that no handler below can reach a missing pager or an empty
        // adapter.
        if (activity.viewPager == null || activity.pagerAdapter == null || activity.pagerAdapter.getCount() == 0) {
            return;
        }
        
        if (TextUtils.isEmpty(action)) {
            return;
        } else if (action.equals("SuperPoolPack")) {
            
        } else if (action.equals("PoolAck")) {
            if (intent.getSerializableExtra("PoolAck") != null) {
                PackedHeader data = (PackedHeader) intent.getSerializableExtra("PoolAck");
                if (data != null) {
                    // The ack is treated as the user's own only when its subtype is 1 and the
                    // masked timestamp equals the account code; only then is the current page
                    // updated directly.
                    if (PackedHeader.getSubtype(data.kind) == 1 && (data.timestamp & ~0x3ffc00000L) == activity.application.getAccountCode()) {
                        activity.pagerAdapter.updateAck(activity.viewPager.getCurrentItem(), data);
                        activity.updateFishButton();
                    } else {
                        activity.postPoolEvent(data);
                    }
                }
            }
        } else if (action.equals("PoolAck_Pack") || action.equals("Pool_Friend")) {
            // Both actions read the header from the "PoolAck" extra key, not from a key named
            // after the action.
            PackedHeader data = (PackedHeader) intent.getSerializableExtra("PoolAck");
            if (data != null) {
                // A positive level (the pond weight) is copied into the own nest entry, if one exists, before
                // the ack is handled.
                if (data.level > 0 && activity.nestMap.get(activity.myCode) != null) {
                    RoomData roomData = activity.nestMap.get(activity.myCode);
                    roomData.stateInfo.weight = data.level;
                }
                activity.postPoolEvent(data);
            }
        } else if (action.equals("PoolEntity")) {
            String activityString = AppStateManager.getCurrentActivity(activity.application);
            // An empty current-activity name counts as "not the pack activity", so the update is
            // still applied.
            if (intent.getSerializableExtra("PoolEntity") != null && (TextUtils.isEmpty(activityString) || !AppStateManager.getCurrentActivity(activity.application).equals(YutangPackActivity.class.getName()))) {
                ItemInfo data = (ItemInfo) intent.getSerializableExtra("PoolEntity");
                if (data != null) {
                    // The adapter matches the entity id against the current page and its
                    // neighbours, so an update for a page further away is dropped.
                    activity.pagerAdapter.updateEntity(activity.viewPager.getCurrentItem(), data);
                    activity.updateFishButton();
                }
            }
        }
    }
}
