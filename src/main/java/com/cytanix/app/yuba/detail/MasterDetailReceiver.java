/*
 * Receives a broadcast and reloads the activity's detail view through loadDetail. The intent's
 * action and extras are not read, so every delivery causes a reload.
 */
package com.cytanix.app.yuba.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收器
 */
final class MasterDetailReceiver extends BroadcastReceiver {

    final YubaMasterDetailActivity activity;

    MasterDetailReceiver(YubaMasterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadDetail();
    }

}
