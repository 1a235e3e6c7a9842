/*
 * Handles the broadcast that reports a ticket purchase, reading its status from the "ret" extra.
 * Status 0 starts a reload of the ticket data. Other statuses show a message, and every status
 * except 0 and 66 re-enables the buy button with its normal background.
 */
package com.cytanix.app.yuba.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.app.R;

/**
 * 购票动作的返回
 */
final class TicketBuyReceiver extends BroadcastReceiver {
    
    final YubaTicketBuyActivity activity;

    TicketBuyReceiver(YubaTicketBuyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        // Ignores broadcasts that arrive after the activity has started finishing, so no toast or
        // view change reaches a closing screen.
        if (intent == null || activity.isFinishing()) {
            return;
        }
        // A missing extra yields -1, which falls to the default failure branch.
        int code = intent.getIntExtra("ret", -1);
        switch (code) {
            case 0:
                // 提交购买成功，加载该群数据
                YubaTicketBuyActivity.startTicketReload(activity);
                break;
            // Here, unlike the other failures, the buy button is left disabled.
            case 66:
                activity.toastNow("您已被列入该鱼吧黑名单，无法购买该鱼吧聊天室门票！");
                break;
            case 2100:
                activity.toast("购买门票价格错误");
                activity.buyButton.setEnabled(true);
                activity.buyButton.setBackgroundResource(R.drawable.yuba_buyticket_selector);
                break;
            default:
                activity.toast("购买门票失败");
                activity.buyButton.setEnabled(true);
                activity.buyButton.setBackgroundResource(R.drawable.yuba_buyticket_selector);
                break;
        }
    }
}
