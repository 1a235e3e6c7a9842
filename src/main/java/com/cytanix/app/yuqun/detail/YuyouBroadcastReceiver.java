/*
 * Listens for two broadcast actions and updates a YuqunJuanyuActivity. The donate action adds its
 * info extra to the running total and redraws it. The maopao action shows its raw short extra as
 * the single amount.
 */
package com.cytanix.app.yuqun.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class YuyouBroadcastReceiver extends BroadcastReceiver {

    final YuqunJuanyuActivity activity;

    YuyouBroadcastReceiver(YuqunJuanyuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("com.cytanix.app.IYuyouMgrConstant.donate".equals(action)) {
                long code = intent.getLongExtra("code", 0);
                // A missing code extra reads as 0, and then the broadcast is ignored whatever its
                // amount.
                if (code != 0) {
                    int amount = intent.getIntExtra("info", 0);
                    YuqunJuanyuActivity.addTotalDonate(activity, amount);
                    YuqunJuanyuActivity.showTotalDonate(activity);
                }
            } else if ("com.cytanix.app.IYuyouMgrConstant.maopao".equals(action)) {
                long code = intent.getLongExtra("code", 0);
                if (code != 0) {
                    short amount = intent.getShortExtra("raw", (short) 0);
                    YuqunJuanyuActivity.showSingleAmount(activity, amount);
                }
            }
        }
    }
}
