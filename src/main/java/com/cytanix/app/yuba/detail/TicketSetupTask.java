/*
 * Updates one ticket's price settings on the server and reports the outcome. On success it shows a
 * toast and asks the setup screen to refresh its tickets. Status 2100 reports a price error, and
 * any other status names the ticket class that failed.
 */
package com.cytanix.app.yuba.detail;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.struct.protocol.Slot;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 更新门票价格
 */
final class TicketSetupTask implements NetCallback {
    
    final YubaTicketSetupActivity activity;
    
    final Slot ticket;

    TicketSetupTask(YubaTicketSetupActivity activity, Slot ticket) {
        this.activity = activity;
        this.ticket = ticket;
    }

    @Override
    public Object request() {
        // Submits the caller's Slot unchanged. The same Slot supplies the slot class for the failure
        // message.
        return new ClubSync(activity.application).updateTicket(ticket);
    }

    @Override
    public void onResult(int hit, Object result) {
        // A nonzero hit or a null result shows nothing.
        if (hit == 0 && result != null) {
            if (result.hashCode() == 0) {
                activity.toast("门票设置成功");
                activity.requestTickets();
            } else if (result.hashCode() == 2100) {
                activity.toast("价格错误");
            } else {
                String prompt = "";
                // Slot values 1, 2, 4 and 8 map to the letters A to D. Any other value leaves the
                // prefix empty; for example, slot 3 shows only the base failure text.
                switch (ticket.slot) {
                    case 1:
                        prompt = "A";
                        break;
                    case 2:
                        prompt = "B";
                        break;
                    case 4:
                        prompt = "C";
                        break;
                    case 8:
                        prompt = "D";
                        break;
                }
                activity.toast(prompt + "类门票设置失败");
            }
        }
    }
}
