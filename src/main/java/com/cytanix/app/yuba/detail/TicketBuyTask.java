/*
 * Sends the prepared ticket request through the ClubSync that TicketDetailLoadTask stored on the
 * activity. Before sending, it sets used from the ticket type: state 0 copies the day price held
 * in count, and state 1 copies the month price held in capacity. Any other state keeps used as it
 * was.
 */
package com.cytanix.app.yuba.detail;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 提交购买门票
 */
final class TicketBuyTask implements NetCallback {
    
    final YubaTicketBuyActivity activity;

    TicketBuyTask(YubaTicketBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object request() {
        // 看用户是想以日票还是月票进行购买
        if (activity.ticketRequest.state == 0) {
            activity.ticketRequest.used = activity.ticketRequest.count;
        } else if (activity.ticketRequest.state == 1) {
            activity.ticketRequest.used = activity.ticketRequest.capacity;
        }
        // ticketInfo is null until TicketDetailLoadTask.request() has run.
        return activity.ticketInfo.updateTicketPolicy(activity.ticketRequest);
    }

    @Override
    public void onResult(int hit, Object result) {
        if (hit == 0 && result != null) {
            // On success the button stays disabled; only the failure branches restore it.
            if (result.hashCode() == 0) {
                activity.toast("提交购买门票申请成功");
            } else if (result.hashCode() == 32) {
                activity.buyButton.setEnabled(true);
                activity.buyButton.setBackgroundResource(R.drawable.yuba_buyticket_selector);
                activity.toast("账户鱼数不足");
            } else {
                activity.buyButton.setEnabled(true);
                activity.buyButton.setBackgroundResource(R.drawable.yuba_buyticket_selector);
                activity.toast("购买门票失败");
            }
        }
    }
}
